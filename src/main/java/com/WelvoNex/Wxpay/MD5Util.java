/*
 * Hashes a string with MD5 and returns lowercase hex, or null if the charset is unknown.
 */
package com.WelvoNex.Wxpay;

import java.security.MessageDigest;

public class MD5Util {
	/**
	 * MD5摘要，返回32位小写十六进制；charsetname为空时用默认编码
	 */
	public static String MD5Encode(String origin, String charsetname) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = (charsetname == null || charsetname.equals("")) ? origin.getBytes() : origin.getBytes(charsetname);
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(bytes)) {
				// Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, so
				// every byte gives exactly two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
