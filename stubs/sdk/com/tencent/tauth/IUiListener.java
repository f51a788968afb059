// Stand-in for Tencent's QQ SDK (not served by any registry): a share's outcome.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
