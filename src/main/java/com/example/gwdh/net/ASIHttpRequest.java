/*
 * Runs one HTTP GET or POST and reports the outcome to a Handler as a Message whose obj is a
 * NetMessage tagged with this object's hashCode. The caller sets the URL, method, parameters, tag
 * and handler, then run() dispatches through handleNetRequest to the GET or POST path. Each path
 * tries execute up to three times and buffers a 200/206 body in memory. On 301/302 it re-enters
 * handleNetRequest with the Location URL, and on status -1 it re-enters once. Otherwise it sends a
 * success, failure or cancel message. cancelRequest sets mStop, which is checked before sending
 * and after each read.
 */
package com.example.gwdh.net;

import android.os.Handler;
import android.os.Message;

import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.json.JSONHelper;
import com.example.gwdh.utils.MyLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.FutureTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class ASIHttpRequest implements Runnable {
	private MyLogger mLogger = MyLogger.getLogger(ASIHttpRequest.class
			.getName());
	private String mUrl;
	private String mRequestMethod;
	private String mRequestData;
	/**
	 * Wraps this runnable with a null result; the request paths call cancel(true) on it when they
	 * stop early or give up.
	 */
	private FutureTask<Object> mTask = new FutureTask<Object>(this, null);
	/**
	 * Volatile so that a cancelRequest call from another thread is seen by the read loop on the
	 * worker thread.
	 */
	private volatile boolean mStop = false;
	private int mTimeOutSeconds = 60000;
	private Handler mCbkHandler;
	private int mEventId;
	// 0:get;1:post
	private int mMethod;
	private static final int BUFFER_SIZE = 10240;
	// 响应码为 -1 时的重试次数
	private int mRepeatCount = 0;
	private String mAccpetEcoding;
	private String mContentType;
	/**
	 * Keeps insertion order and duplicate keys; it becomes the UTF-8 form body of a POST.
	 */
	private ArrayList<NameValuePair> postParameter = new ArrayList<NameValuePair>();
	/**
	 * Holds already URL-encoded values; a repeated key replaces the earlier value, and Hashtable
	 * iteration does not follow insertion order.
	 */
	private Hashtable<String, String> getParameter = new Hashtable<String, String>();

	public int getmMethod() {
		return mMethod;
	}

	public void setmMethod(int mMethod) {
		this.mMethod = mMethod;
	}

	public Handler getCbkHandler() {
		return mCbkHandler;
	}

	public void setCbkHandler(Handler cbkhandler) {
		mCbkHandler = cbkhandler;
	}

	public int getRequestTag() {
		return mEventId;
	}

	public void setRequestTag(int event) {
		mEventId = event;
	}

	public String getRequestData() {
		return mRequestData;
	}

	public void setRequestData(String requestdata) {
		mRequestData = requestdata;
	}

	public String getRequestMethod() {
		return mRequestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		mRequestMethod = requestMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public boolean getStop() {
		return mStop;
	}

	public void cancelRequest() {
		mStop = true;
	}

	public int getTimeOutSeconds() {
		return mTimeOutSeconds;
	}

	public void setTimeOutSeconds(int mTimeOutSeconds) {
		this.mTimeOutSeconds = mTimeOutSeconds;
	}

	public String getAccpetEcoding() {
		return mAccpetEcoding;
	}

	public void setAccpetEcoding(String mAccpetEcoding) {
		this.mAccpetEcoding = mAccpetEcoding;
	}

	public String getContentType() {
		return mContentType;
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	/**
	 * With no handler set the message is dropped; a null message is replaced by an empty one whose
	 * what is 9.
	 */
	public void sendCbkMessage(Message msg) {
		if (mCbkHandler != null) {
			if (msg == null) {
				Message _msg = new Message();
				_msg.what = 9;
				mCbkHandler.sendMessage(_msg);
			} else {
				mCbkHandler.sendMessage(msg);
			}
		}
	}

	private OutputStream initOutPutIO() throws IOException {
		return new ByteArrayOutputStream();
	}

	/**
	 * Pairs with a null key or value are skipped without notice.
	 */
	public void addPostParmeter(String key, String value) {
		if (postParameter == null) {
			postParameter = new ArrayList<NameValuePair>();
		}
		if (key != null && value != null) {
			postParameter.add(new BasicNameValuePair(key, value));
		}
	}

	/**
	 * Only the value is percent-encoded as UTF-8, not the key; the null check also keeps Hashtable
	 * from throwing on null.
	 */
	public void addGetParmeter(String key, String value) {
		if (getParameter == null) {
			getParameter = new Hashtable<String, String>();
		}
		if (key != null && value != null) {
			try {
				getParameter.put(key, URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Values are stored as given, without the encoding addGetParmeter applies, and any earlier
	 * entries are cleared first.
	 */
	public void setGetParmeter(Hashtable<String, String> parameter) {
		if (getParameter == null) {
			getParameter = new Hashtable<String, String>();
		}
		getParameter.clear();
		getParameter.putAll(parameter);
	}

	private String addParameter(String url) {
		// 参数已拼接过（如重定向后再次请求）
		if (getParameter == null) {
			return url;
		}
		StringBuffer sb = new StringBuffer();
		Enumeration<String> enumeration = getParameter.keys();
		if (enumeration == null || !enumeration.hasMoreElements()) {
			return url;
		} else {
			sb.append(url);
			while (enumeration.hasMoreElements()) {
				String key = enumeration.nextElement();
				sb.append(key).append("=").append(getParameter.get(key));
				if (enumeration.hasMoreElements()) {
					sb.append("&");
				}
			}
		}
		// Dropping the table makes later calls on this object, such as a redirect or the -1 retry,
		// return the url unchanged instead of appending the query again.
		getParameter = null;
		return sb.toString();
	}

	private void handleNetRequest() {
		// Any method value other than 0 or 1 does nothing, so no callback message is sent.
		switch (getmMethod()) {
		case 0: {
			startGetRequest();
		}
			break;
		case 1: {
			starrPostRequest();
		}
			break;
		default: {

		}
		}
	}

	private void startGetRequest() {
		HttpClient client = HttpClientHelper.getHttpClient();
		HttpResponse response = null;
		OutputStream outputio = null;
		long havedownDataSize = 0;
		int responseCode = 0;
		InputStream inio = null;
		try {
			// The full URL is written back to mUrl, so a re-entry through handleNetRequest reuses
			// it.
			mUrl = addParameter(mUrl);
			mLogger.v("requestUrl == " + mUrl);
			HttpGet getRequest = HttpClientHelper.getHttpGetRequest(mUrl);
			// A request cancelled before it starts sends only a cancel message and never touches
			// the network.
			if (mStop) {
				this.mTask.cancel(true);
				handleCancelEvent("cancel before write data to pipe");
			} else {
				// 请求失败时最多再尝试两次
				try {
					mLogger.d("发起请求");
					response = client.execute(getRequest);
					mLogger.d("得到响应");
				} catch (Exception e1) {
					// Each retry fetches a client again from HttpClientHelper; after the third
					// failure an error is sent and the method returns, with the finally block
					// still running.
					client = HttpClientHelper.getHttpClient();
					try {
						response = client.execute(getRequest);
					} catch (Exception e2) {
						client = HttpClientHelper.getHttpClient();
						try {
							response = client.execute(getRequest);
						} catch (Exception e3) {
							handleErrorEvent(
									"网络异常，请检查网络状态后重试！",
									ErrorCode.NET_GENER_ERROR);
							this.mTask.cancel(true);
							return;
						}
					}
				}
				outputio = initOutPutIO();
				responseCode = response.getStatusLine().getStatusCode();
				// 200 or 206 means a body to read; the whole body is collected in a
				// ByteArrayOutputStream.
				if (responseCode == HttpStatus.SC_OK
						|| responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
					inio = response.getEntity().getContent();
					byte[] tempBytes = new byte[BUFFER_SIZE];
					int currentReadbyteCount = 0;
					havedownDataSize = 0;
					while ((currentReadbyteCount = inio.read(tempBytes)) != -1) {
						// Cancelling mid-read stops the loop and discards the bytes read so far.
						if (mStop) {
							this.mTask.cancel(true);
							break;
						}
						havedownDataSize += currentReadbyteCount;
						outputio.write(tempBytes, 0, currentReadbyteCount);
					}
					if (mStop) {
						this.mTask.cancel(true);
						handleCancelEvent("cancel after read data from pipe");
					} else {
							byte[] bs = ((ByteArrayOutputStream) outputio)
									.toByteArray();
							handleSuccessEvent(bs);
					}
				} else if (responseCode == HttpStatus.SC_MOVED_PERMANENTLY
						|| responseCode == HttpStatus.SC_MOVED_TEMPORARILY) {
					// If the Location value is empty, no message is sent at all. A redirect reuses
					// this object with its method unchanged.
					String reloctionUrl = response.getFirstHeader("location")
							.getValue();
					if (reloctionUrl != null && reloctionUrl.length() > 0) {
						setUrl(reloctionUrl);
						// 重新发送请求
						handleNetRequest();
					}
				} else if (responseCode == HttpStatus.SC_GATEWAY_TIMEOUT) {
					// Only 504 is reported as a time-out; other failure statuses fall to the
					// generic error below.
					handleErrorEvent("connect time out",
							ErrorCode.NET_TIME_OUT);
				} else {
					// mRepeatCount is never reset, so the single -1 retry is shared across
					// redirects and both methods.
					if (responseCode == -1 && mRepeatCount == 0) {
						mRepeatCount = 1;
						handleNetRequest();
					} else {
						handleErrorEvent("网络异常，请检查网络状态后重试！",
								ErrorCode.NET_GENER_ERROR);
					}
				}
				// Closing here and nulling inio keeps the finally block from closing it a second
				// time.
				if (inio != null) {
					inio.close();
					inio = null;
				}
				if (outputio != null) {
					outputio.close();
					outputio = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.getLogger(getClass().getName()).v(e.toString());
			handleErrorEvent("exception happen", ErrorCode.NET_GENER_ERROR);
		} finally {
			// Closes the input if an exception left it open mid-read.
			closeInput(inio);
		}
	}

	/**
	 * Follows the same flow as startGetRequest, but sends postParameter as a UTF-8 form body and
	 * also requires the body length to match Content-Length.
	 */
	private void starrPostRequest() {
		HttpClient client = HttpClientHelper.getHttpClient();
		HttpResponse response = null;
		OutputStream outputio = null;
		long ContentLength = 0;
		long havedownDataSize = 0;
		int responseCode = 0;
		InputStream inio = null;
		HttpPost postRequest;
		UrlEncodedFormEntity reqEntity;
		try {
			// The form entity is built before the cancel check, so an encoding failure is reported
			// as an error even for a cancelled request.
			postRequest = HttpClientHelper.getHttpPostRequest(mUrl);
			reqEntity = new UrlEncodedFormEntity(postParameter,
					HTTP.UTF_8);
			postRequest.setEntity(reqEntity);

			if (mStop) {
				this.mTask.cancel(true);
				handleCancelEvent("cancel before write data to pipe");
			} else {
				// 请求失败时最多再尝试两次
				try {
					mLogger.d("发起请求");
					response = client.execute(postRequest);
					mLogger.d("得到响应");
				} catch (Exception e1) {
					client = HttpClientHelper.getHttpClient();
					try {
						response = client.execute(postRequest);
					} catch (Exception e2) {
						client = HttpClientHelper.getHttpClient();
						try {
							response = client.execute(postRequest);
						} catch (Exception e3) {
							handleErrorEvent(
									"网络异常，请检查网络状态后重试！",
									ErrorCode.NET_GENER_ERROR);
							this.mTask.cancel(true);
							return;
						}
					}
				}
				outputio = initOutPutIO();
				responseCode = response.getStatusLine().getStatusCode();
				if (responseCode == HttpStatus.SC_OK
						|| responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
					// HttpEntity reports -1 here when the length is unknown, as with chunked
					// responses.
					ContentLength = response.getEntity().getContentLength();
					inio = response.getEntity().getContent();
					byte[] tempBytes = new byte[BUFFER_SIZE];
					int currentReadbyteCount = 0;
					havedownDataSize = 0;
					while ((currentReadbyteCount = inio.read(tempBytes)) != -1) {
						if (mStop) {
							this.mTask.cancel(true);
							break;
						}
						havedownDataSize += currentReadbyteCount;
						outputio.write(tempBytes, 0, currentReadbyteCount);
					}
					if (mStop) {
						this.mTask.cancel(true);
						handleCancelEvent("cancel after read data from pipe");
					} else {
						// 未返回长度或长度不符均视为错误
						if (ContentLength != -1) {
							// For example, Content-Length 1200 with 1000 bytes read gives
							// NET_DATA_ERROR. A chunked reply with length -1 is rejected with
							// NET_GENER_ERROR even if complete.
							if (havedownDataSize != ContentLength) {
								handleErrorEvent("网络异常，请检查网络状态后重试！",
										ErrorCode.NET_DATA_ERROR);
							} else if (havedownDataSize == ContentLength) {
								byte[] bs = ((ByteArrayOutputStream) outputio)
										.toByteArray();
								handleSuccessEvent(bs);
							}
						} else {
							MyLogger.getLogger(getClass().getName()).v(
									"response data length is -1");
							handleErrorEvent("content len is error",
									ErrorCode.NET_GENER_ERROR);
						}
					}
				} else if (responseCode == HttpStatus.SC_MOVED_PERMANENTLY
						|| responseCode == HttpStatus.SC_MOVED_TEMPORARILY) {
					String reloctionUrl = response.getFirstHeader("location")
							.getValue();
					if (reloctionUrl != null && reloctionUrl.length() > 0) {
						setUrl(reloctionUrl);
						// 重新发送请求
						handleNetRequest();
					}
				} else if (responseCode == HttpStatus.SC_GATEWAY_TIMEOUT) {
					handleErrorEvent("connect time out",
							ErrorCode.NET_TIME_OUT);
				} else {
					if (responseCode == -1 && mRepeatCount == 0) {
						mRepeatCount = 1;
						handleNetRequest();
					} else {
						handleErrorEvent("网络异常，请检查网络状态后重试！",
								ErrorCode.NET_GENER_ERROR);
					}
				}
				if (inio != null) {
					inio.close();
					inio = null;
				}
				if (outputio != null) {
					outputio.close();
					outputio = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.getLogger(getClass().getName()).v(e.toString());
			handleErrorEvent("exception happen", ErrorCode.NET_GENER_ERROR);
		} finally {
			closeInput(inio);
		}
	}

	// 读取中途出错时也关闭输入流，释放连接
	private void closeInput(InputStream inio) {
		if (inio != null) {
			try {
				inio.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void handleErrorEvent(String netError, int errorCode) {
		NetMessage msg = new NetMessage();
		msg.setMessageType(NetMessage.NetMessageType.NetFailure);
		msg.setErrorCode(errorCode);
		msg.setErrorString(netError);
		// The request id is this object's hashCode, which lets receivers match callbacks to the
		// request that sent them.
		msg.setRequestId(this.hashCode());
		Message sysmsg = new Message();
		sysmsg.obj = msg;
		sendCbkMessage(sysmsg);
	}

	/**
	 * The bytes are decoded as UTF-8 and parsed according to mEventId. If parsing fails, the
	 * message is still typed NetSuccess but carries NET_DATA_ERROR and no response data, so
	 * receivers must check the error code.
	 */
	private void handleSuccessEvent(byte[] responseStr) {
		NetMessage msg = new NetMessage();
		msg.setMessageType(NetMessage.NetMessageType.NetSuccess);
		// 解析数据
		try {
			String resString = new String(responseStr,"UTF-8");
			mLogger.v("response data =="+resString);
			BaseResult res = JSONHelper.parserWithTag(mEventId, resString);
			msg.setResponseData(res);
		} catch (Exception e) {
			msg.setErrorCode(ErrorCode.NET_DATA_ERROR);
			msg.setErrorString("receive data error");
		}
		msg.setRequestId(this.hashCode());
		Message sysmsg = new Message();
		sysmsg.obj = msg;
		sendCbkMessage(sysmsg);
	}

	/**
	 * A cancel message carries only the type and request id, with no error code or data.
	 */
	private void handleCancelEvent(String cancelStr) {
		MyLogger.getLogger(getClass().getName()).v(cancelStr);
		NetMessage msg = new NetMessage();
		msg.setMessageType(NetMessage.NetMessageType.NetCancel);
		msg.setRequestId(this.hashCode());
		Message sysmsg = new Message();
		sysmsg.obj = msg;
		sendCbkMessage(sysmsg);
	}

	// 请求发送线程执行体
	@Override
	public void run() {
		// If cancelRequest was called before run, only a cancel message results, because mStop is
		// never cleared.
		handleNetRequest();
	}
}
