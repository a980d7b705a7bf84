package com.WelvoNex.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.AppRun;


import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The host with the Taobao account of the backend's user 1 (tb1001) on the sign-in stand-in. */
public abstract class AccountRun extends AppRun {

	@Before
	public void account() {
		LoginService.setAccount("tb1001", "小美", "");
	}

	/** The login screen the app asked for signs the user in and closes. */
	protected static void signIn(Intent login) throws Exception {
		assertEquals(UserMainActivity.class.getName(), login.getComponent().getClassName());
		Activity user = launch(UserMainActivity.class, login);
		assertTrue(waitFor(() -> user.isFinishing(), 10000));
		assertEquals(1, SnsUserInfoBLL.getUserid(RuntimeEnvironment.getApplication()));
	}

	/** Whether the server holds the message as read by user 1. */
	protected static boolean readOnServer(String messageid) {
		synchronized (backend.users) {
			org.json.JSONArray read = backend.users.user(1).optJSONArray("read");
			for (int i = 0; i < read.length(); i++)
				if (read.optString(i).equals(messageid))
					return true;
			return false;
		}
	}
}
