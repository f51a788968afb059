// Stand-in for the Sina Weibo SDK (not served by any registry): a post is logged and answered with its status JSON.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class StatusesAPI {
	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		Log.i("StatusesAPI", "update " + content);
		try {
			listener.onComplete(new JSONObject().put("created_at", new Date().toString()).put("text", content).toString());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
