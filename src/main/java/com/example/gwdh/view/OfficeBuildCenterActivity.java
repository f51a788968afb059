/*
 * Shows one office-building listing taken from the shared DataManager.rentInfo and lets the user
 * save it, book a viewing, or share it. onCreate sets up the layout, image options and map before
 * calling initView, which fills the title bars, the photo pager, eighteen label/value rows, the
 * related-listing list and a map marker. The map must exist before initView runs. The share
 * chooser sends the listing to WeChat, QQ, Qzone or Weibo, and each SDK reports back through
 * onActivityResult, onNewIntent or one of the callback interfaces, mostly as toasts. Saving posts
 * a request through NetManager with this activity as the INetListener.
 */
package com.example.gwdh.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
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
import com.example.gwdh.view.adapter.RentAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This one instance serves as the listener for view clicks, NetManager replies, the Tencent share
 * calls and Weibo share responses, so all of those results land in methods of this class.
 */
public class OfficeBuildCenterActivity extends BaseActivity implements
		View.OnClickListener,INetListener,IUiListener,IWeiboHandler,IWeiboHandler.Request, IWeiboHandler.Response{
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;

	private LinearLayout second_bar;
	private TextView second_bar_title;
	private TextView second_bar_distance;

	private ViewPager mBanner;
	private BannerAdapter mBannerAdapter;

	private DisplayImageOptions mOptions;

	/**
	 * The listing on screen. initView reads it from DataManager.rentInfo and saveRentHouse reads
	 * it again. The share methods use it without a null check, so the share button only opens the
	 * chooser when it is non-null.
	 */
	private RentInfo rentInfo;

	private TextView tv_description2;
	private View item1;
	private View item2;
	private View item3;
	private View item4;
	private View item5;
	private View item6;
	private View item7;
	private View item8;
	private View item9;
	private View item10;
	private View item11;
	private View item12;
	private View item13;
	private View item14;
	private View item15;
	private View item16;
	private View item17;
	private View item18;

	private ListView news_list;
	private RentAdapter mRentAdapter;

	/**
	 * The share chooser. It is built on the first share tap and reused on later taps.
	 */
	private Dialog dialog;
	private IWXAPI wxApi;

	private Tencent mTencent;

	private AuthInfo mAuthInfo;
	/**
	 * Set only when a Weibo login is started. onActivityResult forwards to it only once it exists.
	 */
	public SsoHandler mSsoHandler;

	public IWeiboShareAPI mWeiboShareAPI;
	/**
	 * The last request handed to onRequest. It is stored and used only to pick a toast.
	 */
	private BaseRequest mBaseRequest;

	private TextView mTokenText;
	private StatusesAPI mStatusesAPI;
	/**
	 * The Weibo token. It is reread from local storage each time the Weibo option is chosen and
	 * replaced by AuthListener after a login.
	 */
	private Oauth2AccessToken mAccessToken;

	private static final String TAG = OfficeBuildCenterActivity.class.getName();

	private MapView mapView;
	private AMap aMap;

	/**
	 * Scale factor used only inside the sine and cosine correction terms of bd_decrypt. It equals
	 * pi times 3000 divided by 180.
	 */
	static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_office_build_center);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = ((TextView) mTitleBar.findViewById(R.id.tv_title));
		mTitleText.setText("办公楼");

		mTitleBarRightTextView = ((TextView) mTitleBar
				.findViewById(R.id.tv_btn_right));
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);

		findViewById(R.id.iv_collect).setOnClickListener(this);
		findViewById(R.id.btn_immediately_reserve).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);

		second_bar = (LinearLayout)findViewById(R.id.second_bar);
		second_bar_title = (TextView)second_bar.findViewById(R.id.tv_title);
		second_bar_distance = (TextView)second_bar.findViewById(R.id.tv_distance);

		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.showImageOnLoading(R.drawable.img_default).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.build();

		mapView = (MapView) findViewById(R.id.iv_map);
		// The map view must receive the saved state before getMap is called. The lifecycle methods
		// further down forward onResume, onPause, onSaveInstanceState and onDestroy to it the same
		// way.
		mapView.onCreate(savedInstanceState);


		// aMap is null in a fresh instance, so the map is taken from the view here, before
		// initView uses it.
		if(aMap == null){
			aMap = mapView.getMap();
		}

		// Must run after aMap is assigned, because initView adds the marker and moves the camera.
		initView();

		// Registering the app id here lets wechatShare send requests later without further setup.
		wxApi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
		wxApi.registerApp(Constants.WX_APP_ID);

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

		// Holds the app key, redirect address and comma-joined scope list. It is used only when an
		// SsoHandler is created for a Weibo login.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.estate-share.example", "email,"
				+ "direct_messages_read,"
				+ "direct_messages_write,"
				+ "friendships_groups_read,"
				+ "friendships_groups_write,"
				+ "statuses_to_me_read,"
				+ "follow_app_official_microblog,"
				+ "invitation_write");

		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();

		// When the activity is recreated, the launching intent may still carry a Weibo share
		// result, so it is handed to onResponse.
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}

	}

	/**
	 * Fills the screen from DataManager.rentInfo. If that is null, every view keeps its layout
	 * default: no banner adapter, no list adapter and no map marker.
	 */
	private void initView(){
		rentInfo = DataManager.rentInfo;
		if(rentInfo != null){
			second_bar_title.setText(rentInfo.getM_strTitle());
			// The distance text gets "km" appended, so "1.2" is shown as "1.2km".
			second_bar_distance.setText(rentInfo.getM_strDistance() + "km");

			TextView tv_build_name = (TextView)findViewById(R.id.tv_build_name);
			tv_build_name.setText(rentInfo.getAddress());

			TextView tv_grade_price = (TextView) findViewById(R.id.tv_grade_price);
			TextView tv_price = (TextView) findViewById(R.id.tv_price);
			tv_grade_price.setText(rentInfo.getTypeCN() + "  |  ");
			// The price is cut before the first "元", so "8元/㎡/天" shows as "8". Text without that
			// character is shown unchanged.
			String price = rentInfo.getM_strPrice();
			if (price.contains("元")) {
				int end = price.indexOf("元");
				price = price.substring(0, end);
			}
			tv_price.setText(price);

			// The photo pager gets an adapter only when the listing has a thumbnail list.
			// Otherwise mBanner stays null.
			if(rentInfo.getThumb_list() != null){

				mBanner = ((ViewPager) findViewById(R.id.vp_business_district));
				mBannerAdapter = new BannerAdapter(mApp);
				mBannerAdapter.addAll(rentInfo.getThumb_list());
				mBanner.setAdapter(mBannerAdapter);
				// The adapter is also registered as the page listener, but its page callbacks do
				// nothing.
				mBanner.setOnPageChangeListener(mBannerAdapter);
				mBannerAdapter.notifyDataSetChanged();
			}

			tv_description2 = (TextView)findViewById(R.id.tv_description2);
			tv_description2.setText(rentInfo.getDescription2());

			// Each row reuses a layout with tv_title and tv_content. The title is a fixed label
			// and the content is the matching listing field. The same pattern repeats for all
			// eighteen rows.
			item1 = findViewById(R.id.item_1);
			TextView title_1 = (TextView) item1.findViewById(R.id.tv_title);
			TextView content_1 = (TextView) item1.findViewById(R.id.tv_content);
			title_1.setText("开发商名称");
			content_1.setText(rentInfo.getCnt_master_name());

			item2 = findViewById(R.id.item_2);
			TextView title_2 = (TextView) item2.findViewById(R.id.tv_title);
			TextView content_2 = (TextView) item2.findViewById(R.id.tv_content);
			title_2.setText("大厦总面积");
			content_2.setText(rentInfo.getCnt_total_area());

			item3 = findViewById(R.id.item_3);
			TextView title_3 = (TextView) item3.findViewById(R.id.tv_title);
			TextView content_3 = (TextView) item3.findViewById(R.id.tv_content);
			title_3.setText("大厦楼层");
			content_3.setText(rentInfo.getCnt_total_floor());

			item4 = findViewById(R.id.item_4);
			TextView title_4 = (TextView) item4.findViewById(R.id.tv_title);
			TextView content_4 = (TextView) item4.findViewById(R.id.tv_content);
			title_4.setText("物业管理");
			content_4.setText(rentInfo.getCnt_wygl());

			item5 = findViewById(R.id.item_5);
			TextView title_5 = (TextView) item5.findViewById(R.id.tv_title);
			TextView content_5 = (TextView) item5.findViewById(R.id.tv_content);
			title_5.setText("物业管理费");
			content_5.setText(rentInfo.getCnt_wygl_price());

			item6 = findViewById(R.id.item_6);
			TextView title_6 = (TextView) item6.findViewById(R.id.tv_title);
			TextView content_6 = (TextView) item6.findViewById(R.id.tv_content);
			title_6.setText("楼内行业");
			content_6.setText(rentInfo.getCnt_lnhy());

			item7 = findViewById(R.id.item_7);
			TextView title_7 = (TextView) item7.findViewById(R.id.tv_title);
			TextView content_7 = (TextView) item7.findViewById(R.id.tv_content);
			title_7.setText("距离地铁");
			content_7.setText(rentInfo.getCnt_jldt());

			item8 = findViewById(R.id.item_8);
			TextView title_8 = (TextView) item8.findViewById(R.id.tv_title);
			TextView content_8 = (TextView) item8.findViewById(R.id.tv_content);
			title_8.setText("距离酒店");
			content_8.setText(rentInfo.getCnt_jljd());

			item9 = findViewById(R.id.item_9);
			TextView title_9 = (TextView) item9.findViewById(R.id.tv_title);
			TextView content_9 = (TextView) item9.findViewById(R.id.tv_content);
			title_9.setText("距离停车场");
			content_9.setText(rentInfo.getCnt_jltcc());

			item10 = findViewById(R.id.item_10);
			TextView title_10 = (TextView) item10.findViewById(R.id.tv_title);
			TextView content_10 = (TextView) item10.findViewById(R.id.tv_content);
			title_10.setText("单层面积");
			content_10.setText(rentInfo.getCnt_dcmj());

			item11 = findViewById(R.id.item_11);
			TextView title_11 = (TextView) item11.findViewById(R.id.tv_title);
			TextView content_11 = (TextView) item11.findViewById(R.id.tv_content);
			title_11.setText("楼层尽高");
			content_11.setText(rentInfo.getCnt_lcjg());

			item12 = findViewById(R.id.item_12);
			TextView title_12 = (TextView) item12.findViewById(R.id.tv_title);
			TextView content_12 = (TextView) item12.findViewById(R.id.tv_content);
			title_12.setText("空调系统");
			content_12.setText(rentInfo.getCnt_ktxt());

			item13 = findViewById(R.id.item_13);
			TextView title_13 = (TextView) item13.findViewById(R.id.tv_title);
			TextView content_13 = (TextView) item13.findViewById(R.id.tv_content);
			title_13.setText("客厅数量");
			content_13.setText(rentInfo.getCnt_ktsl());

			item14 = findViewById(R.id.item_14);
			TextView title_14 = (TextView) item14.findViewById(R.id.tv_title);
			TextView content_14 = (TextView) item14.findViewById(R.id.tv_content);
			title_14.setText("餐饮设施");
			content_14.setText(rentInfo.getCnt_cyss());

			item15 = findViewById(R.id.item_15);
			TextView title_15 = (TextView) item15.findViewById(R.id.tv_title);
			TextView content_15 = (TextView) item15.findViewById(R.id.tv_content);
			title_15.setText("员工餐厅");
			content_15.setText(rentInfo.getCnt_ygct());

			item16 = findViewById(R.id.item_16);
			TextView title_16 = (TextView) item16.findViewById(R.id.tv_title);
			TextView content_16 = (TextView) item16.findViewById(R.id.tv_content);
			title_16.setText("商务餐厅");
			content_16.setText(rentInfo.getCnt_swct());

			item17 = findViewById(R.id.item_17);
			TextView title_17 = (TextView) item17.findViewById(R.id.tv_title);
			TextView content_17 = (TextView) item17.findViewById(R.id.tv_content);
			title_17.setText("银行ATM");
			content_17.setText(rentInfo.getCnt_bank_atm());

			item18 = findViewById(R.id.item_18);
			TextView title_18 = (TextView) item18.findViewById(R.id.tv_title);
			TextView content_18 = (TextView) item18.findViewById(R.id.tv_content);
			title_18.setText("便利店");
			content_18.setText(rentInfo.getCnt_shop());

			news_list = (ListView)findViewById(R.id.news_list);
			mRentAdapter = new RentAdapter(mApp, 1);
			news_list.setAdapter(mRentAdapter);

			// Tapping a related listing opens its logo path in ImageDetailActivity under the
			// "img_url" extra. Rows whose logo is null do nothing.
			news_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id){
					RentInfo rent = (RentInfo) mRentAdapter.getItem(position);
					String img_url = rent.getLogo();
					if(img_url != null){
						Intent intend = new Intent(mApp, ImageDetailActivity.class);
						intend.putExtra("img_url", img_url);
						startActivity(intend);
					}
				}
			});

			// The list is filled only when the listing carries news items. Otherwise it stays
			// empty.
			if(rentInfo.getNews_list() != null){
				mRentAdapter.addAll(rentInfo.getNews_list());
				mRentAdapter.notifyDataSetChanged();
			}

			// A marker is placed only when both the latitude and longitude strings are present.
			// Both must then parse as doubles, or parseDouble throws.
			if(rentInfo.getM_strLan() == null || rentInfo.getM_strLng() == null){
			}else{
				// Longitude is passed first and comes back in index 0, so the LatLng takes index 1
				// as latitude and index 0 as longitude.
				double[] currentLL = bd_decrypt(Double.parseDouble(rentInfo.getM_strLng()), Double.parseDouble(rentInfo.getM_strLan()));
				LatLng latlng = new LatLng(currentLL[1], currentLL[0]);
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(latlng);
				markerOption.draggable(false);
				// Zoom gestures are turned off. The camera is then centred on the marker and
				// zoomed to level 15, in that order.
				aMap.getUiSettings().setZoomGesturesEnabled(false);
				aMap.addMarker(markerOption);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			}

		}
	}
	/**
	 * Returning true with no items added leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View view) {
		// The three back controls and the close icon all finish the activity. Ids not listed reach
		// default and do nothing.
		switch (view.getId()) {
			case R.id.iv_back:
			case R.id.layout_back:
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_close:
				finish();
				break;
			case R.id.iv_collect:
				saveRentHouse();
				break;
			case R.id.iv_share:
				if(rentInfo != null) // 没有房源时无可分享
					shareVX();
				break;
			// The booking button opens HouseEntrust with only a title extra. No listing data goes
			// into the intent.
			case R.id.btn_immediately_reserve:
				Intent intent = new Intent();
				intent.putExtra("title","预约看房");
				intent.setClass(mApp, HouseEntrust.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}


	/**
	 * This and the next two methods are the IUiListener callbacks for shareToQQ and shareToQzone,
	 * which pass this activity as the listener. Each only shows a toast.
	 */
	@Override
	public void onComplete(Object o) {
		Toast.makeText(this,"完成", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(UiError uiError) {
		Toast.makeText(this,"错误", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(this,"取消", Toast.LENGTH_LONG).show();
	}
	/**
	 * The Weibo text is the title followed directly by the share-page URL. For example, title "A"
	 * and id "7" give "A" and then the page URL ending in "/id/7.html". The same URL is also the
	 * action URL, and the bundled share icon is the thumbnail.
	 */
	private TextObject getTextObj() {
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sharewx);
		String shareURLString = String.format("http://m.estate-share.example/index.php/Home/Index/content/id/%s.html", rentInfo.getM_strId());


		TextObject textObject = new TextObject();
		textObject.text = String.format(
				"%s%s", rentInfo.getM_strTitle(), shareURLString);
		textObject.title = rentInfo.getM_strTitle();
		textObject.actionUrl = shareURLString;
		textObject.setThumbImage(thumb);
		return textObject;
	}

	//创建图片消息
	private ImageObject getImageObj() {
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sharewx);
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(thumb);
		return imageObject;
	}
	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 *
	 * @param hasText    分享的内容是否有文本
	 * @param hasImage   分享的内容是否有图片
	 * @param hasWebpage 分享的内容是否有网页
	 * @param hasMusic   分享的内容是否有音乐
	 * @param hasVideo   分享的内容是否有视频
	 * @param hasVoice   分享的内容是否有声音
	 */
	private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
								  boolean hasMusic, boolean hasVideo, boolean hasVoice) {

		// Only the text part is filled from the flags. The other flags do not change the message.
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
		if (hasText) {
			weiboMessage.textObject = getTextObj();
		}

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, converted to a string.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(this, request);
	}
	/**
	 * Fills the bundle for the QQ friend share: req_type 1, the listing's share page, the title,
	 * description2 as the summary, and an image URL made by joining the site root with the
	 * listing's logo path. Results come back to the IUiListener methods through onActivityResult.
	 */
	private void shareToQQFriend()
	{
		String shareURLString = String.format("http://m.estate-share.example/index.php/Home/Index/content/id/%s.html", rentInfo.getM_strId());
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("targetUrl", shareURLString);
		params.putString("title", rentInfo.getM_strTitle());
		params.putString("summary", rentInfo.getDescription2());
		String logURLString = String.format("http://m.estate-share.example/%s", rentInfo.getLogo());
		params.putString("imageUrl", logURLString);
		params.putString("appName", "精装办公");
		params.putString("cflag", "ceshi");
		mTencent.shareToQQ(this, params, this);

	}
	/**
	 * Same data as the QQ friend share, except the image goes in as a string list holding one URL,
	 * which is what shareToQzone receives.
	 */
	private void shareToQzone()
	{
		String shareURLString = String.format("http://m.estate-share.example/index.php/Home/Index/content/id/%s.html", rentInfo.getM_strId());
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", rentInfo.getM_strTitle());//必填
		params.putString("summary", rentInfo.getDescription2());//选填
		params.putString("targetUrl", shareURLString);//必填
		ArrayList<String> imgList = new ArrayList<String>();
		String logURLString = String.format("http://m.estate-share.example/%s", rentInfo.getLogo());
		imgList.add(logURLString);
		params.putStringArrayList("imageUrl", imgList);
		mTencent.shareToQzone(this, params, this);


	}
	/**
	 * The chooser is built only on the first call. Item indexes 0 to 4 map, in order, to WeChat
	 * chat, WeChat timeline, QQ friend, Qzone and Weibo.
	 */
	private void shareVX()
	{
		if(dialog == null)
			dialog = new AlertDialog.Builder(this)
					.setItems(new String[]{"分享到微信好友 " ,"分享到微信朋友圈 ","分享到QQ好友","分享到QQ空间","分享到微博"},
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Indexes 0 and 1 both go to wechatShare. Its flag 0 picks the
									// chat scene and any other value picks the timeline.
									if(which == 0)
										wechatShare(0);
									else if(which == 1)
										wechatShare(1);
									else if(which == 2)
										shareToQQFriend();
									else if(which == 3)
										shareToQzone();
									else if(which == 4){
										// 读取本地已保存的AccessToken
										mAccessToken = AccessTokenKeeper.readAccessToken(OfficeBuildCenterActivity.this);
										mStatusesAPI = new StatusesAPI(OfficeBuildCenterActivity.this,"YOUR_WEIBO_APP_KEY" , mAccessToken);

										// With a valid saved token, the user edits a prefilled
										// "title + URL" text in a small dialog. Confirming posts
										// that text through StatusesAPI.update, and the result
										// arrives in mListener.
										if (mAccessToken != null && mAccessToken.isSessionValid()) {
											String shareURLString = String.format("http://m.estate-share.example/index.php/Home/Index/content/id/%s.html", rentInfo.getM_strId());
											TextObject textObject = new TextObject();
											textObject.text = String.format(
													"%s%s", rentInfo.getM_strTitle(), shareURLString);

											LayoutInflater layoutInflater = LayoutInflater.from(OfficeBuildCenterActivity.this);
											View view = layoutInflater.inflate(R.layout.editbox_layout, null);
											final EditText edit = (EditText) view.findViewById(R.id.editText);
											edit.setText(String.format(
													"%s%s", rentInfo.getM_strTitle(), shareURLString));

											new AlertDialog.Builder(OfficeBuildCenterActivity.this).setTitle("微博分享")
													.setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
													mStatusesAPI.update(edit.getText().toString(), null, null, mListener);
												}
											}).setNegativeButton("取消", null).create().show();
										}
										else
										{
											// Without a valid token, an SSO login starts instead.
											// After AuthListener saves the token, the user must
											// choose Weibo again to post.
											mSsoHandler = new SsoHandler(OfficeBuildCenterActivity.this, mAuthInfo);
											mSsoHandler.authorize(new AuthListener());
										}

									}

								}
							}).create();
			// This check sits outside the null test above, so it runs on every call. It shows the
			// reused chooser unless it is already on screen.
			if (!dialog.isShowing()) {
				dialog.show();
			}


	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 show success, cancel and failure toasts. The failure toast includes
		// errMsg. Any other code shows nothing.
		switch (baseResp.errCode) {
			case 0:
				// 分享成功
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				// 分享取消
				Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 2:
				// 分享失败
				Toast.makeText(this, baseResp.errMsg + "分享失败！", Toast.LENGTH_LONG).show();
				break;
		}
	}
	/**
	 * Sends the listing to WeChat as a web-page message. It carries the share-page URL, the title,
	 * description2 and the bundled icon as thumbnail, under a time-based transaction id.
	 */
	private void wechatShare(int flag) {

		WXWebpageObject webpage = new WXWebpageObject();
		String shareURLString = String.format("http://m.estate-share.example/index.php/Home/Index/content/id/%s.html", rentInfo.getM_strId());
		webpage.webpageUrl = shareURLString;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = rentInfo.getM_strTitle();
		msg.description = rentInfo.getDescription2();
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_sharewx);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 selects the chat session. Every other value selects the timeline.
		req.scene = flag == 0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}


	/**
	 * Needs a stored user_id, otherwise it only asks the user to log in. The listing id, user id
	 * and rent_type "1" are built into a request body, and the reply comes back through
	 * onNetResponse or onNetResponseErr.
	 */
	private void saveRentHouse()
	{
		// The listing is reread from DataManager, so the save uses whatever listing is shared at
		// tap time.
		rentInfo = DataManager.rentInfo;
		String user_id =  mSp.getString("user_id", null);
		if(user_id != null){
			if(rentInfo!= null){
				String hid = rentInfo.getM_strId();
				String rent_type = "1";
				// No request is sent when the listing has no id.
				if(hid != null && user_id != null){
					Hashtable<String, String> body = JSONManager.getJsonBuilder().buildSaveRentHouse(hid, user_id,rent_type);
					NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
							ConnectEvent.HTTP_SAVE_RENTHOUSE, body, this);
				}
			}
		}else{
			Toast.makeText(mApp, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Shows one page per thumbnail path. Each image is loaded through ImageLoader from the site
	 * root plus the path, using the activity's shared mOptions.
	 */
	private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
		private LayoutInflater mInflater;
		private ArrayList<String> mThumb_list;

		public BannerAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mThumb_list = new ArrayList<>();
		}

		/**
		 * Appends to the existing entries. A second call would add pages after the first set.
		 */
		public void addAll(List<String> thumb_list) {
			mThumb_list.addAll(thumb_list);
		}

		@Override
		public int getCount() {
			return mThumb_list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Each page is keyed by its own inflated view. instantiateItem returns that view and
			// destroyItem removes it.
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mInflater.inflate(R.layout.banner_item, container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// A path such as "a.jpg" is appended to the site root. While loading, on failure, or
			// for an empty URI, mOptions shows img_default.
			String url = "http://m.estate-share.example/" + mThumb_list.get(position);
			// Every overridden listener method only calls super, so loading behaves like a plain
			// SimpleImageLoadingListener.
			ImageLoader.getInstance().displayImage(url, imageView, mOptions, new SimpleImageLoadingListener() {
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
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// After each update pass, the current page is selected again without animation. This
			// relies on the activity's mBanner, which initView assigns before attaching this
			// adapter.
			int position = mBanner.getCurrentItem();
			mBanner.setCurrentItem(position, false);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {

		}
	}

	/**
	 * Shows the server's error string when there is one. A reply whose error string is null shows
	 * nothing.
	 */
	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		String msg = responseData.getErrorString();
		if(msg != null){
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Request failures show the message passed in, with no retry.
	 */
	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
								 String msg) {
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	// 微博授权回调
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(OfficeBuildCenterActivity.this, mAccessToken);
				Toast.makeText(OfficeBuildCenterActivity.this,
						R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
			} else {
				String code = values.getString("code");
				String message = getString(R.string.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(OfficeBuildCenterActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(OfficeBuildCenterActivity.this,
					R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(OfficeBuildCenterActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 微博开放接口异步请求回调接口
	 */
	private RequestListener mListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i(TAG, response);
				if (response.startsWith("{\"statuses\"")) {
					// 调用 StatusList#parse 解析字符串成微博列表对象
					StatusList statuses = StatusList.parse(response);
					if (statuses != null && statuses.total_number > 0) {
						Toast.makeText(OfficeBuildCenterActivity.this,
								"获取微博信息流成功, 条数: " + statuses.statusList.size(),
								Toast.LENGTH_LONG).show();
					}
				} else if (response.startsWith("{\"created_at\"")) {
					// 调用 Status#parse 解析字符串成微博对象
					Status status = Status.parse(response);
					Toast.makeText(OfficeBuildCenterActivity.this,
							"微博分享成功 ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(OfficeBuildCenterActivity.this, response, Toast.LENGTH_LONG).show();
				}
			}
		}

		// The exception message is parsed into ErrorInfo, and its string form is shown.
		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e(TAG, e.getMessage());
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Toast.makeText(OfficeBuildCenterActivity.this, info.toString(), Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Stores the incoming request and shows the success string when it is non-null, the failure
	 * string otherwise.
	 */
	@Override
	public void onRequest(BaseRequest baseRequest) {
		mBaseRequest = baseRequest;
		Toast.makeText(this, mBaseRequest != null ? R.string.weibosdk_demo_toast_share_response_args_success :
				R.string.weibosdk_demo_toast_share_response_args_failed, Toast.LENGTH_LONG).show();
	}
	/**
	 * Forwards results to the SsoHandler only once a Weibo login has started. It always forwards
	 * to Tencent so QQ and Qzone results reach onComplete, onError or onCancel.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// QQ 分享回调
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Takes longitude then latitude and returns a new array holding the converted longitude and
	 * latitude. It subtracts fixed offsets, turns the point into radius and angle with small sine
	 * and cosine corrections scaled by x_pi, then converts back. For example, input (0.0065,
	 * 0.006) gives x = y = 0, z = 0 and theta = -0.000003, so both outputs are 0.
	 */
	public static double[] bd_decrypt(double bd_lon, double bd_lat)
	{
		double[] d = new double[2];

		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);

		d[0] = gg_lon;
		d[1] = gg_lat;
		return d;
	}
}
