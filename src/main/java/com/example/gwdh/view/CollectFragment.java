/*
 * Shows the logged-in user's saved rent listings in two tabs and lets the user open or remove
 * them. Checking a tab clears the adapter, posts a save-house-list request for rent type 2 or 1,
 * and records that type in the static type field. onNetResponse then fills the adapter from the
 * returned list. An item tap stores the chosen RentInfo in DataManager and opens one of two detail
 * screens, picked by type. The adapter's click callback sends a delete request and drops the row
 * locally. The user_id in the activity's shared preferences gates both requests.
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
import android.widget.Toast;

import com.example.gwdh.BaseFragment;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.bean.RentInfoListEntity;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;
import com.example.gwdh.view.adapter.CollectRentAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class CollectFragment extends BaseFragment implements
View.OnClickListener, INetListener,CollectRentAdapter.Callback {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private ListView mRentListView;

	private CollectRentAdapter mRentAdapter;
	private ArrayList<RentInfo> mRentlList;
	private ImageView mBtnRightImageView;
	private RadioGroup mTabGroup;
	/**
	 * Rent type of the current tab, shared statically: 2 for the first tab, 1 for the second. It
	 * picks the detail screen on tap, the list that refreshData reloads, and the type sent with
	 * deletes.
	 */
	public static  int type = 2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_collect_fragment,
				container, false);
		mRentListView = (ListView) view.findViewById(R.id.lv_rent);

		// The fragment passes itself as the adapter callback, so clicks on a row's button arrive
		// in click().
		mRentAdapter = new CollectRentAdapter(mActivity, this);
		mRentListView.setAdapter(mRentAdapter);
		mRentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (mRentAdapter != null) {

					RentInfo rentInfo = (RentInfo) mRentAdapter
							.getItem(position);
					// The intent carries no extras. The selected RentInfo is handed over through
					// this static field.
					DataManager.rentInfo = rentInfo;
					Intent intent = new Intent();
					// Type 1 opens the office-building screen and type 2 opens the
					// commercial-center screen.
					if (type == 1) {
						intent.setClass(mActivity,
								OfficeBuildCenterActivity.class);
					} else if (type == 2) {
						intent.setClass(mActivity, CommercialCenterActivity.class);
					}
					startActivity(intent);
				}
			}
		});
		mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.layout_back).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.tv_btn_right).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		mTabGroup = (RadioGroup) view.findViewById(R.id.collect_tab);
		mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				switch (checkedId) {
				case R.id.rb_tab_collect1:
					getSaveHouseList(2);
					type = 2;
					break;
				case R.id.rb_tab_collect2:
					getSaveHouseList(1);
					type = 1;
					break;

				default:
					break;
				}
			}
		});
		// Checking the first tab after the listener is attached fires onCheckedChanged. That
		// triggers the first load, with type 2.
		RadioButton rb = (RadioButton)view.findViewById(R.id.rb_tab_collect1);
		rb.setChecked(true);

		return view;
	}

	private void initData() {
		mRentlList = new ArrayList<RentInfo>();
		for (int i = 0; i < 25; i++) {
			RentInfo ri = new RentInfo();
			ri.setM_strPrice(String.valueOf(5 * i) + "元/小时");
			ri.setM_strTitle("硅谷亮城" + i + "A座");
			ri.setM_strDistance(String.valueOf(i + i * 6) + "km");
			ri.setM_strDes(String.valueOf(i) + "人单间" + "|高区" + 2 * i + "层|" + 5
					* i + "平米");
			mRentlList.add(ri);
		}
	}
	
	/**
	 * Reloads the tab recorded in type. getSaveHouseList clears the adapter again on its own.
	 */
	public void refreshData(){
		if (mRentAdapter != null) {
			mRentAdapter.removeAll();
			mRentAdapter.notifyDataSetChanged();
		}
		getSaveHouseList(type);
	}

	/**
	 * Always asks for page 1 with a page size of 10, so only that first page is requested.
	 * Location comes from preferences and defaults to empty strings. With no stored user_id,
	 * nothing is sent and a login prompt is shown.
	 */
	private void getSaveHouseList(int type) {
		if (mRentAdapter != null) {
			mRentAdapter.removeAll();
			mRentAdapter.notifyDataSetChanged();
		}
		int page_index = 1;
		int page_size = 10;
		String user_id = mActivity.mSp.getString("user_id", null);
		String lng = mActivity.mSp.getString("lng", "");
		String lat = mActivity.mSp.getString("lat", "");
		String rent_type = String.valueOf(type);
		if (user_id != null) {
			Hashtable<String, String> map = JSONManager.getJsonBuilder()
					.buildSaveHouseList(String.valueOf(page_size),
							String.valueOf(page_index), user_id, rent_type,
							lng, lat);
			NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_SAVE_HOUSELIST,
					map, CollectFragment.this);
		}else {
			Toast.makeText(mApp, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onClick(View v) {
       switch (v.getId()) {
	case R.id.iv_close:
	case R.id.tv_btn_right:
		Intent intent = new Intent();
		intent.setClass(mApp, SearchActivity.class);
		startActivity(intent);
		break;

	default:
		break;
	}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		switch (eventId) {
		case ConnectEvent.HTTP_SAVE_HOUSELIST:
			// The cast relies on the network layer parsing this event into a RentInfoListEntity.
			// Rows are appended to an adapter that getSaveHouseList has already emptied, so a tab
			// switch does not mix lists.
			RentInfoListEntity listEntity = (RentInfoListEntity) responseData;
			mRentlList = listEntity.getmRentInfoList();
			mRentAdapter.addAll(mRentlList);
			mRentAdapter.notifyDataSetChanged();
			break;
		case ConnectEvent.HTTP_DEL_RENTHOUSE:
			// A delete reply only shows the server message. The row was already removed in
			// click().
			if (responseData.getErrorString()!=null) {
				Toast.makeText(mApp, responseData.getErrorString(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
        if (msg!=null) {
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void click(View v, RentInfo rentInfo) {
		// Once a user id exists, the row is removed locally right after the request is sent,
		// without waiting for the HTTP_DEL_RENTHOUSE reply.
		if (rentInfo != null) {
			String user_id = mActivity.mSp.getString("user_id", null);
			String hid =null;
			if (user_id != null) {
				if (rentInfo != null) {
					hid = rentInfo.getM_strId();
					if (hid!=null &&user_id!=null) {
						Hashtable<String, String> map = JSONManager.getJsonBuilder()
								.buildDelRentHouse(hid, user_id,String.valueOf(type));
						NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_DEL_RENTHOUSE,
								map, CollectFragment.this);
					}
				}
			}else {
				Toast.makeText( mApp, "请先登录", Toast.LENGTH_SHORT).show();
				return; // 未发出删除请求，列表不变
			}
			mRentAdapter.removeRentInfo(rentInfo);
			mRentAdapter.notifyDataSetChanged();
		}
	}
}
