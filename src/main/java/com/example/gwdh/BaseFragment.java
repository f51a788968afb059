/*
 * Base fragment that keeps its host activity and the application once attached; both fields stay
 * null before onAttach, and the host must extend BaseActivity or the cast throws.
 */
package com.example.gwdh;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseActivity mActivity;
    public MyApplication mApp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
        mApp = (MyApplication) activity.getApplication();
    }
}
