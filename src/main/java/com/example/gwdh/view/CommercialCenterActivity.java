/*
 * Shows the listing held in DataManager.rentInfo, which the map pages set when a listing's marker
 * is tapped, and lets the user collect it or book a viewing. onCreate fills the title bars, the
 * text fields and three name grids from that shared object; with no listing, the layout's own
 * contents stay. The collect icon posts a save request through NetManager with this activity as
 * listener, and both callbacks answer with a toast.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.AtrrItem;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;

import java.util.ArrayList;
import java.util.Hashtable;

public class CommercialCenterActivity extends BaseActivity implements
		View.OnClickListener,INetListener{
	private LinearLayout mTitleBar;
	private TextView mTitleText;

	private LinearLayout second_bar;

	/**
	 * Read once in onCreate. saveRentHouse uses this reference, so a different object later
	 * assigned to DataManager.rentInfo does not change what gets collected.
	 */
	private RentInfo rentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commercial_center);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = ((TextView) mTitleBar.findViewById(R.id.tv_title));
		mTitleText.setText("商务中心");
		mTitleBar.findViewById(R.id.tv_btn_right).setVisibility(View.GONE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);

		findViewById(R.id.iv_collect).setOnClickListener(this);
		findViewById(R.id.btn_immediately_reserve).setOnClickListener(this);

		rentInfo = DataManager.rentInfo;
		if(rentInfo != null){
			// second_bar is looked up only when there is a listing, so it stays null otherwise.
			second_bar = (LinearLayout)findViewById(R.id.second_bar);
			((TextView)second_bar.findViewById(R.id.tv_title)).setText(rentInfo.getM_strTitle());
			((TextView)second_bar.findViewById(R.id.tv_distance)).setText(rentInfo.getM_strDistance() + "km");

			((TextView)findViewById(R.id.tv_build_name)).setText(rentInfo.getAddress());
			((TextView)findViewById(R.id.tv_type)).setText(rentInfo.getTypeCN());
			((TextView)findViewById(R.id.tv_price)).setText(rentInfo.getPrice_a());
			((TextView)findViewById(R.id.tv_house_des)).setText(rentInfo.getDescription1());
			((TextView)findViewById(R.id.tv_description2)).setText(rentInfo.getDescription2());

			showDevices(R.id.grid_device_service, rentInfo.getDescription3());
			showDevices(R.id.grid_device_service1, rentInfo.getDescription4());
			showDevices(R.id.grid_device_service2, rentInfo.getDescription5());
		}
	}

	/**
	 * Copies the names in list order into an ArrayAdapter that puts each name in the tv_title view
	 * of one build_center_item cell. The items' img values are not used, and an empty list gives
	 * an empty grid.
	 */
	private void showDevices(int gridId, ArrayList<AtrrItem> items){
		ArrayList<String> names = new ArrayList<String>();
		for (AtrrItem item : items) {
			names.add(item.getName());
		}
		GridView grid = (GridView) findViewById(gridId);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.build_center_item, R.id.tv_title, names));
	}

	@Override
	public void onClick(View view) {
		// Both back controls finish the activity; any other id does nothing.
		switch (view.getId()) {
			case R.id.layout_back:
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_collect:
				saveRentHouse();
				break;
			case R.id.btn_immediately_reserve:
				Intent intent = new Intent();
				intent.putExtra("title","预约看房");
				// HouseEntrust is also opened from My office with the title 委托找房; from here the
				// extra says 预约看房.
				intent.setClass(mApp, HouseEntrust.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Needs a stored user_id; without one it only shows the 请先登录 toast. With a user but no listing
	 * or no listing id, it sends nothing and shows nothing. The third builder argument is always
	 * the fixed string "2".
	 */
	private void saveRentHouse()
	{
		String user_id =  mSp.getString("user_id", null);
		if(user_id != null){
			if(rentInfo != null && rentInfo.getM_strId() != null){
				Hashtable<String, String> body = JSONManager.getJsonBuilder().buildSaveRentHouse(rentInfo.getM_strId(), user_id, "2");
				NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
						ConnectEvent.HTTP_SAVE_RENTHOUSE, body, this);
			}
		}else{
			Toast.makeText(mApp, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * eventId is not checked, because the save is the only request this screen sends. The answer's
	 * text is the only feedback, and it is shown only when present.
	 */
	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		String msg = responseData.getErrorString();
		if(msg != null){
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows msg as given, whether it came from the result or from the NetMessage.
	 */
	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
								 String msg) {
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}
}
