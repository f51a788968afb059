/*
 * Runs HTTP requests off the main thread and hands each answer to an INetListener on the main
 * thread. getHttpConnect lazily creates one shared instance, and its cached thread pool runs every
 * ASIHttpRequest. sendRequest sets up a request with the URL, the event id as its tag and the
 * parameters, attaches a main-looper Handler and queues the request. The handler then picks one of
 * the listener's two callbacks from the result.
 */
package com.example.gwdh.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.gwdh.bean.BaseResult;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetManager {
	private static NetManager sInstance;
	private ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static synchronized NetManager getHttpConnect() {
		if (sInstance == null) {
			sInstance = new NetManager();
		}
		return sInstance;
	}

	// 返回请求的 id，即应答带回的 requestId
	public int sendRequest(String url, final int eventId,
			Hashtable<String, String> params, final INetListener listener) {
		ASIHttpRequest request = new ASIHttpRequest();
		request.setUrl(url);
		request.setmMethod(0);
		request.setRequestTag(eventId);
		request.setGetParmeter(params);
		// Bound to the main looper, so the listener's callbacks run on the UI thread, where the
		// activities' toasts and setText calls belong.
		request.setCbkHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				NetMessage netMsg = (NetMessage) msg.obj;
				BaseResult data = netMsg.getResponseData();
				// Only a result whose code equals ErrorCode.HTTP_OK counts as success. A result
				// with any other code reports its own code and text, and a missing result falls
				// back to the NetMessage's code and text.
				if (data != null && data.getErrorCode() == ErrorCode.HTTP_OK) {
					listener.onNetResponse(eventId, data, netMsg.getRequestId());
				} else if (data != null) {
					listener.onNetResponseErr(eventId, netMsg.getRequestId(),
							data.getErrorCode(), data.getErrorString());
				} else {
					listener.onNetResponseErr(eventId, netMsg.getRequestId(),
							netMsg.getErrorCode(), netMsg.getErrorString());
				}
			}
		});
		mExecutor.execute(request);
		return request.hashCode();
	}
}
