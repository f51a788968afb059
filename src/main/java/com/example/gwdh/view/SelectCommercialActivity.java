/*
 * Lets the user pick a business circle from a list loaded from the server for the stored user and
 * city. onCreate builds the list and sends the request, onNetResponse fills the adapter, and a tap
 * saves the chosen item in DataManager.commercialInfo. The tap then returns the item's title and
 * id to the caller with RESULT_OK.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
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

/**
 * Description: 选择商圈界面
 */
public class SelectCommercialActivity extends BaseActivity implements View.OnClickListener, INetListener{

	private ListView mCommercialListView;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private SelectCommercialAdapter mCommercialAdapter;
	private ArrayList<CommercialInfo> mCommercialList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_commercial);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		
		mCommercialListView = (ListView) findViewById(R.id.lv_commercial);
		// Fills mCommercialList with 25 placeholder entries; the adapter is never given them, and
		// the first response clears the list.
		initData();
		mCommercialAdapter = new SelectCommercialAdapter(mApp);
		mCommercialListView.setAdapter(mCommercialAdapter);
		mCommercialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped item becomes the shared selection that search screens later read its
				// id and coordinates from.
				if(mCommercialAdapter != null) {
					DataManager.commercialInfo = (CommercialInfo)mCommercialAdapter.getItem(position);
					if(DataManager.commercialInfo != null) {
						// Extras are written onto the launching Intent, which is then sent back as
						// the result, so any extras the caller passed in are returned too.
						getIntent().putExtra("circle", DataManager.commercialInfo.getM_strTitle());
						getIntent().putExtra("circle_id", DataManager.commercialInfo.getM_IntId());
						setResult(RESULT_OK, getIntent());
						finish();
					}
				}
				
			}
		});
		// The list stays empty until the server replies.
		getCommercialInfoList();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void getCommercialInfoList() {
  		// Missing preferences are sent as empty strings.
  		String uid = mSp.getString("user_id", "");
		String city_id = mSp.getString("city_id", "");
    	Hashtable<String, String> params = JSONManager.getJsonBuilder().buildBusinessCircleList(uid, city_id);
    	NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_BUSINESSCIRCLELIST, params, this);
	}
	
	private void initData() {
		mCommercialList = new ArrayList<CommercialInfo>();
		for(int i = 0; i < 25; i++) {
			CommercialInfo commercialInfo = new CommercialInfo();
			commercialInfo.setM_strTitle("城市"+i);
			mCommercialList.add(commercialInfo);
		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		// eventId is not checked; the only request this screen sends is the business circle list.
		CommercialInfoListEntity commercialInfoListEntity = (CommercialInfoListEntity) responseData;
		if(mCommercialList != null && mCommercialList != null) {
			mCommercialList.clear();
		}
		// The response list replaces the local reference before being appended to the adapter.
		mCommercialList = commercialInfoListEntity.getmCommercialInfoList();
		mCommercialAdapter.addAll(mCommercialList);
		mCommercialAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
	
	}
}
