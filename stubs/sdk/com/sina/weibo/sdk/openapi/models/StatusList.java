// Stand-in for the Sina Weibo SDK (not served by any registry): a list of posts.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class StatusList {
	public int total_number;
	public ArrayList<Status> statusList = new ArrayList<Status>();

	public static StatusList parse(String json) {
		try {
			JSONObject object = new JSONObject(json);
			StatusList list = new StatusList();
			list.total_number = object.optInt("total_number");
			JSONArray statuses = object.optJSONArray("statuses");
			for (int i = 0; statuses != null && i < statuses.length(); i++)
				list.statusList.add(Status.parse(statuses.getJSONObject(i).toString()));
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
