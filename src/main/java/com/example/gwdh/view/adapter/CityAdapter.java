/*
 * Supplies city rows to a list view from an internal list that starts empty and is filled with
 * addAll and emptied with removeAll. Each row shows the city's area name and a marker image whose
 * visibility comes from a string flag on the item.
 */
package com.example.gwdh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.bean.CityInfo;

import java.util.ArrayList;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseAdapter {
	private ArrayList<CityInfo> mCityInfoList;
	private Context mContext;

	/**
	 * The list is created here and owned by the adapter, so it is never shared with a caller.
	 */
	public CityAdapter(Context context) {
		this.mContext = context;
		this.mCityInfoList = new ArrayList<CityInfo>();
	}

	@Override
	public int getCount() {
		return mCityInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCityInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * An empty argument is skipped and a null one throws. Neither this method nor removeAll calls
	 * notifyDataSetChanged, so the caller does that after changing the list.
	 */
	public void addAll(ArrayList<CityInfo> cityInfoList) {
		if (!cityInfoList.isEmpty()) {
			this.mCityInfoList.addAll(cityInfoList);
		}
	}

	public void removeAll() {
		if (!mCityInfoList.isEmpty()) {
			this.mCityInfoList.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A fresh row is inflated and its views are cached in a ViewHolder tag; a recycled row
		// reuses that tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.city_list_item, parent, false);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.img_select);
			vh.title = (TextView) convertView.findViewById(R.id.tv_cityname);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CityInfo cityInfo = mCityInfoList.get(position);
		vh.title.setText(cityInfo.getAreaname());
		// Comparing from the literal side keeps a null flag from throwing. Only "0" hides the
		// marker, and INVISIBLE still reserves its space in the row; any other value, null
		// included, shows it.
		if("0".equals(cityInfo.getImgVisiableString())){
			vh.img.setVisibility(View.INVISIBLE);
		}else{
			vh.img.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView title;
	}
}
