// Stand-in for the Sina Weibo SDK (not served by any registry): a request.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
	public String transaction;
}
