/*
 * Integer codes set on NetMessage results: time-out is 2, bad or short data is 3, and other
 * network failures are 4.
 */
package com.example.gwdh.net;

public final class ErrorCode {
	public static final int HTTP_OK = 0;
	public static final int HTTP_ERROR = 1;
	// 网络超时
	public static final int NET_TIME_OUT = 2;
	// 数据错误
	public static final int NET_DATA_ERROR = 3;
	public static final int NET_GENER_ERROR = 4;
}
