/*
 * Factory for Apache HTTP client objects. Each getHttpClient call builds a new client with both
 * its connect and its read timeout set, while the two request helpers only wrap a URL in a GET or
 * a POST.
 */
package com.example.gwdh.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientHelper {
	/**
	 * Thirty seconds in milliseconds, used both as the connection timeout and as the socket read
	 * timeout.
	 */
	private static final int TIME_OUT = 30 * 1000;

	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		return new DefaultHttpClient(params);
	}

	public static HttpGet getHttpGetRequest(String url) {
		return new HttpGet(url);
	}

	public static HttpPost getHttpPostRequest(String url) {
		return new HttpPost(url);
	}
}
