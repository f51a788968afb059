/*
 * Shows a paged list of rent listings for the current commercial area in two interchangeable
 * ListViews, one ordered by price and one by distance, with a sort bar that switches between them
 * or flips the direction of the visible one. Each list keeps its own adapter, footer view,
 * next-page counter and list of pending request ids. A page-1 load clears the adapter and the
 * pending ids, and each request advances the counter. Scrolling onto the footer posts message 0 to
 * that list's Handler to fetch the next page, and onNetResponse appends results only for ids still
 * pending. A failed request detaches the footer, which stops further paging until a page-1 load
 * adds it back.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

/**
 * Serves as its own click listener for the title-bar search controls and as the INetListener that
 * NetManager calls back with list results and errors.
 */
public class RentListFragment extends BaseFragment implements View.OnClickListener,INetListener
{
	int count = 0;
	private RentAdapter mRentAdapter;
	private RentAdapter mDistanceSortRentAdapter;
	private RadioGroup mTopTabGroup;
	private ListView mRentListView;
	private ListView mRentDistanceSortListView;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private ImageView mBtnRightImageView;
	private LinearLayout mSortBar;
	private View item_btn_distance;
	private View item_btn_money;
	private TextView tv_distance;
	private TextView tv_money;
	private View img_bottom_distance;
	private View img_bottom_money;
	private View moreView_dis;
	private View moreView;
	/**
	 * After any sort-bar click exactly one of these two flags is true, marking the visible list,
	 * so a tap on the visible list's button flips its direction instead of switching lists.
	 */
	private boolean focus_distance = false;
	private boolean focus_money = true;
	private ImageView img_sort_distance;
	private ImageView img_sort_money;
	/**
	 * Track which arrow icon each sort button shows and are toggled together with the matching
	 * sort code.
	 */
	private boolean distance_up = false;
	private boolean money_up = false;
	/**
	 * Sort codes sent with the request: price uses "0" with the down icon and "1" with the up
	 * icon, distance uses "2" with down and "3" with up.
	 */
	private String money_sort = "0";  
	private String distance_sort = "2";  
	/**
	 * Next page number to request for each list. It starts at 1, is reset to 1 to force a reload,
	 * and is incremented as soon as a request is built, not when its reply arrives.
	 */
	private int money_page_index = 1;
	private int dis_page_index = 1;
	String circle_id;
	String latitude;
	String longitude;

	private ArrayList<RentInfo> mRentList;
	private ArrayList<RentInfo> mDistanceSortRentList;
	/**
	 * Hold only the most recent page returned for each list, replaced on every reply; the sort-bar
	 * handlers test them for emptiness to decide whether that list needs a first fetch.
	 */
	private ArrayList<RentInfo> mRentInfoList = new ArrayList<RentInfo> ();
	private ArrayList<RentInfo> mRentInfoSortDistanceList = new ArrayList<RentInfo> ();
	private ArrayList<Integer> mMoneyRequests = new ArrayList<Integer>(); // 列表从第1页重新加载后发出的请求
	private ArrayList<Integer> mDisRequests = new ArrayList<Integer>();
	/**
	 * Index of the last visible row, footer included, as computed in each list's onScroll.
	 */
	private int lastItem_money;
	private int lastItem_dis;
	
