// Stand-in for the Sina Weibo SDK (not served by any registry): requests are logged; a reply intent's "_weibo_resp_errcode" (and "_weibo_resp_errstr") goes to onResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WeiboShareSDK {
	public static final String KEY_ERRCODE = "_weibo_resp_errcode";
	public static final String KEY_ERRSTR = "_weibo_resp_errstr";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return true;
			}

			public boolean sendRequest(Activity activity, BaseRequest request) {
				// Only logs; the SDK passes the request to Weibo.
				Log.i("WeiboShareSDK", "sendRequest " + request.transaction);
				return true;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(KEY_ERRCODE))
					return false;
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(KEY_ERRCODE, 0);
				response.errMsg = intent.getStringExtra(KEY_ERRSTR);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
