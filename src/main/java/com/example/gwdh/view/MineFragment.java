/*
 * Login screen: checks that the phone number is present and well formed and that the password is
 * present, then sends the number and an MD5 of the password as a login request. On reply it shows
 * the server message, saves user ID, phone and city ID in shared preferences, and moves
 * MainActivity to fragment 1. When the returned city differs from the stored one, it sets four
 * Constants change flags so other screens, such as MapFragment.refreshData, fetch again.
 */
package com.example.gwdh.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseFragment;
import com.example.gwdh.MainActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.UserInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.Utils;

import java.util.Hashtable;

@SuppressLint("ResourceAsColor")
public class MineFragment extends BaseFragment implements View.OnClickListener,INetListener{

	private EditText m_etPhoneNum;
	private EditText m_etPassword;
	private TextView mForgetPWDTextView;
	private Button mLoginButton;
	private View mLine1View,mLine2View;
	
    private LinearLayout mTitleBar;
    private TextView mTitleText;
    private TextView mRightText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_mine, container, false);
		mLine1View = view.findViewById(R.id.view_line1);
		mLine2View = view.findViewById(R.id.view_line2);
		m_etPhoneNum = (EditText) view.findViewById(R.id.txtPhone);
    	mLine1View.setBackgroundResource(R.drawable.line_gray);
    	mLine2View.setBackgroundResource(R.drawable.line_gray);
    	m_etPassword = (EditText) view.findViewById(R.id.txtPWD);
    	mForgetPWDTextView = (TextView) view.findViewById(R.id.txt_forgetpwd);
    	// Forgot-password opens ForgetPWD directly; register and login go through onClick.
    	mForgetPWDTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ForgetPWD.class);
				MineFragment.this.startActivity(intent);
			}
		});
    	view.findViewById(R.id.txt_register).setOnClickListener(this);
    	view.findViewById(R.id.btnLogin).setOnClickListener(this);
		return view;
	}
    
	@Override
	public void onClick(View v) {
		
		// Matches exactly eleven digits starting with 1 and then 3, 5, 7 or 8, so 13800000000
		// passes while 14800000000 and a ten-digit number fail.
		String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		switch (v.getId()) {
		case R.id.txt_register:
			Intent intent = new Intent(getActivity(), Register.class);
			startActivity(intent);
			break;
		case R.id.btnLogin:
			// Checks run in order and stop at the first failure, showing one toast: empty phone,
			// bad format, then empty password.
			if (m_etPhoneNum.getText().toString().length() == 0) {
				Toast.makeText(mApp, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if(!m_etPhoneNum.getText().toString().matches(telRegex)){
				Toast.makeText(mApp, "手机号格式不错误", Toast.LENGTH_SHORT).show();
			}else if (m_etPassword.getText().toString().length() == 0) {
				Toast.makeText(mApp, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				userLogin();
			}
			
		default:
			break;
		}
	}
	
	private void userLogin() {
		String content_mobile = m_etPhoneNum.getText().toString();
		// Only the MD5 of the password is sent; the plain text goes no further than this method.
		String password = Utils.md5(m_etPassword.getText().toString());
		if (content_mobile == null || password == null) {
			return;
		}
		Hashtable<String, String> obj = JSONManager.getJsonBuilder().buildUserLogin(content_mobile, password);
		NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL, ConnectEvent.HTTP_USER_LOGIN, obj, this);
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		switch (eventId) {
		case ConnectEvent.HTTP_USER_LOGIN:
			// The server message is shown before the cast, so it appears whether or not an ID came
			// back.
			String msg = responseData.getErrorString();
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
			UserInfo user = (UserInfo) responseData;
			if (user != null) {
				String id = user.getM_strId();
				// Preferences are written only when the reply has a non-empty user ID.
				if (!TextUtils.isEmpty(id)) {
					mActivity.mSp.edit().putString("user_id", id).commit();
					mActivity.mSp.edit().putString("phone", m_etPhoneNum.getText().toString()).commit();
					// The old city_id is read before the new one overwrites it so the two can be
					// compared; a null returned city never equals the stored string and so always
					// raises the flags.
					String city_id = mActivity.mSp.getString("city_id", "");
					mActivity.mSp.edit().putString("city_id", user.getM_strCityID()).commit();
					if (!city_id.equals(user.getM_strCityID())) {
						Constants.change_city_one=true;
						Constants.change_city_two=true;
						Constants.change_com_one=true;
						Constants.change_com_two=true;
					}
					
				}
			}
			MainActivity mainActivity = (MainActivity) getActivity(); 
			// Moves to fragment 1 after any login reply, including one without a user ID.
			mainActivity.switchFragment(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode, String msg) {
		// Every login error shows a toast, even an empty message, unlike MapFragment, which skips
		// empty ones.
		Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
	}

	
}
