/*
 * Callback pair for a finished request: a parsed result on success, an error code and message on
 * failure.
 */
package com.example.gwdh.net;

import com.example.gwdh.bean.BaseResult;

public interface INetListener {
	void onNetResponse(int eventId, BaseResult responseData, int requestId);

	void onNetResponseErr(int eventId, int requestId, int errorCode, String msg);
}
