// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.login.callback.LogoutCallback).
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {

	void onSuccess();

	void onFailure(int code, String msg);
}
