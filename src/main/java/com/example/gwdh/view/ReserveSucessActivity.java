/*
 * Sets up the reservation-success screen: fills in the title bar, hides its right-hand text and
 * close icon, and finishes the activity when either back control is tapped.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

/**
 * @brief 预约成功
 */
public class ReserveSucessActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reserve_sucess);
		
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.reserve_sucess_title);
		
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.GONE);
		
		findViewById(R.id.btn_look_up_order).setOnClickListener(this);
	}
	
	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	
	@Override
	public void onClick(View view)
	{
		// The back icon and its surrounding layout both close this screen; other ids fall through
		// to default with no action.
		switch (view.getId())
		{
			case R.id.iv_back:
			case R.id.layout_back:
				finish();
				break;
				
			
			default:
				break;
		}
	}
}
