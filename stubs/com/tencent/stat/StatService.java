// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat.StatService): accepts the calls, sends nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
