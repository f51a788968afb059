// Stand-in for the Sina Weibo SDK (not served by any registry): receives Weibo's requests and replies.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Request {
		void onRequest(BaseRequest request);
	}

	interface Response {
		void onResponse(BaseResponse response);
	}
}
