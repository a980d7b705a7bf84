package com.bravadex.WelvoNex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.WelvoNex.OpenIM.LoginSampleHelper;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.AppRun;


import org.json.JSONArray;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The host for the outside services: IM logged out at the start, the Taobao account of the backend's user 1 (tb1001). */
public abstract class OutsideRun extends AppRun {

	@Before
	public void imLoggedOut() {
		LoginSampleHelper.getInstance().loginOut_Sample();
		LoginService.setAccount("tb1001", "小美", "");
	}

	/** The user signs in on the login screen (Taobao sign-in, then the backend) as user 1. */
	protected static void signIn() throws Exception {
		Activity login = launch(UserMainActivity.class, null);
		assertTrue(waitFor(login::isFinishing, 10000));
		assertEquals(1, SnsUserInfoBLL.getUserid(RuntimeEnvironment.getApplication()));
	}

	/** A user's tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	protected static void tap(View v) throws Exception {
		Thread.sleep(510);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The orders the server recorded for user 1 (rebate records), as "orderid/open_id/open_iid". */
	protected static String ordersOnServer() {
		synchronized (backend.users) {
			JSONArray orders = backend.users.user(1).optJSONArray("orders");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < orders.length(); i++)
				sb.append(orders.optJSONObject(i).optString("orderid")).append('/').append(orders.optJSONObject(i).optString("open_id"))
						.append('/').append(orders.optJSONObject(i).optString("open_iid")).append(' ');
			return sb.toString().trim();
		}
	}
}
