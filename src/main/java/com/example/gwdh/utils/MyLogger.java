/*
 * Tagged logger whose verbose and debug calls write to the system log only in debug builds; each
 * getLogger call creates a new instance with that tag.
 */
package com.example.gwdh.utils;

import android.util.Log;

import com.example.gwdh.BuildConfig;

public class MyLogger {
	private String mTag;

	private MyLogger(String tag) {
		mTag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void v(String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(mTag, msg);
		}
	}

	public void d(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(mTag, msg);
		}
	}
}
