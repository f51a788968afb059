/*
 * Submits an entrust-style request (quyu, shangquan, dizhi, xingming, dianhua, beizhu, plus the
 * stored user_id). One layout serves different entry points because the title comes from the
 * launching intent's "title" extra. onCreate binds the title bar, the inputs, the submit button
 * and the phone label to onClick. Submit runs submitFYWT, which checks the fields and posts them
 * through NetManager with this activity as the listener. onNetResponse reads the same title extra
 * again to choose the confirmation toast before closing.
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

public class HouseEntrust extends BaseActivity implements View.OnClickListener,INetListener {
	
	public ListView listView;
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	private Button mSubmitButton;
	private EditText mQuyuEditText,mShangquanEditText,mDizhiEditText,mXingmingEditText,mDianhuaEditText,mBeizhuEditText;
	private TextView mPhoneTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_house_entrust);

		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		Intent intent =this.getIntent();
		// The caller is expected to supply the "title" extra, and onNetResponse later relies on
		// its wording to pick the success message.
		mTitleText.setText(intent.getStringExtra("title"));
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		// INVISIBLE, unlike GONE, keeps the space of the right-hand view in the title bar.
		mTitleBarRightTextView.setVisibility(View.INVISIBLE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.layout_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.btn_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
		
		mSubmitButton = (Button) findViewById(R.id.submit);
		mSubmitButton.setOnClickListener(this);
		
		
		mQuyuEditText = (EditText)findViewById(R.id.et_quyu);
		mShangquanEditText = (EditText)findViewById(R.id.et_shangquan);
		mDizhiEditText = (EditText)findViewById(R.id.et_dizhi);
		mXingmingEditText = (EditText)findViewById(R.id.et_xingming);
		mDianhuaEditText = (EditText)findViewById(R.id.et_dianhua);
		mBeizhuEditText = (EditText)findViewById(R.id.et_beizhu);
		
		mPhoneTextView = (TextView)findViewById(R.id.phone_num);
		mPhoneTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
		case R.id.layout_back:
		case R.id.btn_back:
			finish();
			break;
		case R.id.phone_num:
			// Calls the number shown on the label directly, using "tel:" plus the label text.
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ mPhoneTextView.getText().toString()));  
			startActivity(intent);  
			break;
		case R.id.submit:
			submitFYWT();
			break;
		default:
			break;
		}
	}
	
	private void submitFYWT() {
		String quyus = mQuyuEditText.getText().toString();
		String shangquans = mShangquanEditText.getText().toString();
		String dizhis  = mDizhiEditText.getText().toString();
		String xingmings = mXingmingEditText.getText().toString();
		String dianhuas = mDianhuaEditText.getText().toString();
		String beizhus = mBeizhuEditText.getText().toString();
		// Taken from mSp, with an empty string when no id is stored. It is the only value here
		// that does not come from the form.
		String userid = mSp.getString("user_id", "");
		
		// Required fields are checked in the order quyu, xingming, dianhua; the first empty one
		// stops the submit with a toast.
		if (quyus.length() == 0) {
			Toast.makeText(mApp, "区域不能为空", Toast.LENGTH_SHORT).show();
		} else if (xingmings.length() == 0) {
			Toast.makeText(mApp, "姓名不能为空", Toast.LENGTH_SHORT).show();

		} else if (dianhuas.length() == 0) {
			Toast.makeText(mApp, "手机号不能为空", Toast.LENGTH_SHORT).show();

		} else {
			// The same 11-digit rule as the delivery form: 1, then 3, 5, 7 or 8, then nine digits.
			// For example, 15012345678 passes and 1501234567 fails.
			String telRegex = "[1][3578]\\d{9}";
			if (!dianhuas.matches(telRegex)) {
				Toast.makeText(mApp, "手机号格式不错误", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if ((quyus != null) && (shangquans != null) && (dizhis != null)
						&& (xingmings != null) && (dianhuas != null)
						&& (beizhus != null)) {
					// userid goes in second, right after quyus, in the parameter order
					// buildHouseEntrust takes.
					Hashtable<String, String> postParams = JSONManager
							.getJsonBuilder().buildHouseEntrust(quyus,userid,shangquans,dizhis,xingmings,dianhuas,beizhus);
					NetManager.getHttpConnect().sendRequest(
							Constants.SERVER_URL, ConnectEvent.HTTP_HOUSE_ENTRUST, postParams,
							HouseEntrust.this);
				}
			}
		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData,
			int requestID) {
		String tip = responseData.getErrorString();
		// The title is read again from the intent here rather than kept in a field.
		String typeString = this.getIntent().getStringExtra("title");
		// When the reply text contains 成功, a fixed toast is picked by the title. A title
		// containing 预约 is checked first and gives 预约成功; otherwise 委托 gives 委托成功. A title with
		// neither keyword shows no toast. Any other reply shows the server text unchanged.
		if(tip.contains("成功"))
		{	
			if(typeString.contains("预约"))
			{
				Toast.makeText(mApp, "预约成功", Toast.LENGTH_SHORT).show();
			}
			else if(typeString.contains("委托"))
			{
				Toast.makeText(mApp, "委托成功", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(mApp, tip, Toast.LENGTH_SHORT).show();	
		}
		
		// The screen closes after every reply, whatever its text. Only onNetResponseErr keeps it
		// open.
		finish();
	}

	@Override
	public void onNetResponseErr(int eventId, int requestID, int errorID,
			String errorString) {
		Toast.makeText(mApp, errorString, Toast.LENGTH_SHORT).show();
	}

}
