/*
 * Holds the backend base URL, an app id and four process-wide boolean flags; the flags are plain
 * statics, so they start false again whenever the process restarts.
 */
package com.example.gwdh.utils;

public class Constants {
	// 服务器地址：本机上的后台（参数以 key=value 拼接在后）
	public static final String SERVER_URL = "http://127.0.0.1:18090/api.php?";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	// 切换城市后各页面需重新加载
	public static boolean change_city_one = false;
	public static boolean change_city_two = false;
	public static boolean change_com_one = false;
	public static boolean change_com_two = false;
}
