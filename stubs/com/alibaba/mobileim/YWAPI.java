// Stand-in for the OpenIM SDK (com.alibaba.mobileim): entry point; keeps the application and the current IM kit in memory.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
	private static Application sApp;
	private static String sAppKey;
	private static YWIMKit sIMKit;

	public static void init(Application app, String appKey) {
		sApp = app;
		sAppKey = appKey;
	}

	public static Application getApplication() {
		return sApp;
	}

	public static YWIMKit getIMKitInstance(String userId, String appKey) {
		if (sIMKit == null || !sIMKit.getUserId().equals(userId) || !sIMKit.getAppKey().equals(appKey)) {
			sIMKit = new YWIMKit(userId, appKey);
		}
		return sIMKit;
	}

	/** The kit made last by getIMKitInstance(userId, appKey), or null. */
	public static YWIMKit getIMKitInstance() {
		return sIMKit;
	}
}
