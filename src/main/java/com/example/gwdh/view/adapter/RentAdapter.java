/*
 * Supplies listing rows in one of two layouts, chosen by the type fixed at construction. Type 0
 * uses the rental layout with title, distance, description and price; any other type uses a
 * compact layout showing price, a description and an image. In type 0, the static
 * DataManager.current_rent_type picks how description and price are formatted, and it is read each
 * time a row is bound. Items come from an internal list filled with addAll and cleared with
 * removeAll, neither of which notifies the view. Thumbnails in both layouts go through the
 * ImageLoader singleton with options built once per adapter.
 */
package com.example.gwdh.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.utils.DataManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 租房列表适配器
 */
public class RentAdapter extends BaseAdapter {
	private ArrayList<RentInfo> mRentInfoList;
	private Context mContext;
	private DisplayImageOptions mOptions;
	/**
	 * Set only by the two-argument constructor and never changed afterwards, so one adapter always
	 * inflates a single layout and a recycled row's ViewHolder always matches it.
	 */
	private int type = 0;

	public RentAdapter(Context context) {
		this.mContext = context;
		this.mRentInfoList = new ArrayList<RentInfo>();
		// These are the same options as in the other constructor: img_default for empty, failed
		// and loading images, an in-memory cache, exact scaling and EXIF orientation.
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_default)
		.showImageOnFail(R.drawable.img_default)
		.showImageOnLoading(R.drawable.img_default)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.build();
	}
	public RentAdapter(Context context,int type) {
		this.mContext = context;
		this.mRentInfoList = new ArrayList<RentInfo>();
		mOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.img_default)
		.showImageOnFail(R.drawable.img_default)
		.showImageOnLoading(R.drawable.img_default)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.build();
		this.type = type;
	}

	/**
	 * Empty input is skipped and null input throws.
	 */
	public void addAll(ArrayList<RentInfo> rentInfoList) {
		if (!rentInfoList.isEmpty()) {
			this.mRentInfoList.addAll(rentInfoList);
		}
	}

	public void removeAll() {
		if (!mRentInfoList.isEmpty()) {
			this.mRentInfoList.clear();
		}
	}

	@Override
	public int getCount() {
		return mRentInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mRentInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(type == 0){
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.rent_list_item, parent, false);
				vh = new ViewHolder();
				vh.img = (ImageView) convertView.findViewById(R.id.iv_hose_img);
				vh.title = (TextView) convertView.findViewById(R.id.tv_house_name);
				vh.distance = (TextView) convertView.findViewById(R.id.tv_distance);
				vh.des = (TextView) convertView.findViewById(R.id.tv_house_size_flow_area);
				vh.price = (TextView) convertView.findViewById(R.id.tv_house_price);
				vh.price_unit = (TextView) convertView.findViewById(R.id.tv_house_price_unit);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final RentInfo rentInfo = mRentInfoList.get(position);
			vh.title.setText(rentInfo.getM_strTitle());
			String distance = rentInfo.getM_strDistance();
			if (distance != null) {
				vh.distance.setText(distance + "km");
			} else {
				vh.distance.setText("");
			}
			// Rent type 1 cuts the price at the first "元", so "35元/月" shows "35" beside the
			// per-square-metre unit. The price must not be null here.
			if(DataManager.current_rent_type == 1){
				vh.des.setText(rentInfo.getList_show_grade());
				String price = rentInfo.getM_strPrice();
				if(price.contains("元")){
					int end = price.indexOf("元");
					price = price.substring(0, end);
				}
				vh.price.setText(price);
				vh.price_unit.setText("元/月/平方米");
			}else if(DataManager.current_rent_type == 2){
				vh.des.setText(rentInfo.getTypeCN());
				vh.price.setText(rentInfo.getPrice_a());
				vh.price_unit.setText("元/月/人");
			}
			//获取图片链接并加载
			String img_url = rentInfo.getLogo();
			// A non-empty logo is joined to a fixed base address. The listener overrides only call
			// super.
			if (!TextUtils.isEmpty(img_url)) {
				img_url = "http://m.rental-listing.example/" + img_url;
				ImageLoader.getInstance().displayImage(img_url, vh.img,
						mOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								super.onLoadingStarted(imageUri, view);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view,
										failReason);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
							}
						});
			} else {
				// An empty or null logo still goes through displayImage, so the empty-URI default
				// replaces any image left on a recycled row.
				ImageLoader.getInstance().displayImage(img_url, vh.img, mOptions); // 无图：显示默认图，取消复用行上一条图的加载
			}
		}else{
			// Only title, des and img are filled in this layout; the holder's other fields stay
			// null.
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.news_list_item, parent, false);
				vh = new ViewHolder();
				vh.img = (ImageView) convertView.findViewById(R.id.iv_hose_img);
				// In this layout, title holds the tv_price view and receives the item's price
				// below.
				vh.title = (TextView) convertView.findViewById(R.id.tv_price);
				vh.des = (TextView) convertView.findViewById(R.id.tv_house_size_flow_area);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			RentInfo rentInfo = mRentInfoList.get(position);
			vh.title.setText(rentInfo.getM_strPrice());
			
			// Type 2 shows description1 as it is. Any other non-zero type puts an area label in
			// front, for example "80" becomes "面积：80".
			if(type == 2){
				vh.des.setText(rentInfo.getDescription1());
			}else{
				vh.des.setText("面积："+rentInfo.getDescription1());
			}
			//获取图片链接并加载
			String img_url = rentInfo.getLogo();
			if (!TextUtils.isEmpty(img_url)) {
				img_url = "http://m.rental-listing.example/" + img_url;
				ImageLoader.getInstance().displayImage(img_url, vh.img,
						mOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								super.onLoadingStarted(imageUri, view);
							}
							
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view,
										failReason);
							}
							
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view,
										loadedImage);
							}
						});
			} else {
				// A null or empty logo shows the empty-URI default and replaces the previous
				// item's image on a recycled row.
				ImageLoader.getInstance().displayImage(img_url, vh.img, mOptions);
			}
		}
		return convertView;
	}

	
	class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView price;
		public TextView distance;
		public TextView des;
		public TextView price_unit;

	}
}
