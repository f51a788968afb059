/*
 * Collects a building listing form (louming, dizhi, mianji, gongweishu, xingming, shouji,
 * weixinhao), checks it and posts it to the server, then shows the outcome in a toast. onCreate
 * wires the title bar, the seven inputs, the submit button and a phone number label to this
 * activity's onClick. Submit runs submitFYTF, which builds the request through JSONManager and
 * hands it to NetManager with this activity as the INetListener. The reply arrives in
 * onNetResponse, which closes the screen, or in onNetResponseErr, which leaves it open for another
 * try.
 */
package com.example.gwdh.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;

import java.util.Hashtable;

public class HouseDelivery extends BaseActivity implements View.OnClickListener,
		INetListener {

	public ListView listView;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private Button mSubmintButton;
	/**
	 * Read only by submitFYTF. Only louming, xingming and shouji are required; the other four
	 * fields are sent as typed, even when blank.
	 */
	private EditText mLoumingEditText,mDizhiEditText,mMianjiEditText,mGongweishuEditText,mXingmingEditText,mShoujiEditText,mWeixinEditText;
	private TextView mPhoneTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_house_delivery);

		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.tffy);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
		// The close icon keeps its listener but is INVISIBLE, so it takes no taps; onClick has no
		// case for its id either.
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
		
		mLoumingEditText = (EditText)findViewById(R.id.et_louming);
		mDizhiEditText = (EditText)findViewById(R.id.et_dizhi);
		mMianjiEditText = (EditText)findViewById(R.id.et_mianji);
		mGongweishuEditText = (EditText)findViewById(R.id.et_gongweishu);
		mXingmingEditText = (EditText)findViewById(R.id.et_xingming);
		mShoujiEditText = (EditText)findViewById(R.id.et_shoujihao);
		mWeixinEditText = (EditText)findViewById(R.id.et_weixinhao);
		
		mSubmintButton = (Button) findViewById(R.id.bt_Submit);
		mSubmintButton.setOnClickListener(this);
		
		mPhoneTextView = (TextView)findViewById(R.id.phone_num);
		mPhoneTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// All three back views end the activity. Ids not listed fall to default and are ignored.
		switch (arg0.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt_Submit:
			submitFYTF();
			break;
		case R.id.phone_num:
			// ACTION_CALL starts a call straight to "tel:" plus whatever text the label shows,
			// instead of opening the dialer first.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ mPhoneTextView.getText().toString()));  
			startActivity(intent);  
			break;
		default:
			break;
		}
	}
	
	private void submitFYTF() {
		String louming = mLoumingEditText.getText().toString();
		String dizhi = mDizhiEditText.getText().toString();
		String mianji  = mMianjiEditText.getText().toString();
		String gongweishu = mGongweishuEditText.getText().toString();
		String xingming = mXingmingEditText.getText().toString();
		String shouji = mShoujiEditText.getText().toString();
		String weixinhao = mWeixinEditText.getText().toString();
		mSp.getString("user_id", "");
		
		// The checks run in the order louming, xingming, shouji. Only the first empty field is
		// reported, and nothing is sent.
		if (louming.length() == 0) {
			Toast.makeText(mApp, "楼名不能为空", Toast.LENGTH_SHORT).show();
		} else if (xingming.length() == 0) {
			Toast.makeText(mApp, "姓名不能为空", Toast.LENGTH_SHORT).show();

		} else if (shouji.length() == 0) {
			Toast.makeText(mApp, "手机号不能为空", Toast.LENGTH_SHORT).show();

		} else {
			// matches needs the whole string to fit: 11 digits, a 1, then 3, 5, 7 or 8, then nine
			// more digits. 13812345678 passes. 12812345678 (second digit 2) and any 10-digit input
			// are rejected.
			String telRegex = "[1][3578]\\d{9}";
			if (!shouji.matches(telRegex)) {
				Toast.makeText(mApp, "手机号格式不错误", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if ((louming != null) && (dizhi != null) && (mianji != null)
						&& (xingming != null) && (shouji != null)
						&& (weixinhao != null)) {
					// The event id HTTP_HOUSE_Delivery tags the request, and the reply comes back
					// to this activity through the INetListener callbacks below.
					Hashtable<String, String> postParams = JSONManager
							.getJsonBuilder().buildHouseDelivery(louming,dizhi,mianji,gongweishu,xingming,shouji,weixinhao);
					NetManager.getHttpConnect().sendRequest(
							Constants.SERVER_URL, ConnectEvent.HTTP_HOUSE_Delivery, postParams,
							HouseDelivery.this);
				}
			}
		}
	}
	
	@Override
	public void onNetResponse(int eventId, BaseResult responseData,
			int requestID) {
		// Every reply, success or not, is shown through its error string, and the screen then
		// closes.
		String tip = responseData.getErrorString();
		Toast.makeText(mApp, tip, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onNetResponseErr(int eventId, int requestID, int errorID,
			String errorString) {
		// A network failure only shows the message. The activity stays open with the form still
		// filled, so the user can submit again.
		Toast.makeText(mApp, errorString, Toast.LENGTH_SHORT).show();
	}
}
