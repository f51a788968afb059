/*
 * Mutable carrier for the outcome of one network request: a kind (success, failure or cancel), the
 * request id, and either a parsed result or an error code and text. The fields are independent, so
 * setting one changes none of the others.
 */
package com.example.gwdh.net;

import com.example.gwdh.bean.BaseResult;

public class NetMessage {
	/**
	 * Outcome kinds; a cancel is kept apart from a failure.
	 */
	public enum NetMessageType {
		NetSuccess, NetFailure, NetCancel
	}

	private NetMessageType mMessageType;
	private int mErrorCode;
	private String mErrorString;
	private int mRequestId;
	private BaseResult mResponseData;

	public NetMessageType getMessageType() {
		return mMessageType;
	}

	public void setMessageType(NetMessageType messageType) {
		mMessageType = messageType;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public String getErrorString() {
		return mErrorString;
	}

	public void setErrorString(String errorString) {
		mErrorString = errorString;
	}

	public int getRequestId() {
		return mRequestId;
	}

	public void setRequestId(int requestId) {
		mRequestId = requestId;
	}

	public BaseResult getResponseData() {
		return mResponseData;
	}

	public void setResponseData(BaseResult responseData) {
		mResponseData = responseData;
	}
}
