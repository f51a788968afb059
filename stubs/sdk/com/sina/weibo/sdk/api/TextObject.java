// Stand-in for the Sina Weibo SDK (not served by any registry): a text to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class TextObject {
	public String text;
	public String title;
	public String actionUrl;
	public Bitmap thumb;

	public void setThumbImage(Bitmap bitmap) {
		thumb = bitmap;
	}
}
