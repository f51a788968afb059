/*
 * Shows a tab page that lists ten generated RentInfo entries through a ReserveAdapter. Tapping a
 * row selects it and shows an action bar with delete and reserve-time buttons. onCreateView builds
 * everything in one pass: title bar, sample data from initData, adapter and row-click handling,
 * the tab group, the action bar, and a popup that dismisses itself on touch. In onClick, only the
 * reserve-time action does anything; it opens ReserveTimeActivity.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.gwdh.BaseFragment;
import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.view.adapter.ReserveAdapter;

import java.util.ArrayList;

public class ListingFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private ListView mReserveListView;
	private RadioGroup mTabGroup;
	private int mCheckPosition = -1;
	private ReserveAdapter mReserveAdapter;
	private ArrayList<RentInfo> mReservelList;
	private LinearLayout mReserveActionLayout;
	private View mDeleteReserve;
	private View mReserveTime;
	private PopupWindow mPopWindow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_listing, container,
				false);
		mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.tab_list);
		mTitleBar.findViewById(R.id.layout_back).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);

		mReserveListView = (ListView) view.findViewById(R.id.reserve_list);
		// initData has to run before the adapter is created, because the adapter is constructed
		// with mReservelList.
		initData();
		mReserveAdapter = new ReserveAdapter(mActivity, mReservelList);
		mReserveListView.setAdapter(mReserveAdapter);
		mReserveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the checked row clears the selection and hides the action bar; tapping
				// any other row checks it and shows the bar. mReserveActionLayout is assigned
				// further down this method, which works because row clicks arrive only after
				// onCreateView returns.
				RentInfo entity = (RentInfo) mReserveAdapter.getItem(position);
				if (entity != null) {
					if (entity.isChecked()) {
						mReserveAdapter.setUnchecked();
						mReserveActionLayout.setVisibility(View.GONE);
					}else{
						mReserveAdapter.setChecked(position);
						mReserveActionLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		mTabGroup = (RadioGroup) view.findViewById(R.id.reserve_tab);
		mTabGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_tab_time_work:

							break;

						default:
							break;
						}
					}
				});
		RadioButton rbButton = (RadioButton) mTabGroup
				.findViewById(R.id.rb_tab_time_work);
		// Checking the button in code fires the listener above once, and that call does nothing
		// for this id.
		rbButton.setChecked(true);

		mReserveActionLayout = (LinearLayout) view
				.findViewById(R.id.item_reserve_action);
		mReserveActionLayout.findViewById(R.id.item_delete_reserve)
				.setOnClickListener(this);
		mReserveActionLayout.findViewById(R.id.item_reserve_time)
				.setOnClickListener(this);

		View popView = View.inflate(mActivity, R.layout.pop_view_layout, null);
		mPopWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setBackgroundDrawable(null);
		mPopWindow.update();

		// Any touch on the popup content dismisses it. Returning false lets the touch still reach
		// the child views.
		mPopWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dissmissPopWindow();
				return false;
			}
		});

		return view;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// item_delete_reserve is also routed to this method, but it falls to default.
		case R.id.item_reserve_time:
			Intent intent = new Intent();
			intent.setClass(mActivity, ReserveTimeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void dissmissPopWindow() {
		try {
			// If dismiss throws, the trace is printed, and the finally block still makes the popup
			// non-focusable.
			mPopWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mPopWindow.setFocusable(false);
		}
	}

	// Fills the list with sample entries
	private void initData() {
		mReservelList = new ArrayList<RentInfo>();
		// For i = 3 the entry gets price 15, title number 3, distance 3*6+3 = 21 km, floor 6 and
		// area 15. For i = 0 every number is zero.
		for (int i = 0; i < 10; i++) {
			RentInfo rentInfo = new RentInfo();
			rentInfo.setM_strPrice(String.valueOf(i * 5) + "元/小时");
			rentInfo.setM_strTitle("硅谷亮城" + i + "A座");
			rentInfo.setM_strDistance((i * 6 + i) + "km");
			rentInfo.setM_strDes(i + "人单间" + "|" + "高区" + (i * 2) + "层" + "|"
					+ (i * 5) + "平米");
			mReservelList.add(rentInfo);
		}
	}
}
