// Stand-in for Tencent's WeChat SDK (not served by any registry): a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
	public String transaction;
}
