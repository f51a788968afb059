/*
 * Shows office locations on an AMap 2D map in two levels. On creation it requests the commercial
 * areas for the city id saved in mActivity.mSp, and onNetResponse passes the reply to initData,
 * which draws numbered markers. Tapping an area marker (flag 0) requests rent listings near it,
 * and initRentData draws the reply as smaller markers. Tapping a listing (flag 1) stores it in
 * DataManager.rentInfo and opens OfficeBuildCenterActivity. Both levels share markerArray, so each
 * redraw first removes the previous set, and while resumed the fragment also feeds the map its own
 * device-position marker.
 */
package com.example.gwdh.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.example.gwdh.BaseFragment;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.CommercialInfo;
import com.example.gwdh.bean.CommercialInfoListEntity;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.bean.RentInfoListEntity;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;
import com.example.gwdh.utils.ToastFactory;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Receives its own map's marker clicks and location fixes and NetManager replies; newInstance
 * hands out one shared instance, so view and aMap survive across onCreateView calls.
 */
public class OfficebuildingMapFragment extends BaseFragment implements View.OnClickListener,AMap.OnMarkerClickListener,LocationSource.OnLocationChangedListener,
															LocationSource, AMapLocationListener, INetListener{
	
	
	/**
	 * Inflated once and kept; later onCreateView calls return the same view.
	 */
	private View view;
	private AMap aMap;
	private MapView mapView;
	private MarkerOptions markerOption;
	/**
	 * Markers of the level now shown, indexed like the list they came from; items without
	 * coordinates leave a null slot.
	 */
	private Marker[] markerArray;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * The one device-position marker, replaced on every fix.
	 */
	private Marker mLocationMarker;
	private static OfficebuildingMapFragment fragment = null;
	static double x_pi = 52.35987755982988;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private ImageView mBtnRightImageView;
	private TextView mTitleBarRightTextView;
	private RadioGroup mTopTabGroup;
	public static final int POSITION = 0;
	/**
	 * Replaced wholesale by each commercial-area reply and read by initData.
	 */
	private ArrayList<CommercialInfo> mCommercialList =new ArrayList<CommercialInfo>();
	/**
	 * Replaced wholesale by each rent-list reply and read by initRentData.
	 */
	private ArrayList<RentInfo> rentInfoList =new ArrayList<RentInfo>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds the view and binds the map; later calls must detach the kept view
		// from its old parent, because a view that still has a parent can't be added again.
		if (view == null) {
			view = inflater.inflate(R.layout.map_office_fragment, null);
			mapView = (MapView)view.findViewById(R.id.mapView);
			// getMap is only used after mapView has received onCreate with the saved state; the
			// other lifecycle calls are forwarded further down.
			mapView.onCreate(savedInstanceState);// 此方法必须重写
			if (aMap == null) {
				aMap = mapView.getMap();
			}
		}else {
			ViewGroup mParent = (ViewGroup) view.getParent();
			if(mParent != null){
				mParent.removeView(view);
			}
		}
		// Clears every overlay, old area markers and the location marker included, before a fresh
		// list is requested.
		aMap.clear();

		aMap.moveCamera (CameraUpdateFactory.zoomTo(12));
		aMap.setOnMarkerClickListener(this);

		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		
		// Only the icon is drawn: stroke and fill are fully transparent and the stroke width is
		// zero, so no accuracy circle shows.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.radio_btn_pressed));
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));  
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));  
        myLocationStyle.strokeWidth(0); 
		aMap.setMyLocationStyle(myLocationStyle);
		
		mTitleBar = (LinearLayout)view.findViewById(R.id.title_bar);
		mTitleText = (TextView)mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);
		mBtnRightImageView = (ImageView)mTitleBar.findViewById(R.id.iv_close);
		
		mTitleBarRightTextView = (TextView)mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setText(R.string.select);
		mTitleBarRightTextView.setVisibility(View.VISIBLE);
		mTitleBarRightTextView.setOnClickListener(this);
		
		mBtnRightImageView = (ImageView)mTitleBar.findViewById(R.id.iv_close);
		mBtnRightImageView.setVisibility(View.VISIBLE);
		mBtnRightImageView.setImageResource(R.drawable.icon_search);
		mBtnRightImageView.setOnClickListener(this);
		
		View view_serach = mTitleBar.findViewById(R.id.view_serach);
		view_serach.setOnClickListener(this);
		
		view.findViewById(R.id.btn_map_back).setOnClickListener(this);
		
		 mTopTabGroup = (RadioGroup)mTitleBar.findViewById(R.id.main_top_tab);
		 // Tabs swap fragments through MainActivity, the position tab to index 3 and the list tab
		 // to index 8.
		 mTopTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			    	MainActivity mainActivity =(MainActivity) getActivity();
					switch (checkedId) {
					case R.id.rb_tab_position:
						mainActivity.switchFragment(3);
						break;
					case R.id.rb_tab_list:
					    mainActivity.switchFragment(8);
					    break;
					}
			}
			});
		 
		((RadioButton)mTopTabGroup.findViewById(R.id.rb_tab_position)).setChecked(true);
		
		// Starts the load chain; the reply comes back in onNetResponse, which calls initData.
		getCommercialInfoList();
		
		
		return view;
	}
	
	@Override
	public void onClick(View view) {
		// The search icon, the right title text and the search view all open SearchActivity; the
		// map back button redraws the area markers from the stored list, which also removes any
		// rent markers.
		switch (view.getId()) {
		case R.id.iv_close:
		case R.id.tv_btn_right:
		case R.id.view_serach:
			Intent intent=new Intent();
			intent.setClass(mApp, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_map_back:
			// Exceptions while placing markers, such as a NumberFormatException from parseDouble,
			// are caught and dropped, so markers added before the failure stay on the map.
			try {
				initData();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Creates the shared instance on the first call, checking twice around a class lock.
	 */
	public static Fragment newInstance() {
		if(fragment==null){
			synchronized (MapFragment.class) {
				if (fragment == null) {
					fragment = new OfficebuildingMapFragment();
				}
			}
		}
		return fragment;
	}
	
	/**
	 * Removes the markers of whichever level is shown, then adds one marker for each area with
	 * non-empty latitude and longitude strings, tagged flag 0 so a click loads its listings. The
	 * camera then goes to the area at index length/3 and zooms to 11.5, and change_city_two is
	 * cleared so refreshData won't reload until it is set again.
	 */
	private void initData(){
		int i;
		if(markerArray!=null){
			for(i = 0; i < markerArray.length; i++){
				if(markerArray[i]!=null) markerArray[i].remove();
			}
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view, null);
		if(mCommercialList!=null){
			markerArray=new Marker[mCommercialList.size()];
			LatLng[] latlngArray=new LatLng[mCommercialList.size()];
			for(i=0;i<mCommercialList.size();i++){
				CommercialInfo commercialInfo=mCommercialList.get(i);
				if(commercialInfo!=null && !TextUtils.isEmpty(commercialInfo.getM_strLat()) && !TextUtils.isEmpty(commercialInfo.getM_strLng())){
					// Longitude goes in first and comes back in ll[0], latitude in ll[1], so
					// LatLng gets them back in latitude, longitude order.
					double[] ll = bd_decrypt(Double.parseDouble(commercialInfo.getM_strLng()),
										Double.parseDouble(commercialInfo.getM_strLat()) );
					latlngArray[i] = new LatLng(ll[1], ll[0]);
					markerOption = new MarkerOptions();
					commercialInfo.setFlag(0);
					markerOption.icon(BitmapDescriptorFactory.fromView(view));
					// Each marker gets its own freshly inflated view, filled below with the area
					// number and title and then rendered into the icon that addMarker uses.
					view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view, null);
					TextView tv_num = (TextView) view.findViewById(R.id.tv_id);
					TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
					markerOption.position(latlngArray[i]);
					markerOption.draggable(true);
					tv_num.setText(commercialInfo.getM_strNumbers());
					tv_title.setText(commercialInfo.getM_strTitle());
					markerOption.icon(BitmapDescriptorFactory.fromView(view));//地图的图标
					markerArray[i] = aMap.addMarker(markerOption);
					markerArray[i].setObject(commercialInfo);
				}
			 }
			// Only one point is used: with 7 areas the index is 7/3 = 2. If that area had no
			// coordinates, the camera only zooms and does not move. The 12 is padding in pixels.
			if(latlngArray != null && latlngArray.length > 0 && latlngArray[latlngArray.length/3] !=null) {
				LatLngBounds bounds = new LatLngBounds.Builder().include(latlngArray[latlngArray.length/3]).build();
				if(bounds != null){
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 12));
				}
			    }
			// This runs after the move, so the final zoom is 11.5 whatever zoom the bounds move
			// picked.
			aMap.animateCamera (CameraUpdateFactory.zoomTo(11.5f));
		}
		Constants.change_city_two = false;
	}
	
	/**
	 * Does the same redraw as initData for rent listings, with these differences: flag 1 makes a
	 * click open the detail screen, the smaller icon shows the seat count, the camera ends at zoom
	 * 14, and change_city_two is left as it is.
	 */
	private void initRentData(){
		int i;
		if(markerArray!=null){
			for(i = 0; i < markerArray.length; i++){
				if(markerArray[i]!=null) markerArray[i].remove();
			}
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view_small, null);
		if(rentInfoList!=null){
			markerArray=null;
			markerArray=new Marker[rentInfoList.size()];
			LatLng[] latlngArray=new LatLng[rentInfoList.size()];
			for(i=0;i<rentInfoList.size();i++){
				RentInfo rentInfo=rentInfoList.get(i);
				if(rentInfo!=null){
					rentInfo.setFlag(1);
					if(rentInfo.getM_strLan()!=null && rentInfo.getM_strLng() != null){
					double[] ll=bd_decrypt(Double.parseDouble(rentInfo.getM_strLng()),Double.parseDouble(rentInfo.getM_strLan()) );
					latlngArray[i]= new LatLng(ll[1], ll[0]);
					}
					// Listings without coordinates keep a null slot in both arrays and get no
					// marker.
					if(latlngArray[i]==null) continue;// 没有坐标的房源不上图
					markerOption = new MarkerOptions();
					markerOption.icon(BitmapDescriptorFactory.fromView(view));
					view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view_small, null);
					TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
					markerOption.position(latlngArray[i]);
					markerOption.draggable(true);
					tv_id.setText(rentInfo.getSeat_count());
					markerOption.icon(BitmapDescriptorFactory.fromView(view));//地图的图标
					markerArray[i] = aMap.addMarker(markerOption);
					markerArray[i].setObject(rentInfo);
				}
			}
			if(latlngArray != null && latlngArray.length > 0 && latlngArray[latlngArray.length/3] !=null) {
				LatLngBounds bounds = new LatLngBounds.Builder().include(latlngArray[latlngArray.length/3]).build();
				if(bounds != null){
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
				}
			    }
			aMap.animateCamera (CameraUpdateFactory.zoomTo(14));
		}
	}
		
		/**
		 * Re-checks the position tab, which fires the tab listener only if that tab was not
		 * already checked. Areas are reloaded only while Constants.change_city_two is set.
		 */
		public void refreshData() {
			((RadioButton)mTopTabGroup.findViewById(R.id.rb_tab_position)).setChecked(true);
			if(Constants.change_city_two){
				getCommercialInfoList();
			}
		}
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		/**
		 * Registering this fragment as location source makes the map call activate, which starts
		 * updates; the built-in location button stays hidden.
		 */
		@Override
		public void onResume() {
			super.onResume();
			mapView.onResume();
			aMap.setLocationSource(this);// 设置定位监听
			aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
		}

		@Override
		public void onPause() {
			super.onPause();
			mapView.onPause();

			// Calling deactivate directly stops updates and releases the manager while paused;
			// onResume turns them back on through setMyLocationEnabled.
			deactivate();
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			mapView.onSaveInstanceState(outState);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mapView.onDestroy();
		}
		
		/**
		 * Asks for page 1 of areas for the saved city id, or an empty id if none is saved; the
		 * reply arrives as HTTP_BUSINESSCIRCLELIST.
		 */
		public void getCommercialInfoList(){
			String city_id = mActivity.mSp.getString("city_id",""); 
			 Hashtable<String, String> body = JSONManager.getJsonBuilder().buildBusinessCircleList(String.valueOf(1),city_id);
			 NetManager.getHttpConnect().sendRequest(
						Constants.SERVER_URL, 
						ConnectEvent.HTTP_BUSINESSCIRCLELIST,
						body, this);
		}
		

		/**
		 * Sends nothing for an empty circle_id. Saved lng and lat in mActivity.mSp take
		 * precedence, so the marker position passed in is only a fallback. The page, sort, rent
		 * type and seat count are fixed strings.
		 */
		public void getRentHouseList(String circle_id, String longitude, String latitude){
			if(!TextUtils.isEmpty(circle_id)){
				longitude = mActivity.mSp.getString("lng",longitude); 
				latitude = mActivity.mSp.getString("lat",latitude);
				String rent_type = String.valueOf(1);
				String page_index = "1";
				String sort = "3";
				String seat_count = "1000";
				Hashtable<String, String> body = JSONManager.getJsonBuilder()
						.buildRentHouseList(circle_id, rent_type, page_index, longitude, latitude, sort,seat_count);
				NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
						ConnectEvent.HTTP_RENT_HOUSELIST_MONEY, body, this);
			}
		}
		
		/**
		 * Subtracts fixed offsets from both coordinates, turns the point into a radius and an
		 * angle, and nudges each by a small sine or cosine term of the other coordinate times
		 * x_pi. It then converts back and returns longitude at index 0 and latitude at index 1,
		 * the same order as the arguments.
		 */
		public static double[] bd_decrypt(double bd_lon, double bd_lat)  
	    {  
		        double[] d= new double[2];
			    double x = bd_lon - 0.0065, y = bd_lat - 0.006;  
			    double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);  
			    double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);  
			    double gg_lon = z * Math.cos(theta);  
			    double gg_lat = z * Math.sin(theta);
			    d[0]=gg_lon;
			    d[1] =gg_lat;
			    return d;
	    }

		/**
		 * Each marker carries its list item as its object. Returning false for the location
		 * marker, which has none, leaves the click to the map's default handling, and returning
		 * true consumes it.
		 */
		@Override
		public boolean onMarkerClick(Marker marker) {
			BaseResult base = (BaseResult) marker.getObject();
			// 定位标记没有绑定数据
			if(base == null){
				return false;
			}
			if(base.getFlag()==0){
				CommercialInfo commercialInfo =(CommercialInfo) marker.getObject();
				LatLng latlng = marker.getPosition();
				getRentHouseList(commercialInfo.getM_IntId(), String.valueOf(latlng.longitude), String.valueOf(latlng.latitude));
			}else{
				// The chosen listing reaches OfficeBuildCenterActivity through the static
				// DataManager.rentInfo, not through the intent.
				DataManager.rentInfo =(RentInfo) marker.getObject();
				Intent intent=new Intent();
				intent.setClass(mActivity, OfficeBuildCenterActivity.class);
				startActivity(intent);
			}
			return true;
		}
		/**
		 * Each reply replaces its stored list and redraws that level, which also removes the other
		 * level's markers.
		 */
		@Override
		public void onNetResponse(final int eventId, final BaseResult responseData,
				int requestId) {
			switch (eventId) {
			case ConnectEvent.HTTP_BUSINESSCIRCLELIST:
				CommercialInfoListEntity commercialEntity = (CommercialInfoListEntity)responseData;
				mCommercialList =commercialEntity.getmCommercialInfoList();
				try {
					initData();
				} catch (Exception e) {
				}
				break;
			case ConnectEvent.HTTP_RENT_HOUSELIST_MONEY:
				RentInfoListEntity rentEntity = (RentInfoListEntity)responseData;
				rentInfoList =rentEntity.getmRentInfoList();
				 initRentData();
				break;
		
			}
		}
		
		/**
		 * Shows the server message only when there is one; the markers on the map stay as they
		 * are.
		 */
		@Override
		public void onNetResponseErr(final int eventId, final int requestId,
				final int errorCode, final String msg) {
		        if (!TextUtils.isEmpty(msg)) {
					ToastFactory.showShortToast(mApp, msg);
				}
		}
		
		
		
	    @Override
		public void onLocationChanged(Location aLocation) {
	    	
		}
	    
	    /**
	     * Keeps the listener and creates the location manager on first use, or again after
	     * deactivate released it; fixes arrive in onLocationChanged(AMapLocation).
	     */
	    @Override
	    public void activate(OnLocationChangedListener listener) {
	        mListener = listener;
	        if (mAMapLocationManager == null) {
	            mAMapLocationManager = LocationManagerProxy.getInstance(mActivity);
	        }
	        // 参数依次为定位provider、最短时间间隔(毫秒)、距离间隔(米)、定位监听者
	        mAMapLocationManager.requestLocationData(
	                "lbs", 2000, 10, this);
	    }

	    /**
	     * Nulls the manager after destroying it, so the next activate builds a new one.
	     */
	    @Override
	    public void deactivate() {
	        mListener = null;
	        if (mAMapLocationManager != null) {
	            mAMapLocationManager.removeUpdates(this);
	            mAMapLocationManager.destory();
	        }
	        mAMapLocationManager = null;
	    }

	    @Override
	    public void onProviderDisabled(String provider) {

	    }

	    @Override
	    public void onProviderEnabled(String provider) {

	    }

	    @Override
	    public void onStatusChanged(String provider, int status, Bundle extras) {

	    }

	    /**
	     * Draws the fix's latitude and longitude as a plain marker, without converting them and
	     * without passing them to mListener.
	     */
	    @Override
	    public void onLocationChanged(AMapLocation aLocation) {
	        markerOption = new MarkerOptions();
	        markerOption.position(new LatLng(aLocation.getLatitude(),aLocation.getLongitude()));
	        markerOption.draggable(true);
	        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.radio_btn_pressed));
	        if (mLocationMarker != null) mLocationMarker.remove();// 只留一个当前位置标记
	        mLocationMarker = aMap.addMarker(markerOption);
	    }
	}
