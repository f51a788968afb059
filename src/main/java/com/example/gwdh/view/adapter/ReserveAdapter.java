/*
 * Lists reservation entries as rows with a radio-style marker and keeps at most one entry
 * selected. The checked flag is stored on the RentInfo objects in the caller's list. setChecked
 * clears every flag, marks one and refreshes the view, while getView only reads the flag, so the
 * selection survives row recycling.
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
import com.example.gwdh.bean.RentInfo;

import java.util.ArrayList;

/**
 * 我的预约列表适配器
 */
public class ReserveAdapter extends BaseAdapter {
	private ArrayList<RentInfo> mReserveInfoList;
	private Context mContext;
	/**
	 * Keeps the caller's list, so selection flags set here are visible to the caller as well.
	 */
	public ReserveAdapter(Context context,ArrayList<RentInfo> reserveInfoList) {
		this.mContext = context;
		this.mReserveInfoList = reserveInfoList;
	}

	@Override
	public int getCount() {
		return mReserveInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mReserveInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clearing first keeps a single selection: checking position 2 after position 0 leaves only 2
	 * checked. An out-of-range position throws after the flags have already been cleared.
	 */
	public void setChecked(int position){
		setUnchecked();
		mReserveInfoList.get(position).setChecked(true);
		notifyDataSetChanged();
	}
	public void setUnchecked(){
		for (RentInfo rentInfo : mReserveInfoList) {
			rentInfo.setChecked(false);
		}
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.reserve_list_item, parent,false);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.iv_hose_img);
			vh.title = (TextView) convertView.findViewById(R.id.tv_house_name);
			vh.distance = (TextView) convertView.findViewById(R.id.tv_distance);
			vh.des = (TextView) convertView.findViewById(R.id.tv_house_size_flow_area);
			vh.price = (TextView) convertView.findViewById(R.id.tv_house_price);
			vh.radio = (ImageView) convertView.findViewById(R.id.iv_radio);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RentInfo rentInfo = mReserveInfoList.get(position);
		vh.title.setText(rentInfo.getM_strTitle());
		vh.des.setText(rentInfo.getM_strDes());
		vh.price.setText(rentInfo.getM_strPrice());
		// Every row shows the same fixed drawable rather than an image taken from the item.
		vh.img.setImageResource(R.drawable.hose_2);
		// Both branches set an image, so a recycled row never keeps its previous item's marker.
		if(rentInfo.isChecked()){
			vh.radio.setImageResource(R.drawable.radio_btn_pressed);
		}else{
			vh.radio.setImageResource(R.drawable.radio_btn_nomal);
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView img;
		public TextView title;
		public TextView price;
		public TextView distance;
		public TextView des;
		public ImageView radio;
	}
}
