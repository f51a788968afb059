/*
 * Collects rental search criteria: a keyword, a business district picked in
 * SelectCommercialActivity, a price range from SeekBarExtend, a house type and, when
 * current_rent_type is 1, an area. onCreate requests the default price range and the area data.
 * Clicking the type item requests the type list. onNetResponse dispatches each response by event
 * id. Type and area are picked in a bottom dialog that lists DataManager's shared lists, and each
 * pick is stored in a field. The search button passes lowPrice, highPrice, keyword and area to
 * SearchResultActivity.
 */
package com.example.gwdh.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.SearchPriceInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.DataManager;
import com.example.gwdh.utils.ToastFactory;

import java.util.ArrayList;
import java.util.Hashtable;

public class SearchActivity extends BaseActivity implements View.OnClickListener,INetListener{

	/**
	 * Request code for SelectCommercialActivity, matched again in onActivityResult.
	 */
	public static final int circle = 0;

	private LinearLayout mTitleBar;

	private TextView mTitleText;

	private TextView mTitleBarRightTextView;

	private EditText et_keyword;

	private Button ok;

	/**
	 * Range slider whose change callback keeps lowPrice and highPrice current.
	 */
	private SeekBarExtend seekBar;
	
	private TextView tv_circle,tv_type,tv_area;
	
	private View item_select_area;
	
	/**
	 * One dialog, list and adapter are shared by the type and area pickers; each show call
	 * replaces all three.
	 */
	private Dialog select_dialog;
	
	private ListView select_listView;
	
	private SelectListAdapter select_adapter;
	
	private SearchPriceInfo searchPrice;
	
