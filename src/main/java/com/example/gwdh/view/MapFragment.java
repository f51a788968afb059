/*
 * Shows a 2D AMap map with business-circle markers, and after a circle marker is tapped,
 * rent-listing markers for that circle. onCreateView sets up the map and title bar and calls
 * getCommercialInfoList. The reply reaches onNetResponse, which stores the list and calls initData
 * to draw numbered markers. Tapping one calls getRentHouseList, whose reply goes to initRentData
 * and replaces those markers. Tapping a rent marker opens CommercialCenterActivity. Each marker
 * carries its bean through setObject, and the bean's flag (0 circle, 1 rent) tells onMarkerClick
 * which case applies, while location fixes taken between onResume and onPause are saved to shared
 * preferences and drawn as a single marker.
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
 * ************地图主页面*****************
 */
public class MapFragment extends BaseFragment implements View.OnClickListener, AMap.OnMarkerClickListener,
        LocationSource.OnLocationChangedListener, LocationSource, AMapLocationListener, INetListener {

	/**
	 * Shared instance returned by newInstance, so the same fragment object and its cached view are
	 * reused every time it is shown.
	 */
	private static MapFragment fragment=null;
	
	private MapView mapView;
	private AMap aMap;
	
    public static final int POSITION = 0;
    
    private LinearLayout mTitleBar;
    private TextView mTitleText;
    private TextView mTitleBarRightTextView;
    private ImageView mBtnRightImageView;
    private RadioGroup mTopTabGroup;
    /**
     * Holds the business circles from the latest HTTP_BUSINESSCIRCLELIST reply; each reply
     * replaces the list rather than adding to it.
     */
    private ArrayList<CommercialInfo> mCommercialList = new ArrayList<CommercialInfo>();
    private ArrayList<RentInfo> rentInfoList = new ArrayList<RentInfo>();
    private ArrayList<CommercialInfo> mOfficeBuildList = new ArrayList<CommercialInfo>();
    private ArrayList<RentInfo> mOfficeBuildrentoList = new ArrayList<RentInfo>();
    /**
     * Holds whichever markers are currently drawn, circle or rent, with index i matching index i
     * of the list that built them; slots for entries without coordinates stay null.
     */
    private Marker[] markerArray;
    private MarkerOptions markerOption;
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate, so each resume
     * gets a fresh proxy.
     */
    private LocationManagerProxy mAMapLocationManager;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Kept so each new location fix can remove the previous marker before adding its own.
     */
    private Marker mLocationMarker;
    
    /**
     * Root view cached across onCreateView calls so the layout and MapView are built only once.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	if (view == null) {
            // 防止重复加载布局
            view = inflater.inflate(R.layout.map_fragment, null);
            mapView = (MapView)view.findViewById(R.id.mapView);
            // The MapView gets onCreate only on first inflation; later calls reuse the same
            // MapView and its AMap.
            mapView.onCreate(savedInstanceState);

            if (aMap == null) {
            	aMap = mapView.getMap();
            }

        } else {
            // A View can have only one parent, and adding the cached view while it is still
            // attached to the old container throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        
        // Camera and UI settings run on every call, including when the cached view is reused.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        aMap.setOnMarkerClickListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.radio_btn_pressed));// 设置小蓝点的图标
        // Zero-alpha stroke and fill plus a zero stroke width hide the accuracy circle, so only
        // the icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);

        
        mTitleBar = (LinearLayout) view.findViewById(R.id.title_bar);
        mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
        mTitleText.setText(R.string.app_name);
        mTitleBar.findViewById(R.id.iv_close);
        mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
        mTitleBarRightTextView.setText(R.string.select);
        mTitleBarRightTextView.setVisibility(View.VISIBLE);
        mTitleBarRightTextView.setOnClickListener(this);
        mBtnRightImageView = (ImageView) mTitleBar.findViewById(R.id.iv_close);
        mBtnRightImageView.setVisibility(View.VISIBLE);
        mBtnRightImageView.setImageResource(R.drawable.icon_search);
        mBtnRightImageView.setOnClickListener(this);
        mTitleBar.findViewById(R.id.view_serach).setOnClickListener(this);
        View btn_back = view.findViewById(R.id.btn_map_back);
        btn_back.setOnClickListener(this);
        
        mTopTabGroup = (RadioGroup) mTitleBar.findViewById(R.id.main_top_tab);
        // The position tab switches MainActivity to fragment 3 and the list tab to fragment 8.
        mTopTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				MainActivity mainActivity = (MainActivity) getActivity();
				switch (checkedId) {
				case R.id.rb_tab_position:
					mainActivity.switchFragment(3);
					break;
				case R.id.rb_tab_list:
					mainActivity.switchFragment(8);
					break;
				default:
					break;
				}
			}
		});
        RadioButton rb = (RadioButton) mTopTabGroup.findViewById(R.id.rb_tab_position);
        // The listener is already set, so if this button was not checked before, checking it fires
        // onCheckedChanged and switchFragment(3).
        rb.setChecked(true);
        
        // Circles are requested again on every onCreateView, including when the cached view is
        // reused.
        getCommercialInfoList();
        return view;

    }
	
    @Override
	public void onClick(View v) {
		// The search icon, the right-hand text and the search box all open SearchActivity.
		switch (v.getId()) {
		case R.id.iv_close:
		case R.id.tv_btn_right:
		case R.id.view_serach:
			Intent intent = new Intent();
			intent.setClass(mApp, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_map_back:
			// Redraws circle markers from the stored mCommercialList without a new request,
			// replacing any rent markers shown.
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
	 * Double-checked locking, so only the first call creates the instance and later calls return
	 * it.
	 */
	public static Fragment newInstance() {

		if (fragment == null) {
			synchronized (MapFragment.class) {
				if (fragment == null) {
					fragment = new MapFragment();
				}
			}
		}

		return fragment;

	}
	
	
	private void initData() {
		// Clears every marker from the previous draw, whether circle or rent markers.
		if (markerArray != null) {
			for (int i = 0; i < markerArray.length; i++) {
				if (markerArray[i] != null) markerArray[i].remove();
			}
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view,null);
		if (mCommercialList != null) {
			markerArray = new Marker[mCommercialList.size()];
			LatLng[] latlngArray = new LatLng[mCommercialList.size()];
			for (int i = 0; i < mCommercialList.size(); i++) {
				CommercialInfo commercial = mCommercialList.get(i);
				// Entries missing either coordinate string get no marker, and their slots in both
				// arrays stay null.
				if (commercial != null && !TextUtils.isEmpty(commercial.getM_strLat()) && !TextUtils.isEmpty(commercial.getM_strLng())) {
					// bd_decrypt takes longitude first and returns {lon, lat}, while LatLng wants
					// latitude first, hence ll[1] then ll[0].
					double[] ll = bd_decrypt( Double.parseDouble(commercial.getM_strLng()), Double.parseDouble(commercial.getM_strLat()));
					latlngArray[i] = new LatLng(ll[1], ll[0]);
					markerOption = new MarkerOptions();
					// Flag 0 marks this bean as a circle so onMarkerClick requests its rent list.
					commercial.setFlag(0);
					// This icon comes from the view inflated earlier, but it is replaced at the
					// second icon call by the freshly filled view.
					markerOption.icon(BitmapDescriptorFactory // "数字背景"
							.fromView(view));
					// A new view is inflated for each marker so each bitmap shows that circle's
					// own number and title.
					view = LayoutInflater.from(mActivity).inflate(// 设置商圈marker
							R.layout.maker_view, null);
					TextView tv_num = (TextView) view.findViewById(R.id.tv_id);
					TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
					markerOption.position(latlngArray[i]);
					markerOption.draggable(true);
					tv_num.setText(commercial.getM_strNumbers());
					tv_title.setText(commercial.getM_strTitle());
					markerOption.icon(BitmapDescriptorFactory
							.fromView(view));
					markerArray[i] = aMap
							.addMarker(markerOption);
					markerArray[i].setObject(commercial);
				}
			}
			// The camera centres on the single entry at index length/3, for example index 3 of 9
			// circles. The move is skipped when the list is empty or that entry has no
			// coordinates.
			if(latlngArray!=null&&latlngArray.length>0 && latlngArray[latlngArray.length/3]!=null){
				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(latlngArray[latlngArray.length/3]).build();
				if (bounds != null) {
					aMap
							.moveCamera(CameraUpdateFactory.newLatLngBounds(
									bounds, 12));
				}
			}
			// The camera then animates to zoom 11.5 whatever the bounds move did.
			aMap.animateCamera(CameraUpdateFactory.zoomTo(11.5f));
		}
		// Cleared so refreshData does not fetch circles again until login sets the flag after a
		// city change.
		Constants.change_city_one=false;
	}
	/**
	 * 功能：百度坐标转高德坐标
	 * @param bd_lon
	 * @param bd_lat
	 * @return
	 */
	static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
	/**
	 * Shifts the point by fixed offsets, converts it to polar form with small sine and cosine
	 * corrections, then returns to Cartesian. For example, lon 116.4065 and lat 39.906 become x =
	 * 116.4 and y = 39.9 before the correction, and d[0] holds longitude and d[1] latitude.
	 */
	public static double[] bd_decrypt(double bd_lon, double bd_lat)
	{
		double[] d = new double[2];
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		
		double  gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);
		d[0] = gg_lon;
		d[1] = gg_lat;
		return d;
	}

	
	/**
	 * Same marker-building flow as initData, but for the rent list, with the small marker layout,
	 * seat count labels and a closer zoom.
	 */
	private void initRentData() {
		if (markerArray != null) {
			for (int i = 0; i < markerArray.length; i++) {
				if (markerArray[i] != null) markerArray[i].remove();
			}
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.maker_view_small,null);
		if (rentInfoList != null) {
			markerArray = null;
			markerArray = new Marker[rentInfoList.size()];
			LatLng[] latlngArray = new LatLng[rentInfoList.size()];
			for (int i = 0; i < rentInfoList.size(); i++) {
				RentInfo rentInfo = rentInfoList.get(i);
				if (rentInfo != null) {
					// Flag 1 is set before the coordinate check, so entries that are not drawn are
					// still marked as rent.
					rentInfo.setFlag(1);
					if (rentInfo.getM_strLan() != null
							&& rentInfo.getM_strLng() != null) {
						double[] ll = bd_decrypt(Double.parseDouble(rentInfo.getM_strLng()), Double.parseDouble(rentInfo.getM_strLan()));
						latlngArray[i] = new LatLng(ll[1], ll[0]);
					}
					// Entries whose coordinate strings are null get no marker, and their slot in
					// markerArray stays null.
					if (latlngArray[i] == null) continue;// 没有坐标的房源不上图
					markerOption = new MarkerOptions();
					markerOption
							.icon(BitmapDescriptorFactory// "数字背景"
									.fromView(view));
					view = LayoutInflater.from(mActivity).inflate(
							R.layout.maker_view_small, null);
					TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
					markerOption.position(latlngArray[i]);
					markerOption.draggable(true);
					tv_id.setText(rentInfo.getSeat_count());
					markerOption.icon(BitmapDescriptorFactory
							.fromView(view));
					markerArray[i] = aMap
							.addMarker(markerOption);
					markerArray[i].setObject(rentInfo);
				}
			}
			// Same single-point centring as initData, at index length/3 of up to 1000 rent
			// entries, with padding 14.
			if(latlngArray!=null&&latlngArray.length>0 && latlngArray[latlngArray.length/3]!=null){
				LatLngBounds bounds = new LatLngBounds.Builder()
						.include(latlngArray[latlngArray.length/3]).build();
				if (bounds != null) {
					aMap
							.moveCamera(CameraUpdateFactory.newLatLngBounds(
									bounds, 14));
				}
			}
			// Zooms to 14, closer than the 11.5 used for circles.
			aMap.animateCamera(CameraUpdateFactory.zoomTo(14f));
		}
	}

	/**
	 * Called from outside to re-select the position tab; circles are fetched again only when
	 * change_city_one has been set, which login does on a city change.
	 */
	public void refreshData() {
		RadioButton rb = (RadioButton) mTopTabGroup
				.findViewById(R.id.rb_tab_position);
		rb.setChecked(true);
		if(Constants.change_city_one)
			getCommercialInfoList();

	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
        // Registering this as the location source makes the map call activate. Since onPause calls
        // deactivate, location updates run only while the fragment is resumed.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

	}

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView must get each lifecycle call to keep its own state in step.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    
    /**
     * 商圈信息列表
     * 
     */
    public void getCommercialInfoList() {
		// city_id is empty when none has been stored, for example before any login.
		String city_id = mActivity.mSp.getString("city_id", "");

		Hashtable<String, String> obj = JSONManager.getJsonBuilder()
				.buildBusinessCircleList(String.valueOf(2), city_id);
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_BUSINESSCIRCLELIST, obj, this);
	}

	/**
     * 根据商圈ID获取租房信息列表
     * 
     */
	public void getRentHouseList(String circle_id, String longitude, String latitude) {
    	
        // A null or empty circle ID sends no request, and the current markers stay.
        if (!TextUtils.isEmpty(circle_id)) {
    		// Asks for one page of up to 1000 entries, so everything after the first 1000 is never
    		// fetched.
    		String page_size = "1000";
    		// The stored fix from onLocationChanged wins; the tapped marker's position is used
    		// only when "lng" or "lat" is absent.
    		String lng = mActivity.mSp.getString("lng", longitude);
    		String lat = mActivity.mSp.getString("lat", latitude);
    		String type = String.valueOf(2);
    		String page_index = "1";
    		String orderType = "3";
    		Hashtable<String, String> obj = JSONManager.getJsonBuilder()
    				.buildRentHouseList(circle_id, type, page_index, lng, lat,
    						orderType, page_size);
    		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_RENT_HOUSELIST, obj,
    				this);
    	}
    	
    	
    }
    
    @Override
	public boolean onMarkerClick(Marker marker) {// 显示点详细信息
    	
    	// Every marker that carries an object holds a CommercialInfo or RentInfo, so this cast
    	// assumes both are BaseResult subclasses.
    	BaseResult base = (BaseResult) marker.getObject();
    	// 定位标记没有绑定数据
    	if (base == null) {
    		// The location marker carries no object; returning false leaves the tap to the map's
    		// default handling.
    		return false;
    	}
    	if (base.getFlag() == 0) {
    		CommercialInfo commercial = (CommercialInfo) marker.getObject();
    		LatLng ll = marker.getPosition();
    		getRentHouseList(commercial.getM_IntId(), String.valueOf(ll.longitude), String.valueOf(ll.latitude));
    	} else {
    		// The chosen listing reaches CommercialCenterActivity through the static
    		// DataManager.rentInfo, not through the intent.
    		DataManager.rentInfo = (RentInfo) marker.getObject();
    		Intent intent = new Intent();
    		intent.setClass(mActivity, CommercialCenterActivity.class);
    		startActivity(intent);
    	}
    		

		return true;
	}
    
    @Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		switch (eventId) {
		case ConnectEvent.HTTP_BUSINESSCIRCLELIST:
			CommercialInfoListEntity commercialEntity = (CommercialInfoListEntity) responseData;
			// The circle list is replaced before initData runs, and the btn_map_back redraw reuses
			// it later.
			mCommercialList = commercialEntity.getmCommercialInfoList();
			try {
				// Exceptions from initData are caught and dropped, so markers added before the
				// failing entry stay on the map.
				initData();
			} catch (Exception e) {
			}
			break;
		case ConnectEvent.HTTP_RENT_HOUSELIST:
			RentInfoListEntity rentEntity = (RentInfoListEntity) responseData;
			rentInfoList = rentEntity.getmRentInfoList();
			initRentData();
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode, String msg) {
		// Empty or null error messages show no toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastFactory.showShortToast(mApp, msg);
		}

	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(mActivity);
        }
        // Requests network-based fixes at most every 2000 ms and 10 m, delivered to
        // onLocationChanged(AMapLocation).
        mAMapLocationManager.requestLocationData(
				"lbs", 2000, 10, this);
		
	}

	@Override
	public void deactivate() {
		// Undoes activate: stops updates, destroys the proxy and sets it to null so the next
		// activate makes a new one.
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

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		aMapLocation.getLatitude();
		aMapLocation.getLongitude();
		// Each fix overwrites "lat" and "lng", which getRentHouseList reads before falling back to
		// the marker position.
		mActivity.mSp.edit().putString("lat", String.valueOf(aMapLocation.getLatitude())).commit();
		mActivity.mSp.edit().putString("lng", String.valueOf(aMapLocation.getLongitude())).commit();
		
		markerOption = new MarkerOptions();
		markerOption.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
		markerOption.draggable(true);
		// 设置小蓝点的图标
		markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.radio_btn_pressed));
		
		// Removing the old marker first keeps exactly one location marker on the map.
		if (mLocationMarker != null) mLocationMarker.remove();// 只留一个当前位置标记
		mLocationMarker = aMap.addMarker(markerOption);
		
	}
    
}
