// Stand-in for the OpenIM SDK (com.alibaba.mobileim): the app's source of contact profiles for the chat screen.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {
	Intent onShowProfileActivity(String userId);

	IYWContact onFetchContactInfo(String userId);
}
