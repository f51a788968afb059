/*
 * Form screen that sends six text fields and the stored user id as an HTTP_HOUSE_ENTRUST request.
 * onCreate binds the title bar, the submit button and the fields. Submit reads all fields at once,
 * builds the request map with JSONManager, and sends it through NetManager with this activity as
 * listener. Both the reply and the failure callback show their message as a toast. The form stays
 * open either way.
 */
package com.example.gwdh.view;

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

public class FYWT extends BaseActivity implements View.OnClickListener,INetListener{
	
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
	public ListView listView;
	
	private EditText mQuyuEditText;
	private EditText mShangquanEditText;
	private EditText mDizhiEditText;
	private EditText mXingmingEditText;
	private EditText mDianhuaEditText;
	private EditText mBeizhuEditText;
	
	private Button mSubmitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fywt);
		mTitleBar = (LinearLayout) findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.fywt);
		mTitleBarRightTextView = (TextView) mTitleBar
				.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		// Back and close both finish the activity. The hidden right-hand text view gets no
		// listener.
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
		mSubmitButton = (Button) findViewById(R.id.submit);
		mSubmitButton.setOnClickListener(this);
		
		mQuyuEditText = (EditText) findViewById(R.id.et_quyu);
		mShangquanEditText = (EditText) findViewById(R.id.et_shangquan);
		mDizhiEditText = (EditText) findViewById(R.id.et_dizhi);
		mXingmingEditText = (EditText) findViewById(R.id.et_xingming);
		mDianhuaEditText = (EditText) findViewById(R.id.et_dianhua);
		mBeizhuEditText = (EditText) findViewById(R.id.et_beizhu);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
		case R.id.iv_close:
			finish();
			break;
		case R.id.submit:
			submitFYWT();
			break;
		default:
			break;
		}
	}
	
	
	private void submitFYWT(){
		String quyusString = mQuyuEditText.getText().toString();
		String shangquansString = mShangquanEditText.getText().toString();
		String dizhiString = mDizhiEditText.getText().toString();
		String xingmingString =   mXingmingEditText.getText().toString();
		String dianhuasString = mDianhuaEditText.getText().toString();
		String beizhusString = mBeizhuEditText.getText().toString();
		// A missing user id becomes an empty string, so the form is still sent without a login.
		String userid = mSp.getString("user_id", "");
		if (quyusString!=null&&shangquansString!=null&&dizhiString!=null&&
				xingmingString!=null&&dianhuasString!=null&&beizhusString!=null) {
			// The argument order follows the builder's parameters: the first field's text, then
			// the user id, then the other five fields.
			Hashtable<String, String> map = JSONManager.getJsonBuilder().buildHouseEntrust(
					quyusString, userid, shangquansString, dizhiString, xingmingString, dianhuasString, beizhusString);
			NetManager.getHttpConnect().sendRequest(Constants.SERVER_URL,
					ConnectEvent.HTTP_HOUSE_ENTRUST, map, this);
		}
	}

	@Override
	public void onNetResponse(int eventId, BaseResult responseData, int requestId) {
		// Every reply, whatever its event id, is reported by its error-string message. The fields
		// are not cleared.
		String msg = responseData.getErrorString();
		Toast.makeText(mApp, msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetResponseErr(int eventId, int requestId, int errorCode,
			String msg) {
		// A failure shows the network layer's message. The typed values stay in place, so the user
		// can submit again.
		Toast.makeText(mApp,msg,Toast.LENGTH_SHORT).show();
	}
}
