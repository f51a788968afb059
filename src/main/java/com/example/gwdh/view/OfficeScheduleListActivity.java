/*
 * Lists office schedule entries. initData builds five sample OfficeScheduleInfo records, which are
 * passed to OfficeScheduleAdapter. Tapping any row opens OfficeScheduleActivity without passing
 * which row was chosen. A tab group starts with the in-progress reservation tab checked, and its
 * change listener takes no action.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.OfficeScheduleInfo;
import com.example.gwdh.view.adapter.OfficeScheduleAdapter;

import java.util.ArrayList;

public class OfficeScheduleListActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private ListView mReserveListView;
	private RadioGroup mTabGroup;
	private ArrayList<OfficeScheduleInfo> mOfficeScheduleInfoList;
	private OfficeScheduleAdapter mOfficeScheduleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_office_schedule_list);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.office_schedule);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);

		mReserveListView = (ListView) findViewById(R.id.office_list);
		// Must come before the adapter is made, because the adapter is given this list when it is
		// built.
		initData();
		mOfficeScheduleAdapter = new OfficeScheduleAdapter(mApp,
				mOfficeScheduleInfoList);
		mReserveListView.setAdapter(mOfficeScheduleAdapter);
		mReserveListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent();
						intent.setClass(mApp, OfficeScheduleActivity.class);
						startActivity(intent);
					}
				});

		mTabGroup = (RadioGroup) findViewById(R.id.office_tab);
		mTabGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
					}
				});
		// Checking the tab here starts the screen on in-progress reservations; the empty listener
		// means no other tab changes the list.
		RadioButton rb = (RadioButton) mTabGroup
				.findViewById(R.id.rb_tab_office_reserve_ing);
		rb.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon and layout_back are handled; the close icon is hidden in onCreate.
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
			finish();
			break;
		}
	}

	/**
	 * Builds five entries. For i = 2 this gives "10元/小时", "10人", "16小时" and the address
	 * "硅谷亮城2A座2号楼". Every entry has the same fixed start and end time strings.
	 */
	private void initData() {
		mOfficeScheduleInfoList = new ArrayList<OfficeScheduleInfo>();
		for (int i = 0; i < 5; i++) {
			OfficeScheduleInfo info = new OfficeScheduleInfo();
			info.setM_strPrice(String.valueOf(i * 5) + "元/小时");
			info.setM_strTitle("硅谷亮城" + i + "A座");
			info.setM_strEndTime("2016-12-12 13:00");
			info.setM_strStartTime("2015-10-11 18:00");
			info.setM_strPeopleNum(i * 5 + "人");
			info.setM_strTimeLong(i * 8 + "小时");
			info.setM_strAddress("硅谷亮城" + i + "A座" + i + "号楼");
			info.setM_strDes(i + "人单间|高区" + i * 2 + "层|" + i * 5 + "平米");
			mOfficeScheduleInfoList.add(info);
		}

	}

}
