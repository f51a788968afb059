// Stand-in for the Sina Weibo SDK (not served by any registry): a post.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class Status {
	public String created_at;
	public String text;

	public static Status parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Status status = new Status();
			status.created_at = object.optString("created_at");
			status.text = object.optString("text");
			return status;
		} catch (Exception e) {
			return null;
		}
	}
}
