/*
 * Lets a logged-in user view and edit their profile. onCreate wires the title bar, with 保存 on the
 * right and three back controls, and seven edit boxes, then requests the details for the stored
 * user_id. The answer fills the boxes. 保存 sends the contents of all boxes back in one edit request
 * and shows the answer's text as a toast; any failure shows the error text.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.UserDetailInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;

import java.util.Hashtable;

/**
 * 个人资料
 */
public class PersonalData extends BaseActivity implements View.OnClickListener, INetListener {
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private EditText mUsernameEditText, mNameEditText, mPhoneEditText, mCompanyNameEditText,
			mWorkTypeEditText, mCompanyAddressEditText, mEmailEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);

		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.personaldata);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setText("保存");
		mTitleBarRightTextView.setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the close icon's space in the title bar.
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);

		mUsernameEditText = (EditText) findViewById(R.id.et_username);
		mNameEditText = (EditText) findViewById(R.id.et_name);
		mPhoneEditText = (EditText) findViewById(R.id.et_phone);
		mCompanyNameEditText = (EditText) findViewById(R.id.et_companyname);
		mWorkTypeEditText = (EditText) findViewById(R.id.et_worktype);
		mCompanyAddressEditText = (EditText) findViewById(R.id.et_companyaddress);
		mEmailEditText = (EditText) findViewById(R.id.et_email);

		// Sent on every creation, even with no stored user_id; in that case the id is the empty
		// string.
		Hashtable<String, String> body = JSONManager.getJsonBuilder()
				.buildGetUserDetailInfo(mSp.getString("user_id", ""));
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_GET_USERINFO, body, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_btn_right:
			saveUserInfo();
			break;
		}
	}

	private void saveUserInfo() {
		// The arguments follow the builder's order: user id, username, an empty string, name,
		// phone, another empty string, company name, work type, company address and email. The two
		// empty strings are fixed and not read from any box.
		Hashtable<String, String> body = JSONManager.getJsonBuilder().buildEditUserDetailInfo(
				mSp.getString("user_id", ""), mUsernameEditText.getText().toString(), "",
				mNameEditText.getText().toString(), mPhoneEditText.getText().toString(), "",
				mCompanyNameEditText.getText().toString(), mWorkTypeEditText.getText().toString(),
				mCompanyAddressEditText.getText().toString(), mEmailEditText.getText().toString());
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_EDIT_USERINFO, body, this);
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		// Both requests use this activity as listener, so replies are told apart by eventId.
		switch (eventId) {
		case ConnectEvent.HTTP_GET_USERINFO:
			// The boxes are filled from UserDetailInfo's static fields, not from responseData; the
			// work-type box shows mCompany_office.
			mUsernameEditText.setText(UserDetailInfo.mUsername);
			mNameEditText.setText(UserDetailInfo.mName);
			mPhoneEditText.setText(UserDetailInfo.mPhone);
			mCompanyNameEditText.setText(UserDetailInfo.mCompany_name);
			mWorkTypeEditText.setText(UserDetailInfo.mCompany_office);
			mCompanyAddressEditText.setText(UserDetailInfo.mCompany_address);
			mEmailEditText.setText(UserDetailInfo.mEmail);
			break;
		case ConnectEvent.HTTP_EDIT_USERINFO:
			// The server's text becomes the toast, such as 修改成功 in AccountTest.
			Toast.makeText(mApp, responseData.getErrorString(), Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode, String msg) {
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}
}
