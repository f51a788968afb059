/*
 * Shows the rental listing held in DataManager.rentInfo (title, a grade and price line, and its
 * logo image) and lets the user reserve it. On submit it sends a reservation request through
 * NetManager with this activity as the listener. A success response opens ReserveSucessActivity,
 * and an error response shows the server's message. initData and orderRentHouse both read
 * DataManager.rentInfo, so it must be set before this screen starts, or nothing is shown and
 * nothing is sent.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Hashtable;

/**
 *  选择预约时间
 */
public class ReserveTimeActivity extends BaseActivity implements View.OnClickListener, INetListener {
	
	private TextView mTitleText;
	private LinearLayout mTitleBar;
	private TextView mTitleBarRightTextView;
	
	private ImageView iv_hose_img;    //租房广告图片
	private TextView  tv_house_name;  //租房名称
	private TextView  tv_house_des;   //租房描述
	
	private RentInfo rentInfo;        //租房的数据
	private DisplayImageOptions mOptions;  //显示图片配置文件
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reserve_time);
		
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.reserve_time);
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);

		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		
		iv_hose_img  = (ImageView) findViewById(R.id.iv_hose_img);
		tv_house_name= (TextView) findViewById(R.id.tv_house_name);
		tv_house_des = (TextView) findViewById(R.id.tv_house_des);
		
		findViewById(R.id.btn_ok_submit).setOnClickListener(this);
		
		initData();
	}
	
	
	private void initData() {
		
		// Read from the shared static DataManager; when it is null the views keep whatever the
		// layout gives them.
		rentInfo = DataManager.rentInfo;
		//图片配置
		mOptions = new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default) 
		.showImageOnLoading(R.drawable.img_default).cacheInMemory(true) 
		.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build(); 
		
		if (rentInfo != null) {
			tv_house_name.setText(rentInfo.getM_strTitle());               //租房标题
			// With grade "G" and price 800 this reads "G | 800元/月/人".
			tv_house_des.setText(rentInfo.getList_show_grade()+" | "+rentInfo.getPrice_a()+"元/月/人");   //租房描述
			String img_url = rentInfo.getLogo();
			if (!TextUtils.isEmpty(img_url)) {
				// The logo is a relative path, joined here to a fixed image host; an empty logo
				// skips loading entirely.
				img_url="http://img.host.example/"+img_url;
				//显示图片
				ImageLoader.getInstance().displayImage(img_url, iv_hose_img, mOptions, new SimpleImageLoadingListener(){
	                @Override 
	                public void onLoadingStarted(String imageUri, View view) { 
	                	super.onLoadingStarted(imageUri, view);

	                } 
	                 
	                @Override 
	                public void onLoadingFailed(String imageUri, View view, 
	                        FailReason failReason) { 
	                	super.onLoadingFailed(imageUri, view, failReason);
	                } 
	 
	                @Override 
	                public void onLoadingComplete(String imageUri, View view, 
	                        Bitmap loadedImage) {
	                	super.onLoadingComplete(imageUri, view, loadedImage);
	                	
	                } 
	            });
			}
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
			finish();
			break;
		case R.id.btn_ok_submit:
			orderRentHouse();
			break;
		default:
			break;

		}
	}
	
	/**
	 * 租房预约
	 */
	private void orderRentHouse() {
		// Re-read at submit time, so the request uses the current DataManager value rather than
		// the one captured in initData.
		rentInfo = DataManager.rentInfo;
		if (rentInfo != null) {
			String hid = rentInfo.getM_strId();
			// Null when mSp holds no "user_id", which is treated as not logged in.
			String user_id = mSp.getString("user_id", null);
			String rent_type = "1";
			// When hid is null but user_id is set, neither a request nor a message follows.
			if(hid!=null && user_id!=null){
				Hashtable<String, String> data = JSONManager.getJsonBuilder().buildSaveRentHouse(hid, user_id, rent_type);
				// The outcome comes back through onNetResponse or onNetResponseErr.
				NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_ORDER_RENTHOUSE, data, this);
			}else if(user_id==null){
				Toast.makeText(mApp, "请先登录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		//预约成功，跳转到预定成功页面
		Intent intent = new Intent();
		intent.setClass(mApp, ReserveSucessActivity.class);
		// This activity is not finished, so Back returns here.
		startActivity(intent);
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode, String msg) {
		// The server message is shown as is, even when empty.
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}
}
