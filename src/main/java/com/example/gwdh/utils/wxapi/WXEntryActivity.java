/*
 * Receives the result of a WeChat share. onCreate builds the IWXAPI and passes the launching
 * intent to it, which calls onReq or onResp on this activity. onResp shows a toast for success,
 * cancel or denied, and then closes the screen.
 */
package com.example.gwdh.utils.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.example.gwdh.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {  
	  
    private IWXAPI api;

	/**
	 * Toasts use the application object instead of this activity, because the activity is finished
	 * right after showing them.
	 */
	private MyApplication mApp;  
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        mApp = (MyApplication) getApplication();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
	    api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState); 
    }  
    
    public void onReq(BaseReq baseReq) {
	}
    
    public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(mApp, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(mApp, "分享取消", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(mApp, "分享拒绝", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Finish on every result code, including the ones the switch ignores, so the entry screen
		// does not stay open after the SDK callback.
		finish();
	}  

}
