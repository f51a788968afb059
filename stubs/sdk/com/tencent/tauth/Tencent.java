// Stand-in for Tencent's QQ SDK (not served by any registry): shares are accepted and logged.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Never calls the listener; the SDK reports outcomes.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Log.i("Tencent", "shareToQQ " + params);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		Log.i("Tencent", "shareToQzone " + params);
	}

	// As the SDK's: hands a QQ screen's result to the share's listener. The stand-in opens no QQ screen, so no result is its.
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
