/*
 * Builds the "my office" fragment: the user's phone and avatar, a four-entry menu, and a
 * right-side drawer that lists cities. On creation it fills the phone from shared preferences and
 * sends two requests, the city list and the user detail, with the fragment as listener, and
 * onNetResponse then dispatches on the event id. The city-list response rebuilds the adapter and
 * wires the drawer. Tapping a city sends a select-city request, and its response saves the new
 * city id and raises the four Constants change flags that other screens check to reload.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseFragment;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.CityInfo;
import com.example.gwdh.bean.CityListEntity;
import com.example.gwdh.bean.UserDetailInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.view.adapter.CityAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 我的办公
 * 
 */
public class MyOffice extends BaseFragment implements View.OnClickListener,
		INetListener {
	/**
	 * Static so the select-city response can read the id chosen in selectCity after the request
	 * returns; it is written before the request is sent.
	 */
	static String currentCityString;
	private View view;
	private DrawerLayout mDrawerLayout = null;
	private ListView mDrawerList = null;
	private CircleImage cover_user_photo;
	private TextView mPhoneTextView;
	private TextView mNameTextView;
	private Button mQuitButton;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	public ListView listView;
	private CityAdapter mCityInfoAdapter;
	private ArrayList<CityInfo> mCityInfoList;
	private static final Collection String = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.activity_myoffice, container, false);

		mPhoneTextView = (TextView) view.findViewById(R.id.tv_phone);
		mNameTextView = (TextView) view.findViewById(R.id.tv_name);
		mQuitButton = (Button) view.findViewById(R.id.bt_quit);
		mQuitButton.setOnClickListener(this);

		cover_user_photo = (CircleImage)view.findViewById(R.id.imgview_head);
		cover_user_photo.setImageResource(R.drawable.head);
		cover_user_photo.setOnClickListener(this);
		
		ListView myOfficelListView = (ListView) view.findViewById(R.id.lv_myoffice);
		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);

		// refreshData writes to mPhoneTextView, which is looked up above, so this call must stay
		// after those lookups.
		refreshData();
		// Interim adapter; the city-list response replaces it with a new one holding the server's
		// cities.
		mCityInfoAdapter = new CityAdapter(mActivity);
		
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		ArrayList<String> listTitle = new ArrayList<String>();
		listTitle.add("委托找房");
		listTitle.add("投放房源");
		listTitle.add("我的城市");
		listTitle.add("设置");
		
		ArrayList<Object> listIcon = new ArrayList<Object>();
		listIcon.add(R.drawable.icon_fangyuanweituo);
		listIcon.add(R.drawable.icon_fytf);
		listIcon.add(R.drawable.icon_red_position);
		listIcon.add(R.drawable.icon_tools);

		
		// Rows pair listIcon and listTitle by index, so both lists must keep four entries in the
		// same order as the position checks in the click listener below.
		for (int i = 0; i < 4; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", listIcon.get(i));
			map.put("ItemTitle", listTitle.get(i));
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this.getActivity(),
				listItem, R.layout.myoffice_list_item, new String[] {
						"ItemImage", "ItemTitle" }, new int[] {
						R.id.img_left, R.id.txt_name });
		myOfficelListView.setAdapter(listItemAdapter);

		myOfficelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
				
				// Positions follow the listTitle order: 0, 1 and 3 start activities, while 2 opens
				// the city drawer from the right edge.
				if (position == 0) {
					Intent intent = new Intent(mApp, HouseEntrust.class);
					intent.putExtra("title", "委托找房");// 委托找房
					startActivity(intent);
				} else if (position == 1) {
					Intent intend = new Intent(MyOffice.this.getActivity(),
							HouseDelivery.class);
					startActivity(intend);// 投放房源
				} else if (position == 2) {
					mDrawerLayout.openDrawer(Gravity.RIGHT);
				}  else if (position == 3) {
					Intent intend = new Intent(MyOffice.this.getActivity(),
							Setting.class);
					startActivity(intend);// 设置
				}
			}
		});

		return view;
	}

	public void refreshData() {
		// Shows the saved phone, or empty text when none is stored, then starts both requests;
		// their results arrive later in onNetResponse.
		mPhoneTextView.setText(mActivity.mSp.getString("phone",
				""));
		getCityList();
		getUserDetailInfo();
	}

	/**
	 * Called from the city-list response, once the adapter holds the server's cities.
	 */
	private void initListView() {
		mDrawerList = (ListView) view.findViewById(R.id.list_city);
		mDrawerList.setAdapter(mCityInfoAdapter);

		String city_id = mActivity.mSp.getString("city_id", "");
		// Marks with "1" the row whose id matches the saved city_id, so the adapter shows its
		// indicator; the loop stops at the first match, and no row is marked when the saved id is
		// empty or not in the list.
		for (int i = 0; i < mCityInfoAdapter.getCount(); i++) {
			CityInfo cityInfo = (CityInfo) mCityInfoAdapter.getItem(i);
			if (cityInfo.getmCityIDString().equals(city_id)) {
				cityInfo.imgVisiableString = "1";
				mCityInfoAdapter.notifyDataSetChanged();
				break;
			}
		}

		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityInfo cityInfo = (CityInfo) mCityInfoAdapter
						.getItem(position);
				// Example: with four cities and a tap on position 2, item 2 is set to "1" and
				// items 0, 1 and 3 to "0", so exactly one row stays marked.
				cityInfo.imgVisiableString = "1";

				// The selection goes to the server first; the saved city_id only changes when the
				// select-city response arrives.
				selectCity(cityInfo.getmCityIDString());

				for (int i = 0; i < mCityInfoAdapter.getCount(); i++) {
					if (i != position) {
						((CityInfo) mCityInfoAdapter.getItem(i)).imgVisiableString = "0";
					}
					mCityInfoAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 获取城市列表
	 */
	private void getCityList() {
		Hashtable<String, String> body = JSONManager.getJsonBuilder()
				.buildgetCityList();
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
				ConnectEvent.HTTP_GETCITY_LIST, body, this);
	}

	/**
	 * 获取用户详细信息
	 */
	private void getUserDetailInfo() {
		// Uses the stored user id, which is an empty string when none is saved.
		String userid = mActivity.mSp.getString("user_id", "");
		if (userid != null) {
			Hashtable<String, String> body = JSONManager.getJsonBuilder()
					.buildGetUserDetailInfo(userid);
			NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
					ConnectEvent.HTTP_GET_USERINFO, body, this);
		}
	}

	/**
	 * 选择城市
	 * 
	 * @param city_id
	 */
	private void selectCity(String city_id) {
		// Kept in the static field because the response callback carries no city id of its own.
		currentCityString = city_id;
		String user_id = mActivity.mSp
				.getString("user_id", "");
		Hashtable<String, String> body = JSONManager.getJsonBuilder()
				.selectCity(city_id, user_id);
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
				ConnectEvent.HTTP_SELECT_CITY, body, this);
	}

	private List<String> getData() {
		List<String> data = new ArrayList<String>();
		data.add("北京"); // 0
		data.add("上海"); // 1
		data.add("广州"); // 2
		data.add("深圳"); // 3
		return data;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgview_head : {
			Intent intend = new Intent(this.getActivity(), PersonalData.class);
			startActivity(intend);
		}
			break;
		case R.id.bt_quit: {
			// Logging out blanks the stored user id instead of removing the key, then asks
			// MainActivity to switch fragments by index.
			mActivity.mSp.edit().putString("user_id", "").commit();
			((MainActivity) getActivity())
					.switchFragment(7);
			break;
		}
		}	
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void onNetResponse(int eventId, final BaseResult responseData,
			int requestId) {
		// Any non-empty error string is shown for every event, before the event-specific handling.
		String msg = responseData.getErrorString();
		if (msg.length() > 0) {
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
		}

		switch (eventId) {
		case ConnectEvent.HTTP_GETCITY_LIST:
			CityListEntity result = (CityListEntity) responseData;
			mCityInfoList = result.getmCityList();
			// A fresh adapter is built for each list response, so repeated responses do not append
			// duplicate cities.
			mCityInfoAdapter = new CityAdapter(mActivity);
			mCityInfoAdapter.addAll(mCityInfoList);
			mCityInfoAdapter.notifyDataSetChanged();
			initListView();
			break;
		case ConnectEvent.HTTP_GET_USERINFO:
			// The avatar is loaded only when the static picture path is set and is not the literal
			// text "null"; the path is appended to a fixed server address.
			if (!(UserDetailInfo.mPic == null || "null".equals(UserDetailInfo.mPic))){				
				String picURLString = "http://m.picserver.example/" + UserDetailInfo.mPic;
				// 在后台线程下载头像，完成后显示
				ImageLoader.getInstance().displayImage(picURLString, cover_user_photo);
			}		
			break;
		
		case ConnectEvent.HTTP_SELECT_CITY:
			// The old city id is read before it is overwritten, so the check compares old against
			// new: stored "3" with selected "5" raises all four flags, while choosing "3" again
			// leaves them as they are.
			String cityId = mActivity.mSp.getString("city_id", "");
			mActivity.mSp.edit().putString("city_id", MyOffice.currentCityString).commit();			
			if (!cityId.equals(MyOffice.currentCityString)) {
				Constants.change_city_one = true;
				Constants.change_city_two = true;				
				Constants.change_com_one = true;
				Constants.change_com_two = true;
			}
			// The response's error string is shown here as the result message of the selection.
			Toast.makeText(mApp, responseData.getErrorString(), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Decodes a Base64 string into a Bitmap; the result is null when decoding throws or when
	 * BitmapFactory cannot read the bytes as an image.
	 */
	public static Bitmap convertStringToIcon(String st)    
	{    
	    Bitmap bitmap = null;    
	    try    
	    {    
	    	byte[] bitmapArray=Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);   
	     }    
	     catch(Exception e)    
	         {    
	       }    
	     return bitmap;    
	}    
	/**
	 * A network failure only shows its message; no view state is changed.
	 */
	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}
}
