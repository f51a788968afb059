/*
 * Handler holding its Context only through a WeakReference, so the handler alone never keeps that
 * Context alive.
 */
package com.example.gwdh;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class MyHandler extends Handler {
    WeakReference<Context> mContext;

    public MyHandler(Context context) {
        mContext = new WeakReference<Context>(context);
    }

}
