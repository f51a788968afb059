// Stand-in for Tencent's QQ SDK (not served by any registry): an error report.
package com.tencent.tauth;

public class UiError {
}
