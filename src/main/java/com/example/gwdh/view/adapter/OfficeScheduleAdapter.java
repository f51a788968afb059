/*
 * Shows office schedule entries as rows of text fields filled straight from an OfficeScheduleInfo,
 * and each row's start button opens OfficeScheduleActivity. The adapter works on the list passed
 * to its constructor rather than on its own copy. The caller changes rows by editing that list and
 * then calling notifyDataSetChanged.
 */
package com.example.gwdh.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.bean.OfficeScheduleInfo;
import com.example.gwdh.view.OfficeScheduleActivity;

import java.util.ArrayList;

/**
 * 日程适配器
 */
public class OfficeScheduleAdapter extends BaseAdapter {
	private ArrayList<OfficeScheduleInfo> mOfficeScheduleInfoList;
	private Context mContext;

	/**
	 * The stored reference is the caller's list; a null list makes getCount throw.
	 */
	public OfficeScheduleAdapter(Context context,ArrayList<OfficeScheduleInfo> officeScheduleInfoList) {
		this.mContext = context;
		this.mOfficeScheduleInfoList = officeScheduleInfoList;
	}
	@Override
	public int getCount() {
		return mOfficeScheduleInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOfficeScheduleInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Inflating with parent and false applies the parent's layout params without attaching
			// the row, which is what a ListView expects from getView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.office_list_item, parent,false);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.tv_business_district_title);
			vh.price = (TextView) convertView.findViewById(R.id.tv_office_price_value);
			vh.des = (TextView) convertView.findViewById(R.id.tv_floor_size_value);
			vh.address = (TextView) convertView.findViewById(R.id.tv_office_address_value);
			vh.peopleNum = (TextView) convertView.findViewById(R.id.tv_office_people_num_value);
			vh.startTime = (TextView) convertView.findViewById(R.id.tv_office_start_time_value);
			vh.endTime = (TextView) convertView.findViewById(R.id.tv_office_end_time_value);
			vh.timeLong = (TextView) convertView.findViewById(R.id.tv_office_time_long_value);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		OfficeScheduleInfo officeScheduleInfo = mOfficeScheduleInfoList.get(position);
		vh.title.setText(officeScheduleInfo.getM_strTitle());
		vh.des.setText(officeScheduleInfo.getM_strDes());
		vh.price.setText(officeScheduleInfo.getM_strPrice());
		vh.peopleNum.setText(officeScheduleInfo.getM_strPeopleNum());
		vh.startTime.setText(officeScheduleInfo.getM_strStartTime());
		vh.endTime.setText(officeScheduleInfo.getM_strEndTime());
		vh.timeLong.setText(officeScheduleInfo.getM_strTimeLong());
		vh.address.setText(officeScheduleInfo.getM_strAddress());
		// The button is looked up on every bind rather than cached in the ViewHolder, and its
		// listener is replaced each time.
		convertView.findViewById(R.id.btn_office_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The intent carries no extras, so every row opens the same screen with nothing
				// identifying the tapped entry.
				Intent intent = new Intent();
				intent.setClass(mContext, OfficeScheduleActivity.class);
				// Starting an activity from a context that is not an Activity throws unless this
				// flag is set, so the click works whatever context the adapter was given.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder {
		public TextView title;
		public TextView price;
		public TextView address;
		public TextView peopleNum;
		public TextView startTime;
		public TextView endTime;
		public TextView timeLong;
		public TextView des;
	}
}
