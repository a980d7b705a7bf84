// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.callback.CallbackContext): the sign-in
// stand-in answers at once, so no screen result is ever pending for it.
package com.alibaba.sdk.android.callback;

import android.content.Intent;

public class CallbackContext {

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
