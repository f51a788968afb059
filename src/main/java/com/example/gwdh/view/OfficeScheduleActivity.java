/*
 * Detail screen for one office schedule, with the close icon hidden. The back icon and layout_back
 * close the screen, and the pay button opens OfficeSchedulePayActivity.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

public class OfficeScheduleActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout mTitleBar;
    private TextView mTitleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_office_schedule);
		 
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.office_schedule);
		// The close icon is hidden, so the back controls and the pay button are the only listeners
		// that get registered.
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		findViewById(R.id.btn_office_pay).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.iv_back:
        case R.id.layout_back:
            finish();
            break;
        case R.id.btn_office_pay:
        	Intent intent=new Intent();
    		// This activity is not finished, so pressing back on the payment screen returns here.
    		intent.setClass(mApp, OfficeSchedulePayActivity.class);
    		startActivity(intent);
        	break;
      }
		
	}



}
