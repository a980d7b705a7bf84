// Stand-in for the OpenIM SDK (com.alibaba.mobileim): the user id and app key of the last login, kept in memory for this process.
package com.alibaba.mobileim.utility;

public class IMAutoLoginInfoStoreUtil {
	private static String sLoginUserId;
	private static String sAppkey;

	public static void saveLoginInfo(String userId, String appkey) {
		sLoginUserId = userId;
		sAppkey = appkey;
	}

	public static String getLoginUserId() {
		return sLoginUserId;
	}

	public static String getAppkey() {
		return sAppkey;
	}
}
