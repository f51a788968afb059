/*
 * Opens an office schedule screen with a titled bar, a hidden right-hand text button and click
 * listeners on the back and close icons. In onClick, only the back icon and layout_back ids finish
 * the activity; any other id, including the close icon, does nothing.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

public class OfficeSchedule extends BaseActivity implements View.OnClickListener {

	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	public ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_officeschedule);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.officeschedule);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
			finish();
			break;
		}
	}

}
