// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.AlibabaSDK): initialises at once and
// serves the sign-in stand-in LoginService.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;

public class AlibabaSDK {

	private static final LoginService loginService = new LoginService();

	public static void asyncInit(Context context, InitResultCallback callback) {
		callback.onSuccess();
	}

	public static <T> T getService(Class<T> type) {
		return type.isInstance(loginService) ? type.cast(loginService) : null;
	}
}
