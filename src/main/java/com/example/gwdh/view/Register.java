/*
 * Registers a user by phone number. The code button asks the server for a verification code and
 * starts a 60-second countdown that keeps the button disabled. The register button sends the phone
 * number, the typed code and the MD5 of the password once all three fields are filled and a code
 * reply has arrived. Any register reply closes the screen, and touching a field turns its
 * underline black and the other two gray.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.VerCodeInfo;
import com.example.gwdh.json.JSONManager;
import com.example.gwdh.net.ConnectEvent;
import com.example.gwdh.net.INetListener;
import com.example.gwdh.net.NetManager;
import com.example.gwdh.utils.Constants;
import com.example.gwdh.utils.Utils;

import java.util.Hashtable;

public class Register extends BaseActivity implements View.OnClickListener,INetListener{	
	private TimeCount time;
	private ImageView imgViewBack;
	private EditText mTvPhoneNum;
	private EditText mTvVerCode;
	private Button checking;
	private EditText mTvPass;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	public ListView listView;
	/**
	 * Set from the code reply; userRegist won't send while it is null, although the code it sends
	 * is the one the user typed.
	 */
	private String m_strVerCode;
	
	private View mLine1View, mLine2View, mLine3View;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_register);
	     
	     // 60000 ms in total with a tick every 1000 ms, so the button counts down from about 60
	     // seconds.
	     time = new TimeCount(60000, 1000);//构造CountDownTimer对象
	     
	     imgViewBack = (ImageView) findViewById(R.id.iv_back);
	     imgViewBack.setOnClickListener(this);
	     
	     findViewById(R.id.btn_register).setOnClickListener(this);
	     
	     checking = (Button) findViewById(R.id.button1);
	     checking.setOnClickListener(this);
	     
	     mTvPhoneNum = (EditText) findViewById(R.id.editText1);
	     mTvVerCode = (EditText) findViewById(R.id.editText2);
	     mTvPass = (EditText) findViewById(R.id.editText3);
	     
	     //设置横线颜色
	     mLine1View = findViewById(R.id.line1);
	     mLine2View = findViewById(R.id.line2);
	     mLine3View = findViewById(R.id.line3);
	     
	     // Returning false leaves the touch to the EditText, so it still takes focus and places
	     // the cursor.
	     mTvPhoneNum.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mLine1View.setBackgroundResource(android.R.color.black);
					mLine2View.setBackgroundResource(R.drawable.line_gray);
					mLine3View.setBackgroundResource(R.drawable.line_gray);
				}
			
				return false;
			}
		});
	     
	     mTvVerCode.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mLine2View.setBackgroundResource(android.R.color.black);
						mLine1View.setBackgroundResource(R.drawable.line_gray);
						mLine3View.setBackgroundResource(R.drawable.line_gray);
					}
				
					return false;
				}
			});
	     
	     mTvPass.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mLine3View.setBackgroundResource(android.R.color.black);
						mLine2View.setBackgroundResource(R.drawable.line_gray);
						mLine1View.setBackgroundResource(R.drawable.line_gray);
					}
				
					return false;
				}
			});
		}

@Override
	public void onClick(View view) {
	switch (view.getId()) {
	//注册
	case R.id.btn_register:
		// The checks run in field order and stop at the first empty field, so each tap shows one
		// toast; text made only of spaces counts as filled.
		if(mTvPhoneNum.getText().toString().length()==0){
			Toast.makeText(mApp, "手机号不能为空", Toast.LENGTH_SHORT).show();
			break;
		}
		if(mTvVerCode.getText().toString().length()==0){
			Toast.makeText(mApp, "验证码不能为空", Toast.LENGTH_SHORT).show();
			break;
		}
		if(mTvPass.getText().toString().length()==0){
			Toast.makeText(mApp, "密码不能为空", Toast.LENGTH_SHORT).show();
			break;
		}
		userRegist();
		break;
	//获取验证码
	case R.id.button1:
		if(mTvPhoneNum.getText().toString().length()==0){
			Toast.makeText(mApp, "手机号不能为空", Toast.LENGTH_SHORT).show();
			break;
		}
		getVerCode();
		break;
		//返回
	case R.id.iv_back:
		finish();
	break;
	default:
		break;
	}
}
	//获取验证码接口
	private void getVerCode() {
		// The countdown starts before the request is sent, so the button is locked even when the
		// request fails.
		time.start();//开始计时
		String content_mobile = mTvPhoneNum.getText().toString();
		
		Hashtable<String, String> body = JSONManager.getJsonBuilder().buildGetVerCode(content_mobile);
		NetManager.getHttpConnect().sendRequest(
				Constants.SERVER_URL, 
				ConnectEvent.HTTP_USER_GET_VER_CODE, 
				body, this);
	}
	
	//注册
	private void userRegist(){
		String content_mobile = mTvPhoneNum.getText().toString();
		String password = Utils.md5(mTvPass.getText().toString());
		// The check that matters is m_strVerCode: it stays null until a code reply arrives, so
		// registering before asking for a code only shows the prompt.
		if(content_mobile != null && password != null && m_strVerCode != null){
 			Hashtable<String, String> body = JSONManager.getJsonBuilder().buildUserRegister(
 					content_mobile, mTvVerCode.getText().toString() ,password);
 			NetManager.getHttpConnect().sendRequest(
 															Constants.SERVER_URL, 
 															ConnectEvent.HTTP_USER_REGIST, 
 															body, this);
 		}else{
 			Toast.makeText(mApp, "请先获取验证码", Toast.LENGTH_SHORT).show();
 		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, so the timer doesn't touch the button after the screen
		// is gone.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * On each tick the code button is disabled and shows the whole seconds left, e.g. 42999 ms
	 * becomes 42秒 by integer division; when the countdown ends the button is clickable again with
	 * a retry label.
	 */
	class TimeCount extends CountDownTimer {        
	     public TimeCount(long millisInFuture, long countDownInterval) {
	         super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
	     }
	  
	     @Override
	     public void onFinish() {//计时完毕时触发
	    	 checking.setText("重新验证");
	    	 checking.setClickable(true);
	     }
	     @Override
	     public void onTick(long millisUntilFinished){//计时过程显示
	    	 checking.setClickable(false);
	    	 checking.setText(millisUntilFinished /1000+"秒");
	     }
	}

	@Override
	public void onNetResponse(final int eventId, final BaseResult responseData,
			int requestId) {
		switch (eventId) {

		// The server message is toasted first, then the reply is cast to VerCodeInfo and its code
		// kept for the check in userRegist.
		case ConnectEvent.HTTP_USER_GET_VER_CODE:
			String msg = responseData.getErrorString();
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
			VerCodeInfo verCodeInfo=(VerCodeInfo)responseData;
			if(mTvVerCode!=null){
				m_strVerCode = verCodeInfo.getM_strVerCode();
				TextUtils.isEmpty(m_strVerCode);
			}
			break;
	// The screen closes on any register reply after its message is toasted; failures that come
	// through onNetResponseErr keep it open.
	case ConnectEvent.HTTP_USER_REGIST:
			Toast.makeText(mApp, responseData.getErrorString(), Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}

	/**
	 * Both requests only toast the error message, leaving the fields and the countdown as they
	 * are.
	 */
	@Override
	public void onNetResponseErr(final int eventId, final int requestId,
			final int errorCode, final String msg) {
		switch (eventId) {
		case ConnectEvent.HTTP_USER_GET_VER_CODE:
			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
			break;
		case ConnectEvent.HTTP_USER_REGIST:

			Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
}
