/*
 * Lists entries fetched by the business-circle list request for the saved city and lets the user
 * pick one. onCreateView wires the list, the title bar and the top tab group, then asks the server
 * for the list, and the response replaces the adapter's contents. A tapped item is stored in
 * DataManager.commercialInfo before MainActivity switches fragments, so the next screen reads it
 * from there. refreshData reloads only when the change flag for this instance's tag is set;
 * MyOffice raises those flags when the saved city changes.
 */
package com.example.gwdh.view;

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
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.CommercialInfo;
import com.example.gwdh.bean.CommercialInfoListEntity;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;
import com.example.gwdh.view.adapter.SelectCommercialAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class SelectCommercialFragment extends BaseFragment implements
		View.OnClickListener, INetListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private ImageView mBtnRightImageView;
	private RadioGroup mTopTabGroup;

	private ListView mCommercialListView;
	private SelectCommercialAdapter mCommercialAdapter;
	private ArrayList<CommercialInfo> mCommercialList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_select_commercial, null);
		mCommercialListView = (ListView) view
				.findViewById(R.id.lv_commercial);
		initData();
		mCommercialAdapter = new SelectCommercialAdapter(mApp);
		mCommercialListView.setAdapter(mCommercialAdapter);
		mCommercialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				if (mCommercialAdapter != null) {

					CommercialInfo commercialInfo = (CommercialInfo) mCommercialAdapter
							.getItem(position);
					
					commercialInfo.getM_IntId();
					commercialInfo.getM_strTitle();
					// The chosen item is passed on only through this static DataManager field, so
					// the fragment shown next must read it from there.
					DataManager.commercialInfo = commercialInfo;

					((MainActivity) getActivity())
							.switchFragment(4);
				}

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
		
		mBtnRightImageView = (ImageView) mTitleBar
				.findViewById(R.id.iv_close);
		mBtnRightImageView.setVisibility(View.VISIBLE);
		mBtnRightImageView.setImageResource(R.drawable.icon_search);
		mBtnRightImageView.setOnClickListener(this);
		
		mTopTabGroup = (RadioGroup) mTitleBar.findViewById(R.id.main_top_tab);
		mTopTabGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						MainActivity mainActivity = (MainActivity) getActivity();
						switch (checkedId) {
						case R.id.rb_tab_position:
							mainActivity
									.switchFragment(2);
							break;
						case R.id.rb_tab_list:
							mainActivity
									.switchFragment(9);
							break;
						}
					}
				});
		((RadioButton) mTopTabGroup.findViewById(R.id.rb_tab_list))
				.setChecked(true);
		
		getCommercialInfoList();
		return view;
	}

	public void refreshData() {
		((RadioButton) mTopTabGroup.findViewById(R.id.rb_tab_list))
				.setChecked(true);
		// 第8页(select_list)看change_com_one，第9页看change_com_two
		boolean first = "select_list".equals(getTag());
		if (first ? Constants.change_com_one : Constants.change_com_two) {
			// Old rows are cleared at once, so entries for the previous city disappear while the
			// new request is pending; the flag is reset after the request is sent, not when the
			// response arrives.
			mCommercialAdapter.removeAll();
			mCommercialAdapter.notifyDataSetChanged();
			getCommercialInfoList();
			if (first) {
				Constants.change_com_one = false;
			} else {
				Constants.change_com_two = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close: { // 右边的搜索按钮触发
			break;
		}
		case R.id.tv_btn_right: {
			break;
		}
		default:
			break;
		}
	}

	public void getCommercialInfoList() {
		// Sends the saved city id, which is empty when none is stored, along with the fixed
		// argument "2".
		String city_id = mActivity.mSp.getString("city_id", "");
		Hashtable<String, String> body = JSONManager.getJsonBuilder()
				.buildBusinessCircleList("2",city_id);
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
				ConnectEvent.HTTP_BUSINESSCIRCLELIST, body, this);
	}

	/**
	 * Fills mCommercialList with 25 local entries titled "城市0" through "城市24"; the first server
	 * response clears and replaces this list.
	 */
	private void initData() {
		mCommercialList = new ArrayList<CommercialInfo>();
		for (int i = 0; i < 25; i++) {
			CommercialInfo commercialInfo = new CommercialInfo();
			commercialInfo.setM_strTitle("城市" + i);
			mCommercialList.add(commercialInfo);
		}

	}

	@Override
	public void onNetResponse(int eventId, final BaseResult responseData,
			int requestId) {
		// This fragment sends only the business-circle list request, so every response is cast to
		// that entity without checking eventId.
		CommercialInfoListEntity result = (CommercialInfoListEntity) responseData;
		if (mCommercialList != null && mCommercialList != null) {
			mCommercialList.clear();
		}
		mCommercialList = result
				.getmCommercialInfoList();
		// The adapter is emptied before adding, so afterwards it holds exactly the server's
		// entries.
		mCommercialAdapter.removeAll();
		mCommercialAdapter.addAll(mCommercialList);
		mCommercialAdapter.notifyDataSetChanged();
	}

	/**
	 * Request errors are ignored, and the list keeps whatever it showed before.
	 */
	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {

	}
}
