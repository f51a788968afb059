/*
 * Settings screen. It sets up the shared title bar with its title, hides the right-hand button and
 * the close icon, and routes clicks so that any of the three back views finishes the screen, while
 * the about-us icon or text opens the about screen.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

public class Setting extends BaseActivity implements View.OnClickListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText("设置");
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		// GONE removes the right button from the layout, so it takes no space in the title bar.
		mTitleBarRightTextView.setVisibility(View.GONE);

		// The three back views share one listener, so a tap on the icon, its surrounding layout or
		// the button closes the screen the same way.
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		// INVISIBLE keeps the close icon's space in the title bar, unlike the GONE used for the
		// right button.
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);

		findViewById(R.id.iv_aboutus).setOnClickListener(this);
		findViewById(R.id.tv_aboutus).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the five views given this listener reach here; any other id falls through the
		// switch and does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_aboutus:
		case R.id.tv_aboutus:
			startActivity(new Intent(this, AboutUS.class));
			break;
		}
	}

}
