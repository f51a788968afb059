/*
 * Shows a static screen with the fixed title R.string.housingtrust and the right-hand title button
 * removed. The back and close icons are routed to onClick, whose body is empty, so tapping them
 * changes nothing. Unlike the form screens, layout_back and btn_back get no listener here.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

public class Housingtrust extends BaseActivity implements View.OnClickListener {

	public ListView listView;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housingtrust);

		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.housingtrust);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
	}
}
