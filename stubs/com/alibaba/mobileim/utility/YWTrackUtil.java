// Stand-in for the OpenIM SDK (com.alibaba.mobileim): performance statistics; keeps what it is given in memory.
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWTrackUtil {
	private static String sUserId;
	private static String sAppKey;
	private static String sExtraInfo;

	public static void init(String userId, String appKey, String channel) {
		sUserId = userId;
		sAppKey = appKey;
	}

	// The callback is not answered.
	public static void updateExtraInfo(String extraInfo, String extra, IWxCallback callback) {
		sExtraInfo = extraInfo;
	}
}
