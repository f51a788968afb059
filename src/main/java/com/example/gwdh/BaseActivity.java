/*
 * Base screen that, on creation, caches the application object and opens the private "gwdh"
 * preferences file, so subclasses can use mApp and mSp once super.onCreate has run.
 */
package com.example.gwdh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    public SharedPreferences mSp;
    public MyApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (MyApplication) getApplication();
        mSp = mApp.getSharedPreferences("gwdh", Context.MODE_PRIVATE);
    }
}
