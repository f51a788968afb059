/*
 * Payment screen shell for an office schedule. It sets the title, hides the close icon, and lets
 * the back icon or layout_back finish it, which returns to whichever screen started it.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

public class OfficeSchedulePayActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_office_schedule_pay);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.office_schedule);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked id does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
			finish();
			break;
		}
	}
}