	/**
	 * The prices stay null until the slider moves or the price response arrives, circle_id stays
	 * null until a district is picked, and list_show_grade and area stay null until an item is
	 * tapped in their dialogs.
	 */
	private String lowPrice,highPrice,circle_id,keyword,list_show_grade,area;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_activity);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.app_name);

		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.iv_close).setVisibility(View.GONE);
		findViewById(R.id.tv_btn_right).setVisibility(View.GONE);
		
		findViewById(R.id.item_select_business_district).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.item_select_type).setOnClickListener(this);
		
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		
		tv_circle = (TextView) findViewById(R.id.tv_circle);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_area = (TextView) findViewById(R.id.tv_area);
		// Only the shared static value is reset; the list_show_grade field stays null until the
		// user picks a type.
		DataManager.list_show_grade = "不限"; // 新的搜索从不限类型开始
		if (DataManager.commercialInfo != null) {
			tv_circle.setText(DataManager.commercialInfo.getM_strTitle());
		}
		
		item_select_area = findViewById(R.id.item_select_area);
		item_select_area.setOnClickListener(this);
		if(DataManager.current_rent_type == 1){ //合租时显示区域选项
			item_select_area.setVisibility(View.VISIBLE);
			findViewById(R.id.item_line).setVisibility(View.VISIBLE);
		}else{
			item_select_area.setVisibility(View.GONE);
			findViewById(R.id.item_line).setVisibility(View.GONE);
		}

		//价格滑动条
		seekBar = (SeekBarExtend) findViewById(R.id.sb_price);
		seekBar.setOnSeekBarChangeListener(new SeekBarExtend.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBarExtend rangeSeekBar, double low, double high) {
				// String.valueOf(double) keeps a decimal part: a low of 1500 becomes "1500.0".
				lowPrice= String.valueOf(low);
				highPrice = String.valueOf(high);
	        }

			@Override
			public void onProgressBefore() {
				
			}
			
			@Override
			public void onProgressAfter() {
				
			}
		});
		
		// Both requests are asynchronous, so their responses may arrive in either order.
		getSearchPrice(); //默认价格
		
		getSearchArea();  //搜索区域
	}

	/**
	 * 搜索的合租类型
	 */
	private void getSearchType() {
		int rent_type = DataManager.current_rent_type;
		Hashtable<String, String> data = JSONManager.getJsonBuilder().buildGetSearchType(String.valueOf(rent_type));
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_GET_SEARCH_TYPE, data, this);
	}

	/**
	 *  搜索的区域
	 */
	private void getSearchArea() {
		Hashtable<String, String> data = JSONManager.getJsonBuilder().buildGetSearchArea();
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_GET_SEARCH_AREA, data, this);
	}
	
	
	/**
	 * 租房搜索的默认价格
	 */
	private void getSearchPrice() {
		int rent_type = DataManager.current_rent_type;
		Hashtable<String, String> data = JSONManager.getJsonBuilder().buildGetSearchPrice(String.valueOf(rent_type));
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_GET_SEARCH_PRICE, data, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.item_select_business_district:
			Intent intent = new Intent();
			intent.setClass(mApp, SelectCommercialActivity.class);
			startActivityForResult(intent, circle);
			break;
		case R.id.item_select_type:
			//选择搜索类型
			getSearchType(); 
			break;
		case R.id.item_select_area:
			//查看区域
			if(!DataManager.search_area_data.isEmpty()){
				if(!DataManager.search_area_data.contains("不限")){
					DataManager.search_area_data.add(0, "不限");
				}				
				showSelectAreaDialog();		
			}
			break;
		case R.id.btn_search:
			// An empty field gives "", not null.
			keyword = et_keyword.getText().toString();
			//跳转结果页面
			Intent intent_search = new Intent();
			// Any of these extras may be null, for example area when no area was picked; circle_id
			// and list_show_grade are not put on the intent.
			intent_search.putExtra("lowPrice", lowPrice);
			intent_search.putExtra("highPrice", highPrice);
			intent_search.putExtra("keyword", keyword);
			intent_search.putExtra("area", area);
			intent_search.setClass(mApp, SearchResultActivity.class);
			startActivity(intent_search);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick keeps the previous district; data is read
		// without a null check.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case circle:
				String circle = data.getStringExtra("circle");
				circle_id = data.getStringExtra("circle_id") ;
				tv_circle.setText(circle);
				break;
			}
		}
	}
	
	
	/**
	 * 搜索结果列表
	 */
	public void SearchRentHouseList() {
		// Rent type, page and sort are fixed at "0", 1 and "0".
		String rent_type="0";
		int page_index = 1;
		String sort = "0";   //默认的排序
		// A request goes out only when district info, both prices and circle_id are all present;
		// otherwise the method returns silently.
		if (DataManager.commercialInfo != null&& lowPrice != null && highPrice !=null) {   //验证价格
			String longitude = DataManager.commercialInfo.getM_strLng(); // 经度
			String latitude = DataManager.commercialInfo.getM_strLat();  // 纬度
			if (circle_id != null) {
				//根据选择的排序条件，显示相应类型的数据
				Hashtable<String, String> data = JSONManager.getJsonBuilder().buildSearchRentHouseList(circle_id, rent_type,String.valueOf(page_index), longitude, latitude, sort,list_show_grade,lowPrice,highPrice,keyword,area);
				NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_SEARCHRENTHOUSELIST, data, this);
			}

		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		switch (eventId) {
		case ConnectEvent.HTTP_GET_SEARCH_PRICE:   //默认的价格
			// The cast assumes the price response is a SearchPriceInfo; a null or non-numeric
			// bound makes parseDouble throw.
			searchPrice = (SearchPriceInfo) responseData;
			if (seekBar != null) {
				double low = Double.parseDouble(searchPrice.getLow());
				double high = Double.parseDouble(searchPrice.getHigh());
				// Server defaults overwrite any range the user already set with the slider.
				lowPrice = String.valueOf(low);
				highPrice = String.valueOf(high);
				seekBar.setDefaultValue(low, high);
			}
			break;
		case ConnectEvent.HTTP_GET_SEARCH_TYPE:  //搜索类型
			// Same "不限" handling as the area click, then the type dialog is shown.
			if(!DataManager.search_type_data.isEmpty() ){
				if(!DataManager.search_type_data.contains("不限")){
					DataManager.search_type_data.add(0, "不限");
				}				
				showSelectDialog();		
			}
			break;
		case ConnectEvent.HTTP_GET_SEARCH_AREA:  //搜索的区域
			if(!DataManager.search_area_data.isEmpty() ){
			}
			break;
		}
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,String msg) {
		// Empty messages are dropped instead of showing a blank toast.
		if(!TextUtils.isEmpty(msg)) {
			ToastFactory.showShortToast(mApp, msg);
		}
	}
	
	/**
	 * 选择区域
	 */
	public void showSelectAreaDialog() { 
	    // Inflated with no parent; the dialog supplies the window.
	    final View rootView = LayoutInflater.from(mApp).inflate(R.layout.layout_dialog_select, null);
	    select_dialog = new Dialog(this);
	    select_dialog.setContentView(rootView);
	    

		select_listView = (ListView) rootView.findViewById(R.id.lv_select);

		rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select_dialog.dismiss();
				// The label changes only on OK. A tapped item has already set area, so dismissing
				// by an outside touch keeps the new value while the label shows the old one.
				if(area!=null){
					tv_area.setText(area);
				}
			}
		});
		
		select_adapter = new SelectListAdapter(mApp, DataManager.search_area_data);
		select_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		select_listView.setAdapter(select_adapter);
		
		select_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Tapping "不限" stores that literal string as the area.
				area = (String) select_adapter.getItem(position);

			}
		});
		Window window = select_dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.example.gwdh.R.style.dialogWindowAnim); 	//添加动画
		// Full width, with the height fixed at 900 pixels regardless of screen size.
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, 900);

		select_dialog.show();
		// Makes the window background transparent after the dialog is shown.
		select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		select_dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 选择房屋类型
	 */
	public void showSelectDialog() { 
	    final View rootView = LayoutInflater.from(mApp).inflate(R.layout.layout_dialog_select, null);
	    select_dialog = new Dialog(this);
	    select_dialog.setContentView(rootView);

		select_listView = (ListView) rootView.findViewById(R.id.lv_select);

		rootView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select_dialog.dismiss();
				if(list_show_grade!=null){
					tv_type.setText(list_show_grade);
				}
			}
		});
		
		select_adapter = new SelectListAdapter(mApp, DataManager.search_type_data);
		select_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		select_listView.setAdapter(select_adapter);
		
		select_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				list_show_grade = (String) select_adapter.getItem(position);
				// Also written to DataManager so that other screens see the chosen type.
				DataManager.list_show_grade = list_show_grade;
			}
		});
		Window window = select_dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(com.example.gwdh.R.style.dialogWindowAnim); 	//添加动画
		window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, 900);

		select_dialog.show();
		select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		select_dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 选择列表的适配器
	 *
	 */
	class SelectListAdapter extends BaseAdapter {
		
		private Context mContext;
		
		/**
		 * Holds the same list object as DataManager, so inserts made there show up in the list.
		 */
		private ArrayList<String> mData;

		public SelectListAdapter(Context context,ArrayList<String> data) {
			this.mContext = context;
			this.mData = data;

		}
		
		public void addAll() {
			
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A row is inflated only when no recycled view is offered; the holder stored in the
			// tag avoids repeating findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_city_list_item, parent, false);
				vh = new ViewHolder();
				vh.title = (TextView)convertView.findViewById(R.id.tv_title); //选项标题
				convertView.setTag(vh); // 绑定ViewHolder对象
			} else {
				vh = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
			}
			
			String title = mData.get(position);
			vh.title.setText(title);
			
			return convertView;
		}

		class ViewHolder {
			public TextView title;
		}
	}
	
}
