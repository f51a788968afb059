/*
 * Constants for carrier WAP access-point names with their proxy addresses and port, the URI of the
 * preferred APN in the telephony provider, and connection type codes: 2G is 1, 3G is 2, Wi-Fi is
 * 3. The two private proxy fields are read only through their getters.
 */
package com.example.gwdh.net;

import android.net.Uri;

public class ConnectManager {
	public static final String CHINA_MOBILE_WAP = "CMWAP";
	public static final String CHINA_UNI_WAP = "UNIWAP";
	public static final String CHINA_UNI_3G = "3GWAP";
	public static final String CHINA_TELCOM = "CTWAP";
	public static final String TELCOM_PROXY_IP = "10.0.0.200";
	public static final String MOBILE_UNI_PROXY_IP = "10.0.0.172";
	public static final String PROXY_PORT = "80";

	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	// 代理设置
	private String mProxy;
	private String mPort;

	public static final int Net_ConnType_WIFI = 3;
	public static final int Net_ConnType_2G = 1;
	public static final int Net_ConnType_3G = 2;

	public String getProxy() {
		return mProxy;
	}

	public String getProxyPort() {
		return mPort;
	}
}
