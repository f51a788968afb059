/*
 * Shows business-district search results as one-line rows holding each item's title. The rows come
 * from an internal list that addAll fills and removeAll empties, and neither method notifies the
 * view.
 */
package com.example.gwdh.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.bean.CommercialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商圈适配器
 */
public class SelectCommercialAdapter extends BaseAdapter {
	private List<CommercialInfo> mCommercialInfoList;
	private Context mContext;

	public SelectCommercialAdapter(Context context) {
		this.mContext = context;
		this.mCommercialInfoList = new ArrayList<CommercialInfo>();
	}

	/**
	 * Unlike the other adapters' addAll, there is no empty check: an empty list adds nothing and a
	 * null one throws. No view refresh is triggered, so the caller calls notifyDataSetChanged.
	 */
	public void addAll(ArrayList<CommercialInfo> commercialInfoList){
		this.mCommercialInfoList.addAll(commercialInfoList);
	}
	public void removeAll(){
		if(!this.mCommercialInfoList.isEmpty()){
			this.mCommercialInfoList.clear();
		}
	}
	@Override
	public int getCount() {
		return mCommercialInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommercialInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_commercial_list_item, parent,false);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.tv_commercial_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		CommercialInfo commercialInfo = mCommercialInfoList.get(position);
		// Only the title is bound, and the holder caches that single view so recycled rows skip
		// findViewById.
		vh.title.setText(commercialInfo.getM_strTitle());
		return convertView;
	}

	class ViewHolder {
		public TextView title;
	}
}
