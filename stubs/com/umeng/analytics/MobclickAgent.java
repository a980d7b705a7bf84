// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): accepts the calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