	/**
	 * Handler for the price list, bound to the thread that creates the fragment. Message 0 shows
	 * the footer and loads the next page with the current money_sort; message 1 hides the footer
	 * and detaches it from the list.
	 */
	private Handler mHandler_money = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch (msg.what)
			{
				case 0:
					moreView.setVisibility(View.VISIBLE);
					getRentBySortMoney(money_sort);
					break;
				case 1:
					moreView.setVisibility(View.GONE);
					mRentListView.removeFooterView(moreView);
					break;
			}
		};
	}; 
	/**
	 * Same message protocol as mHandler_money, applied to the distance list and its footer.
	 */
	private Handler mHandler_dis = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch (msg.what)
			{
				case 0:
					moreView_dis.setVisibility(View.VISIBLE);
					getRentByDistance(distance_sort);
					break;
				case 1:
					moreView_dis.setVisibility(View.GONE);
					mRentDistanceSortListView.removeFooterView(moreView_dis);
					break;
			}
		};
	}; 

	
	/**
	 * Both lists are built before initStortBar runs, because that method sets their visibility and
	 * fires the first price-ordered request. The title bar and tab group are wired afterward.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_rent_list_fragment, container, false);
		mRentListView = (ListView) view.findViewById(R.id.lv_rent_money_sort);
		moreView = LayoutInflater.from(mApp).inflate(R.layout.footer_more_layout, null);
		// With the footer attached, it occupies the row at position getCount() of the adapter,
		// which the scroll check below relies on.
		mRentListView.addFooterView(moreView);
		mRentAdapter = new RentAdapter(mActivity);
		
		mRentListView.setAdapter(mRentAdapter);
		mRentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{		
				// The bounds check keeps taps on the footer, whose position equals the adapter
				// count, from being read as a listing. The chosen item reaches the detail screen
				// through the static DataManager.rentInfo, and DataManager.current_rent_type picks
				// the office or the commercial detail activity.
				if (mRentAdapter != null && position < mRentAdapter.getCount()) {
					
					DataManager.rentInfo = (RentInfo) mRentAdapter.getItem(position);
					Intent intent = new Intent();
					if(DataManager.current_rent_type == 1){
						intent.setClass(mActivity,OfficeBuildCenterActivity.class);
					}
					else if(DataManager.current_rent_type == 2){
						intent.setClass(mActivity, CommercialCenterActivity.class);
					}
					startActivity(intent);
				}
			}
		});
		
		mRentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	// lastItem_money equals the adapter count only while the footer row is on screen.
            	// For example, 10 items with rows 5 to 10 visible gives 5 + 6 - 1 = 10. Once the
            	// footer is removed after an error, the largest value is count - 1, so paging
            	// stops. The check runs when scrolling settles to idle rather than on every scroll
            	// frame.
            	if(lastItem_money == mRentAdapter.getCount() && scrollState == SCROLL_STATE_IDLE){

            		moreView.setVisibility(View.VISIBLE);
            		mHandler_money.sendEmptyMessage(0);
            	}
            }
                  
            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
            	lastItem_money = firstVisibleItem + visibleItemCount - 1;
            }
    }); 
		
		mRentDistanceSortListView = (ListView) view.findViewById(R.id.lv_rent_distance_sort);
		moreView_dis = LayoutInflater.from(mApp).inflate(R.layout.footer_more_layout, null);
		mRentDistanceSortListView.addFooterView(moreView_dis);
		mDistanceSortRentAdapter = new RentAdapter(mActivity);
		
		mRentDistanceSortListView.setAdapter(mDistanceSortRentAdapter);
		mRentDistanceSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{		
				// Mirrors the price list's tap handling for the distance list.
				if (mDistanceSortRentAdapter != null && position < mDistanceSortRentAdapter.getCount()) {

					DataManager.rentInfo = (RentInfo) mDistanceSortRentAdapter.getItem(position);
					Intent intent = new Intent();
					if(DataManager.current_rent_type == 1){
						intent.setClass(mActivity,OfficeBuildCenterActivity.class);
					}
					else if(DataManager.current_rent_type == 2){
						intent.setClass(mActivity, CommercialCenterActivity.class);
					}
					startActivity(intent);
				}
			}
		});
		
		mRentDistanceSortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	// Same footer-visibility test as the price list, using lastItem_dis.
            	if(lastItem_dis == mDistanceSortRentAdapter.getCount() && scrollState == SCROLL_STATE_IDLE){
            		moreView_dis.setVisibility(View.VISIBLE);
            		mHandler_dis.sendEmptyMessage(0);
            	}
            }
                  
            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem,
                            int visibleItemCount, int totalItemCount) {
            	lastItem_dis = firstVisibleItem + visibleItemCount - 1;
            }
    }); 
		
		initStortBar(view);
		mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);
		mTitleBar.findViewById(R.id.iv_close);
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setText(R.string.select);
		mTitleBarRightTextView.setVisibility(View.VISIBLE);
		mTitleBarRightTextView.setOnClickListener(this);
		
		// The iv_close slot is reused as a search button.
		mBtnRightImageView = (ImageView) mTitleBar.findViewById(R.id.iv_close);
		mBtnRightImageView.setVisibility(View.VISIBLE);
		mBtnRightImageView.setImageResource(R.drawable.icon_search);
		mBtnRightImageView.setOnClickListener(this);
		
		mTopTabGroup = (RadioGroup) mTitleBar.findViewById(R.id.main_top_tab);
		// The host activity must be a MainActivity for this cast. Checking the position tab asks
		// it to switch to fragment 3; any other id is ignored.
		mTopTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				MainActivity mainActivity = (MainActivity) getActivity();
				switch (checkedId)
				{
					case R.id.rb_tab_position:
						mainActivity.switchFragment(3);
						break;
					default:
						break;
				}
			}
		});
		
		((RadioButton) mTopTabGroup.findViewById(R.id.rb_tab_list)).setChecked(true);
		return view;
	}
	
	/**
	 * Wires the two sort buttons, looks up their labels and icons, puts the bar into its default
	 * price-focused state, then fires the first page-1 price request. The listeners use tv_* and
	 * img_* views found further down, which works because clicks can only arrive after this method
	 * returns.
	 */
	private void initStortBar(View view){
		mSortBar = (LinearLayout) view.findViewById(R.id.sort_bar);
		item_btn_distance = mSortBar.findViewById(R.id.item_btn_distance);
		item_btn_money = mSortBar.findViewById(R.id.item_btn_money);
		
		item_btn_distance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				    
					// A second tap on the focused button flips the direction and restarts from
					// page 1, which empties the adapter and drops replies to earlier requests.
					if(focus_distance)
				    {
				    	if(distance_up){
				    		distance_up = false;
				    		distance_sort = "2";
				    		img_sort_distance.setImageResource(R.drawable.icon_sort_down);
				    	}
				    	else{
				    		distance_up = true;
				    		distance_sort = "3";
				    		img_sort_distance.setImageResource(R.drawable.icon_sort_up);
				    	}
				    	dis_page_index = 1;
				    	getRentByDistance(distance_sort);
				    }
					else{
						focus_distance = true;
						focus_money = false;
						tv_distance.setTextColor(mApp.getResources().getColor(R.color.red));
						tv_money.setTextColor(mApp.getResources().getColor(R.color.gray));
						mRentDistanceSortListView.setVisibility(View.VISIBLE);
						mRentListView.setVisibility(View.GONE);
						img_bottom_distance.setVisibility(View.VISIBLE);
						img_bottom_money.setVisibility(View.GONE);
						// Switching to the distance list fetches only when no page has been
						// received yet. Switching back and forth therefore keeps the loaded rows
						// and their page counter.
						if(mRentInfoSortDistanceList.isEmpty()){
							getRentByDistance(distance_sort);
						}
					}
			}
		});	
		
		item_btn_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				    if(focus_money)
				    {
				      if(money_up)
				      {
					    money_up = false;
					    money_sort = "0";
					    img_sort_money.setImageResource(R.drawable.icon_sort_down);
				      }
				      else
				      {
				    	money_sort = "1";
				    	money_up = true;
					    img_sort_money.setImageResource(R.drawable.icon_sort_up);
				      }
					  money_page_index = 1;
				      getRentBySortMoney(money_sort);
				    }
				    else{
				    	focus_money = true;
						focus_distance = false;
						tv_money.setTextColor(mApp.getResources().getColor(R.color.red));
						tv_distance.setTextColor(mApp.getResources().getColor(R.color.gray));
						mRentListView.setVisibility(View.VISIBLE);
						mRentDistanceSortListView.setVisibility(View.GONE);
						img_bottom_money.setVisibility(View.VISIBLE);
						img_bottom_distance.setVisibility(View.GONE);
						// Same rule as the distance button, applied to the price list.
						if(mRentInfoList != null && mRentInfoList.isEmpty()){
							getRentBySortMoney(money_sort);
						}
				    }
			}
		});
		
		tv_distance = (TextView) mSortBar.findViewById(R.id.tv_distance);
		tv_money = (TextView) mSortBar.findViewById(R.id.tv_money);
		img_bottom_money = mSortBar.findViewById(R.id.img_bottom_money);
		img_bottom_distance = mSortBar.findViewById(R.id.img_bottom_distance);
		img_sort_money = (ImageView) view.findViewById(R.id.img_sort_money);
		img_sort_distance = (ImageView) view.findViewById(R.id.img_sort_distance);
		img_bottom_money.setVisibility(View.VISIBLE);
		img_bottom_distance.setVisibility(View.GONE);
		tv_money.setTextColor(mApp.getResources().getColor(R.color.red));
		tv_distance.setTextColor(mApp.getResources().getColor(R.color.gray));
		mRentListView.setVisibility(View.VISIBLE);
		mRentDistanceSortListView.setVisibility(View.GONE);
		money_up = false;
		getRentBySortMoney(money_sort);
	}
	/**
	 * Does nothing until DataManager.commercialInfo is set. On page 1 it empties the adapter,
	 * forgets pending ids so stale replies are ignored, and restores the footer if an error
	 * removed it. It then copies the area id and coordinates into the shared fields and requests
	 * the page in dis_page_index.
	 */
	private void getRentByDistance(String sort){
		if(DataManager.commercialInfo != null){
			if((mDistanceSortRentAdapter != null) && (dis_page_index == 1))
			{
				mDistanceSortRentAdapter.removeAll();
				mDistanceSortRentAdapter.notifyDataSetChanged();
				mDisRequests.clear();
				if (mRentDistanceSortListView.getFooterViewsCount() == 0) mRentDistanceSortListView.addFooterView(moreView_dis);
			}
			circle_id = DataManager.commercialInfo.getM_IntId();  
			latitude = DataManager.commercialInfo.getM_strLat();
			longitude = DataManager.commercialInfo.getM_strLng();
			getRentHouseSortDistanceList(circle_id, longitude, latitude, sort);
		}
	}
	
	/**
	 * Price-list counterpart of getRentByDistance, using money_page_index, mMoneyRequests and
	 * moreView.
	 */
	private void getRentBySortMoney(String sort){
		if(DataManager.commercialInfo != null){
			if((mRentAdapter != null) && (money_page_index == 1))
			{
				mRentAdapter.removeAll();
				mRentAdapter.notifyDataSetChanged();
				mMoneyRequests.clear();
				if (mRentListView.getFooterViewsCount() == 0) mRentListView.addFooterView(moreView);
			}
			circle_id = DataManager.commercialInfo.getM_IntId();  
			latitude = DataManager.commercialInfo.getM_strLat();
			longitude = DataManager.commercialInfo.getM_strLng();
			getRentHouseList(circle_id, longitude, latitude, sort);
		}
	}
	
  /**
   * Builds a distance request that always asks for page 1 and leaves dis_page_index unchanged. Its
   * id is registered in mDisRequests so the reply is accepted.
   */
  public void getRentHouseByDistanceList(String circle_id, String longitude, String latitude, String sort)
  {
    if (!TextUtils.isEmpty(circle_id))
    {
    	// Coordinates saved in the activity's shared preferences under "lng" and "lat" take
    	// precedence; the passed values are used only when those keys are absent.
    	String lng = mActivity.mSp.getString("lng",longitude);
	    String lat = mActivity.mSp.getString("lat",latitude);
    	String rent_type  = String.valueOf(DataManager.current_rent_type);
    	String page_index = "1"; 
	   Hashtable<String, String> body = JSONManager.getJsonBuilder().buildRentHouseList(circle_id, rent_type, page_index, lng, lat, sort, "10");
	      mDisRequests.add(NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_RENT_HOUSELIST_DIS, body, this));
    }
  }
  
  public void getRentHouseList(String circle_id, String longitude, String latitude, String sort)
  {
    // An empty area id sends nothing and leaves the page counter and pending ids unchanged.
    if (!TextUtils.isEmpty(circle_id))
    {
      String lng = mActivity.mSp.getString("lng",longitude);
      String lat = mActivity.mSp.getString("lat",latitude);
      lng = mActivity.mSp.getString("lng",lng);
      lat = mActivity.mSp.getString("lat",lat);
      String rent_type  = String.valueOf(DataManager.current_rent_type);
      // Asks for 10 rows per page. The counter is advanced right after the body is built, so the
      // next scroll asks for the following page even if this one has not answered. For example,
      // starting at 1, the request carries "1" and money_page_index becomes 2.
      Hashtable<String, String> body = JSONManager.getJsonBuilder().buildRentHouseList(circle_id,  rent_type, String.valueOf(money_page_index), lng, lat, sort, "10");
      money_page_index++;
      // The id returned by sendRequest is recorded so onNetResponse can tell this reply apart from
      // stale ones.
      mMoneyRequests.add(NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_RENT_HOUSELIST_MONEY, body, this));
    }
  }
	
	static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	// Converts BD-09 coordinates to GCJ-02
	public static double[] bd_decrypt(double bd_lon, double bd_lat){
			
			// Subtracts the fixed offsets, converts to polar form while nudging the radius by a
			// sine term and the angle by a cosine term, then converts back. Element 0 of the
			// result is longitude and element 1 is latitude.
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
	
  /**
   * Distance-list counterpart of getRentHouseList, with the same preference lookup and page size,
   * using dis_page_index and mDisRequests.
   */
  public void getRentHouseSortDistanceList(String circle_id, String longitude, String latitude, String sort)
  {
    if (!TextUtils.isEmpty(circle_id))
    {
    	
    	String lng = mActivity.mSp.getString("lng",longitude);
    	String lat = mActivity.mSp.getString("lat",latitude);
    	String rent_type  = String.valueOf(DataManager.current_rent_type);
    	Hashtable<String, String> body = JSONManager.getJsonBuilder().buildRentHouseList(circle_id,  rent_type,String.valueOf(dis_page_index), lng, lat, sort, "10");
      
      dis_page_index += 1;
      mDisRequests.add(NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_RENT_HOUSELIST_DIS, body, this));
    }
  }
	
	/**
	 * Needs onCreateView to have run, since it touches the views directly. Resets sort directions,
	 * focus and both page counters to their defaults. Empties the distance list and its pending
	 * ids so the next switch to it refetches. Reloads the price list from page 1, which clears
	 * that list's adapter and pending ids.
	 */
	public void refreshData()
	{
		((RadioButton) mTopTabGroup.findViewById(R.id.rb_tab_list)).setChecked(true);
		img_bottom_money.setVisibility(View.VISIBLE);
		img_bottom_distance.setVisibility(View.GONE);
		tv_money.setTextColor(mApp.getResources().getColor(R.color.red));
		tv_distance.setTextColor(mApp.getResources().getColor(R.color.gray));
		mRentListView.setVisibility(View.VISIBLE);
		mRentDistanceSortListView.setVisibility(View.GONE);
		money_up = false;
		money_sort = "0";
		distance_up = false;
		distance_sort = "2";
		money_page_index = 1;
		dis_page_index = 1;
		focus_money = true;
		focus_distance = false;
		mRentInfoSortDistanceList.clear();
		mDisRequests.clear();
		mDistanceSortRentAdapter.removeAll();
		mDistanceSortRentAdapter.notifyDataSetChanged();
		getRentBySortMoney("0");
	}

	@Override
	public void onClick(View view)
	{
		// Both the search icon and the right-hand text open SearchActivity.
		switch (view.getId())
		{
			case R.id.iv_close:
			case R.id.tv_btn_right:
				
				Intent intent = new Intent();
				intent.setClass(mApp,SearchActivity.class);
				startActivity(intent);
				
			default:
				break;
		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		switch (eventId) {
		case ConnectEvent.HTTP_RENT_HOUSELIST_MONEY: {
			if (!mMoneyRequests.remove((Integer) requestId)) break; // 换序或刷新前的请求
			// The reply's page replaces mRentInfoList and is appended to the adapter, so the
			// adapter accumulates pages while the field holds only the latest one.
			RentInfoListEntity result = (RentInfoListEntity)responseData;
	    	 if ((this.mRentInfoList != null) && (!this.mRentInfoList.isEmpty())) {
	 	        this.mRentInfoList.clear();
	 	    }
			 this.mRentInfoList = result.getmRentInfoList();			 
			 mRentAdapter.addAll(mRentInfoList);
			 mRentAdapter.notifyDataSetChanged();
			 moreView.setVisibility(View.GONE);
			 break;
		}

		case ConnectEvent.HTTP_RENT_HOUSELIST_DIS: {
			// Ids absent from mDisRequests belong to requests sent before the last page-1 reload
			// or already answered, and are ignored.
			if (!mDisRequests.remove((Integer) requestId)) break;
			RentInfoListEntity result = (RentInfoListEntity)responseData;
	    	 if ((this.mRentInfoSortDistanceList != null) && (!this.mRentInfoSortDistanceList.isEmpty())) {
	 	        this.mRentInfoSortDistanceList.clear();
	 	    }	 
			 this.mRentInfoSortDistanceList = result.getmRentInfoList();
			 mDistanceSortRentAdapter.addAll(mRentInfoSortDistanceList);
			 mDistanceSortRentAdapter.notifyDataSetChanged();
			 moreView_dis.setVisibility(View.GONE);
			 break;
		}
		
		default:
		      break;
		}

	}

	/**
	 * For a pending request, hides the footer, shows the server message if there is one, and posts
	 * message 1 so the footer is detached. With the footer gone, the scroll check can no longer
	 * match, so paging stops until a page-1 load re-adds it. Stale ids are ignored, as in
	 * onNetResponse.
	 */
	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
		switch (eventId)
	    {
	      case ConnectEvent.HTTP_RENT_HOUSELIST_MONEY: 
	    	  if (!mMoneyRequests.remove((Integer) requestId)) break;
	    	  moreView.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(msg)) {
					ToastFactory.showShortToast(mApp, msg);
				}
	    	  mHandler_money.sendEmptyMessage(1);
	    	 break;
	      case ConnectEvent.HTTP_RENT_HOUSELIST_DIS: 
	    	  if (!mDisRequests.remove((Integer) requestId)) break;
	    	  moreView_dis.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(msg)) {
					ToastFactory.showShortToast(mApp, msg);
				}
	    	  mHandler_dis.sendEmptyMessage(1);
	    	 break;
	      default:
	        break;}

	}

}
