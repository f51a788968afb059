/*
 * Computes the MD5 of UTF-8 text as 32 lowercase hex characters and rethrows any failure as an
 * unchecked exception.
 */
package com.example.gwdh.utils;

import java.security.MessageDigest;

public class Utils {
	// 密码以 md5（小写十六进制）传输
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns byte -1 into 255, which prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
