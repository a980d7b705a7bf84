// Stand-in for the Umeng push SDK: the device's registration id, "" until PushAgent.enable has registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	static String registrationId = "";

	public static String getRegistrationId(Context context) {
		return registrationId;
	}
}
