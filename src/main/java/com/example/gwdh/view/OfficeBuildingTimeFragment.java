/*
 * Shows a list of rentable offices as a page hosted by MainActivity, and sets up a shared title
 * bar with a right-hand text button, a search icon and a top tab group. Tapping any row opens
 * OfficeBuildCenterActivity, whichever row it is. The tab group asks MainActivity to switch pages:
 * the position tab requests page 2 and the list tab page 9. onCreateView must run before
 * refreshData, because refreshData uses the tab group that onCreateView looks up.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.gwdh.BaseFragment;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.view.adapter.RentAdapter;

import java.util.ArrayList;

/**
 * 短时租借Fragment
 */
public class OfficeBuildingTimeFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private ImageView mBtnRightImageView;
	private RadioGroup mTopTabGroup;

	private ListView mRentListView;
	private RentAdapter mRentAdapter;
	/**
	 * Filled by initData with 25 sample entries.
	 */
	private ArrayList<RentInfo> mRentlList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_rent_list_fragment,
				container, false);
		mRentListView = (ListView) view.findViewById(R.id.lv_rent);
		initData();
		// The adapter is built from the host activity only; the sample list is not handed to it
		// here.
		mRentAdapter = new RentAdapter(mActivity);
		mRentListView.setAdapter(mRentAdapter);

		mRentListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent();
						intent.setClass(mActivity,
								OfficeBuildCenterActivity.class);
						startActivity(intent);
					}
				});

		mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);
		mTitleBar.findViewById(R.id.iv_close);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setText(R.string.select);
		mTitleBarRightTextView.setVisibility(View.VISIBLE);
		mTitleBarRightTextView.setOnClickListener(this);
		// The iv_close view is shown here with the search icon, and its clicks go to this
		// fragment's onClick.
		mBtnRightImageView = (ImageView) mTitleBar.findViewById(R.id.iv_close);
		mBtnRightImageView.setVisibility(View.VISIBLE);
		mBtnRightImageView.setImageResource(R.drawable.icon_search);
		mBtnRightImageView.setOnClickListener(this);
		mTopTabGroup = (RadioGroup) mTitleBar.findViewById(R.id.main_top_tab);
		// The listener is attached before the list tab is checked below, so that check reaches
		// onCheckedChanged whenever the button was not already checked.
		mTopTabGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The cast requires the host to be MainActivity; any other host throws
						// ClassCastException.
						MainActivity mainActivity = (MainActivity) getActivity();
						switch (checkedId) {
						case R.id.rb_tab_position:
							mainActivity.switchFragment(2);
							break;
						case R.id.rb_tab_list:
							mainActivity.switchFragment(9);
							break;
						}
					}
				});
		RadioButton rb = (RadioButton) mTopTabGroup
				.findViewById(R.id.rb_tab_list);
		rb.setChecked(true);
		return view;
	}

	/**
	 * Re-selects the list tab; it needs onCreateView to have run first, or mTopTabGroup is still
	 * null.
	 */
	public void refreshData() {
		RadioButton rb = (RadioButton) mTopTabGroup
				.findViewById(R.id.rb_tab_list);
		rb.setChecked(true);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Builds the sample entries. For i = 3 this gives "15元/小时", "硅谷亮城3A座" and "3人单间|高区6层|15平米".
	 * The distance adds the ints before appending text, so 3 + 18 gives "21km".
	 */
	private void initData() {
		mRentlList = new ArrayList<RentInfo>();
		for (int i = 0; i < 25; i++) {
			RentInfo roomInfo = new RentInfo();
			roomInfo.setM_strPrice(String.valueOf(i * 5)
					+ "元/小时");
			roomInfo.setM_strTitle("硅谷亮城" + i + "A座");
			roomInfo.setM_strDistance(i + i * 6 + "km");
			roomInfo.setM_strDes(i + "人单间|高区" + i * 2 + "层|" + i * 5 + "平米");
			mRentlList.add(roomInfo);
		}
	}

}
