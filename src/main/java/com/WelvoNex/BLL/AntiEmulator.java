package com.WelvoNex.BLL;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 判断是否真机：模拟器的 Build 信息带有 generic/sdk 等标记，且没有可用的 SIM 卡
 */
public class AntiEmulator {
	public static boolean JudgeMobile(Context context) {
		if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| Build.PRODUCT.contains("sdk") || Build.HARDWARE.equals("goldfish")
				|| Build.HARDWARE.equals("ranchu") || Build.HARDWARE.contains("vbox86")) {
			return false;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY
				|| tm.getNetworkOperatorName().equalsIgnoreCase("android")) {
			return false;
		}
		return true;
	}
}
