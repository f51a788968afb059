/*
 * Shows rental search results in two stacked lists, one ordered by price and one by distance, with
 * only one visible at a time. The sort bar switches between them or flips the direction of the
 * visible one, restarting that list from page one. Scrolling to the footer posts a message to the
 * matching Handler, which requests the next page. Each list keeps its own page counter and its own
 * list of pending request ids, so onNetResponse can drop responses sent before a re-sort. Requests
 * are sent only when the launching Intent carries both "lowPrice" and "highPrice" extras.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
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
import com.example.gwdh.utils.ToastFactory;
import com.example.gwdh.view.adapter.RentAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

public class SearchResultActivity extends BaseActivity implements
		View.OnClickListener, INetListener {

	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private ListView mRentListView;
	/**
	 * Holds the distance-ordered results; it sits in the same layout as mRentListView and the two
	 * are shown or hidden together.
	 */
	private ListView mRentDistanceSortListView;
	private RentAdapter mRentAdapter;
	private ArrayList<RentInfo> mRentlList;
	private ImageView mBtnRightImageView;
	private LinearLayout mSortBar;
	private View item_btn_distance;
	private View item_btn_money;
	private View img_bottom_money;
	private View img_bottom_distance;
	private TextView tv_distance;
	private TextView tv_money;
	private ImageView img_sort_distance;
	private ImageView img_sort_money;
	private RentAdapter mDistanceSortRentAdapter;
	private ArrayList<RentInfo> mDistanceSortRentList;


	int count = 0;
	/**
	 * Exactly one of the two focus flags is true after any click; price is the starting tab.
	 */
	private boolean focus_distance = false;
	private boolean focus_money = true;
	/**
	 * Track the current direction per tab: false means descending, which is why the arrows start
	 * as icon_sort_down.
	 */
	private boolean distance_up = false;
	private boolean money_up = false;
	/**
	 * Search location reused between requests: it starts empty (circle_id null) and is refreshed
	 * from DataManager.commercialInfo and preferences on every send.
	 */
	String circle_id;
	String latitude = "";
	String longitude = "";
	/**
	 * Sort codes sent to the server: price uses "0" for down and "1" for up, distance uses "2" for
	 * down and "3" for up.
	 */
	private String money_sort = "0";
	private String distance_sort = "2";
	/**
	 * Next page number to request for each tab; it is incremented as each request is sent, not
	 * when its response arrives.
	 */
	private int sort_money_page = 1;
	private int sort_dis_page = 1;
	/**
	 * Hold only the page most recently received, so an empty list means that tab has not loaded
	 * anything yet.
	 */
	private ArrayList<RentInfo> mRentInfoList = new ArrayList<RentInfo>();
	private ArrayList<RentInfo> mRentInfoDisList = new ArrayList<RentInfo>();
	/**
	 * Any response whose request id is not found in its tab's list is ignored by onNetResponse and
	 * onNetResponseErr.
	 */
	private ArrayList<Integer> mMoneyRequests = new ArrayList<Integer>(); // 当前排序已发出的请求
	private ArrayList<Integer> mDisRequests = new ArrayList<Integer>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_result_test);
		mRentListView = (ListView) findViewById(R.id.lv_rent_money_sort);
		// The footer is attached before setAdapter, which older ListView versions require for
		// footers to show at all.
		moreView = LayoutInflater.from(mApp).inflate(R.layout.footer_more_layout, null);
		mRentListView.addFooterView(moreView);
		mRentAdapter = new RentAdapter(mApp);
		mRentListView.setAdapter(mRentAdapter);
		mRentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The footer occupies position getCount(), so this check keeps a tap on the footer
				// from opening a details screen.
				if (mRentAdapter != null && position < mRentAdapter.getCount()) {
	      			DataManager.rentInfo = (RentInfo)mRentAdapter.getItem(position);
	      			//跳转到房源详情
	      			Intent intent = new Intent();
	      			// Type 1 opens the office-building details screen and type 2 the commercial
	      			// one.
	      			if(DataManager.current_rent_type == 1) {
	      				intent.setClass(mApp, OfficeBuildCenterActivity.class);
	      			} else if(DataManager.current_rent_type == 2){
	      				intent.setClass(mApp, CommercialCenterActivity.class);
	      			}
	      			startActivity(intent);
	      		}
			}
		});
		mRentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load more when the last visible row is the footer. For example, with 10 items
				// the footer sits at position 10; first=5 and visible=6 give lastItem 10, which
				// triggers. Once the footer is removed after an error, the largest position is
				// count-1 and paging stops.
				if(lastItem_money == mRentAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
					moreView.setVisibility(View.VISIBLE);
					mHandler_money.sendEmptyMessage(0);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the bottom visible row, read later when scrolling stops.
				lastItem_money = firstVisibleItem+visibleItemCount - 1;
			}
		});
		
		
		
		// Distance list, wired the same way as the price list but with its own footer, adapter,
		// counter and Handler.
		mRentDistanceSortListView = (ListView) findViewById(R.id.lv_rent_distance_sort);
		moreView_dis = LayoutInflater.from(mApp).inflate(R.layout.footer_more_layout, null);
		mRentDistanceSortListView.addFooterView(moreView_dis);
		mDistanceSortRentAdapter = new RentAdapter(mApp);
		mRentDistanceSortListView.setAdapter(mDistanceSortRentAdapter);
		mRentDistanceSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mDistanceSortRentAdapter != null && position < mDistanceSortRentAdapter.getCount()) {
	      			DataManager.rentInfo = (RentInfo)mDistanceSortRentAdapter.getItem(position);
	      			//跳转到房源详情
	      			Intent intent = new Intent();
	      			if(DataManager.current_rent_type == 1) {
	      				intent.setClass(mApp, OfficeBuildCenterActivity.class);
	      			} else if(DataManager.current_rent_type == 2){
	      				intent.setClass(mApp, CommercialCenterActivity.class);
	      			}
	      			startActivity(intent);
	      		}
			}
		});
		mRentDistanceSortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(lastItem_dis == mDistanceSortRentAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
					moreView_dis.setVisibility(View.VISIBLE);
					mHandler_dis.sendEmptyMessage(0);
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem_dis = firstVisibleItem+visibleItemCount - 1;
			}
		});
		// Must run after both lists exist because it issues the first price request and sets their
		// visibility.
		initStortBar();
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleText.setText("搜索结果");
		findViewById(R.id.iv_close).setVisibility(View.GONE);
	}
	
	/**
	 * Wires the two sort buttons and sets the starting state of price tab, descending order, first
	 * page requested.
	 */
	private void initStortBar() {
		
		mSortBar = (LinearLayout) findViewById(R.id.sort_bar);
		item_btn_distance = mSortBar.findViewById(R.id.item_btn_distance);
		item_btn_money = mSortBar.findViewById(R.id.item_btn_money);
		item_btn_distance.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		        // A click on the tab that is already showing reverses its order and reloads it
		        // from page one.
		        if(focus_distance){
		        	if(distance_up){
		        		distance_up = false;
		        		distance_sort = "2";
		        		img_sort_distance.setImageResource(R.drawable.icon_sort_down);
		        	}else{		        		
		        		distance_up = true;
		        		distance_sort = "3";
		        		img_sort_distance.setImageResource(R.drawable.icon_sort_up);
		        	}
    				// 数据重新排序加载
		        	sort_dis_page = 1;
		        	// Forgetting the pending ids makes any late responses for the old order get
		        	// ignored instead of being appended to the new list.
		        	mDisRequests.clear();
					if(mDistanceSortRentAdapter != null) {
						mDistanceSortRentAdapter.removeAll();
						mDistanceSortRentAdapter.notifyDataSetChanged();
					}
					// Restores the footer that an earlier failed request removed, so scroll paging
					// works again.
					if (mRentDistanceSortListView.getFooterViewsCount() == 0) mRentDistanceSortListView.addFooterView(moreView_dis);
    				SearchRentHouseSortDisList(distance_sort);
    			
		        }else{
		        	// A click on the hidden tab only switches tabs; it keeps its earlier results
		        	// and order.
		        	focus_distance = true;
		        	focus_money = false;
	    			tv_distance.setTextColor(mApp.getResources().getColor(R.color.red));
	    			tv_money.setTextColor(mApp.getResources().getColor(R.color.gray));
	    			mRentDistanceSortListView.setVisibility(View.VISIBLE);
	    			mRentListView.setVisibility(View.GONE);
	    			img_bottom_distance.setVisibility(View.VISIBLE);
	        		img_bottom_money.setVisibility(View.GONE);
	        		
	        		
	        		// First visit to the distance tab triggers its first load; later visits reuse
	        		// what is already in the adapter.
	        		if(mRentInfoDisList.isEmpty()) {

	        			SearchRentHouseSortDisList(distance_sort);
	        		}
		        }
			}
		});
		
		item_btn_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same toggle-or-switch logic as the distance button, using codes "0"/"1".
				if(focus_money) {
					if(money_up){
		        		money_up = false;
		        		money_sort = "0";
		        		img_sort_money.setImageResource(R.drawable.icon_sort_down);
		        	}else{		        		
		        		money_sort = "1";
		        		money_up = true;
		        		img_sort_money.setImageResource(R.drawable.icon_sort_up);
		        	}
					// 数据重新排序加载
					sort_money_page = 1;
					mMoneyRequests.clear();
					if(mRentAdapter != null) {
						mRentAdapter.removeAll();
						mRentAdapter.notifyDataSetChanged();
					}
					if (mRentListView.getFooterViewsCount() == 0) mRentListView.addFooterView(moreView);
					SearchRentHouseList(money_sort);
				} else{
					focus_money = true;
					focus_distance = false;
	    			tv_money.setTextColor(mApp.getResources().getColor(R.color.red));
	    			tv_distance.setTextColor(mApp.getResources().getColor(R.color.gray));
	    			mRentListView.setVisibility(View.VISIBLE);
	    			mRentDistanceSortListView.setVisibility(View.GONE);
	        		img_bottom_money.setVisibility(View.VISIBLE);
	    			img_bottom_distance.setVisibility(View.GONE);
	    			
	    			if(mRentInfoList != null && mRentInfoList.isEmpty()) {

	    				SearchRentHouseList(money_sort);
	    			}
				}
			}
		});
		
		// These views are looked up after the listeners are attached, which works because the
		// listeners read them only when clicked.
		tv_distance = (TextView) mSortBar.findViewById(R.id.tv_distance);
		tv_money = (TextView) mSortBar.findViewById(R.id.tv_money);
		img_bottom_money = mSortBar.findViewById(R.id.img_bottom_money);
		img_bottom_distance = mSortBar.findViewById(R.id.img_bottom_distance);
		img_sort_money = (ImageView) findViewById(R.id.img_sort_money);
		img_sort_distance = (ImageView) findViewById(R.id.img_sort_distance);

		img_bottom_money.setVisibility(View.VISIBLE);
		img_bottom_distance.setVisibility(View.GONE);
		tv_money.setTextColor(mApp.getResources().getColor(R.color.red));
		tv_distance.setTextColor(mApp.getResources().getColor(R.color.gray));
		mRentListView.setVisibility(View.VISIBLE);
		mRentDistanceSortListView.setVisibility(View.GONE);
		
		//初始化数据按价格排序
		money_up = false;
		SearchRentHouseList(money_sort);
	}

	private void initData() {
		mRentlList = new ArrayList<RentInfo>();
		for (int i = 0; i < 25; i++) {
			RentInfo rentInfo = new RentInfo();
			rentInfo.setM_strPrice(String.valueOf(i * 5) + "元/小时");
			rentInfo.setM_strTitle("硅谷亮城" + i + "A座");
			rentInfo.setM_strDistance(String.valueOf(i * 6 + i) + "km");
			rentInfo.setM_strDes(String.valueOf(i) + "人单间" + "|" + "高区"
					+ (i * 2) + "层|" + (i * 5) + "平米");
			mRentlList.add(rentInfo);
		}
	}
	
	@Override
	public void onClick(View v) {
		// All three back controls in the title bar close the screen.
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		// Any error text in a response is shown before dispatching, whatever the event type.
		if(!TextUtils.isEmpty(responseData.getErrorString())) {
			ToastFactory.showShortToast(mApp, responseData.getErrorString());
		}
		switch (eventId) {
		case ConnectEvent.HTTP_SEARCHRENTHOUSELIST:// 搜索出租列表
			// The Integer cast selects remove(Object), which removes the id by value; without it
			// remove(int) would treat the id as an index.
			if(!mMoneyRequests.remove((Integer) requestId)) break; // 换序前的请求
			if(this.sort_money_page == 1 && this.mRentAdapter != null) {
				mRentAdapter.removeAll();
				mRentAdapter.notifyDataSetChanged();
			}
			RentInfoListEntity rentEntity = (RentInfoListEntity) responseData;
			// Replaces the stored list with this page only; earlier pages live in the adapter.
			mRentInfoList = rentEntity.getmRentInfoList();
			
			mRentAdapter.addAll(mRentInfoList);
			mRentAdapter.notifyDataSetChanged();
			// Hides the loading footer; it stays attached so the next scroll to the bottom can
			// trigger another page.
			moreView.setVisibility(View.GONE);
			
			break;
		case ConnectEvent.HTTP_SEARCH_RESULT_DIS:// 按距离搜索出租列表
			
			// Same stale-response check as the price branch, using the distance request ids.
			if(!mDisRequests.remove((Integer) requestId)) break;
			//排序后重新加载数据
			if(this.sort_dis_page == 1 && this.mDistanceSortRentAdapter != null) {
				mDistanceSortRentAdapter.removeAll();
				mDistanceSortRentAdapter.notifyDataSetChanged();
			}
			RentInfoListEntity rentDisEntity = (RentInfoListEntity) responseData;
			mRentInfoDisList = rentDisEntity.getmRentInfoList();
			mDistanceSortRentAdapter.addAll(mRentInfoDisList);
			mDistanceSortRentAdapter.notifyDataSetChanged();
			moreView_dis.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
		switch (eventId) {
		case ConnectEvent.HTTP_SEARCHRENTHOUSELIST:// 搜索出租列表
			// Only failures of a current request are reported; failures of requests sent before a
			// re-sort are ignored silently.
			if(!mMoneyRequests.remove((Integer) requestId)) break;
			moreView.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(msg)) {
				ToastFactory.showShortToast(mApp, msg);
			}
			// Message 1 detaches the footer, which stops further paging on this tab until a
			// re-sort adds it back.
			mHandler_money.sendEmptyMessage(1);
			break;
		case ConnectEvent.HTTP_SEARCH_RESULT_DIS:// 按距离搜索出租列表
			if(!mDisRequests.remove((Integer) requestId)) break;
			moreView_dis.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(msg)) {
				ToastFactory.showShortToast(mApp, msg);
			}
			mHandler_dis.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends one distance-ordered page request for the current sort_dis_page. It combines search
	 * filters from the launching Intent with the location of the chosen business circle.
	 */
	public void SearchRentHouseSortDisList(String distanceSort) {
		String rentType = String.valueOf(DataManager.current_rent_type);
    	String lowPrice = getIntent().getStringExtra("lowPrice");
      	String highPrice = getIntent().getStringExtra("highPrice");
      	String keyWord = getIntent().getStringExtra("keyword");
      	String area = getIntent().getStringExtra("area");
      	// Without both price bounds nothing is sent and the page counter is not advanced.
      	if(lowPrice != null && highPrice != null){

	      	if(DataManager.commercialInfo != null) {
				circle_id = DataManager.commercialInfo.getM_IntId();
				longitude = DataManager.commercialInfo.getM_strLng();
				latitude = DataManager.commercialInfo.getM_strLat();
			}
			// Saved "lng"/"lat" preferences take priority; the business circle's coordinates are
			// used only when those keys are missing.
			longitude = mSp.getString("lng", longitude);
			latitude = mSp.getString("lat", latitude);
	    	Hashtable<String, String> params = JSONManager.getJsonBuilder().buildSearchRentHouseList(circle_id,rentType, String.valueOf(sort_dis_page), longitude, latitude,
	    				distanceSort, DataManager.list_show_grade, lowPrice, highPrice, keyWord, area);
	    	// Advanced right after building params so the next call asks for the following page
	    	// even if this one is still in flight.
	    	sort_dis_page++;
	    	// The returned request id is recorded so its response is accepted later.
	    	mDisRequests.add(NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_SEARCH_RESULT_DIS, params, this));
      	}
	}
	
	/**
	 * Price-ordered counterpart of SearchRentHouseSortDisList, using sort_money_page and
	 * mMoneyRequests.
	 */
	public void SearchRentHouseList(String moneySort) {
		String rentType = String.valueOf(DataManager.current_rent_type);
		
    	String lowPrice = getIntent().getStringExtra("lowPrice");
      	String highPrice = getIntent().getStringExtra("highPrice");
      	String keyWord = getIntent().getStringExtra("keyword");
      	String area = getIntent().getStringExtra("area");
      	if(lowPrice != null && highPrice != null){

	      	keyWord = getIntent().getStringExtra("keyword");
	      	
			if(DataManager.commercialInfo != null) {
				circle_id = DataManager.commercialInfo.getM_IntId();
				longitude = DataManager.commercialInfo.getM_strLng();
				latitude = DataManager.commercialInfo.getM_strLat();
			}
			longitude = mSp.getString("lng", longitude);
			latitude = mSp.getString("lat", latitude);
	    	Hashtable<String, String> params = JSONManager.getJsonBuilder().buildSearchRentHouseList(circle_id,rentType, String.valueOf(sort_money_page), longitude, latitude, 
	    			moneySort, DataManager.list_show_grade, lowPrice, highPrice, keyWord, area);
	    	sort_money_page++;
	    	mMoneyRequests.add(NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_SEARCHRENTHOUSELIST,params, this));
      	}
	}
	
	private int lastItem_money;
	private int lastItem_dis;
	private View moreView;
	private View moreView_dis;
	
	/**
	 * Message 0 shows the footer and loads the next price page; message 1 hides and detaches the
	 * footer after a failed request.
	 */
	private Handler mHandler_money = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				moreView.setVisibility(View.VISIBLE);
				SearchRentHouseList(money_sort);
				break;
			
			case 1:
				moreView.setVisibility(View.GONE);
				mRentListView.removeFooterView(moreView);
				break;
			}
		};
	};
	
	/**
	 * Same two messages for the distance list.
	 */
	private Handler mHandler_dis = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				moreView_dis.setVisibility(View.VISIBLE);
				SearchRentHouseSortDisList(distance_sort);
				break;
			case 1:
				moreView_dis.setVisibility(View.GONE);
				mRentDistanceSortListView.removeFooterView(moreView_dis);
				break;
			}
		};
	};

}
