/*
 * Drives a push-notification click from start to end. The test marks the first-run guide as seen,
 * stores push as switched off, launches the app and follows it to AppHomeActivity. It then clicks
 * a notification whose link has smhtype 44. While push is off, the click must start nothing. After
 * the settings switch is tapped, the same click must show the link in a toast and open
 * ShopActivity with the shop id and name taken from the link.
 */
package com.bravadex.WelvoNex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.WelvoNex.Home.ShopActivity;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.SystemSet.SystemSetActivity;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user taps a push notification while the app runs; its link opens its screen. */
public class PushTest extends OutsideRun {

	@Test
	public void pushLinkOpensItsScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With isFirstIn false, the test expects the launch to skip the guide, so the first
		// activity followed is the home screen.
		app.getSharedPreferences("first_pref", Activity.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		// The user turned push off in the settings earlier.
		DataBaseBLL.AddInfomationData(app, "BT_on_off", "0");
		launchApp();
		assertTrue(waitFor(() -> { pass(1000); return shadowOf(app).peekNextStartedActivity() != null; }, 20000));
		assertEquals(AppHomeActivity.class, follow().getClass());
		// Drains every activity start queued while home loads, so the assertNull after the first
		// click sees only what that click starts.
		while (nextStarted() != null)
			;
		String url = "http://app.example/push?smhtype=44&smhpath=衣品生活旗舰店&smhobject=10001";
		UMessage msg = new UMessage();
		msg.extra.put("url", url);
		PushAgent.getInstance(app).clickNotification(app, msg);
		assertNull(nextStarted());
		// Turned on again, the pushed link opens its screen.
		tap(launch(SystemSetActivity.class, null).findViewById(R.id.BT_on_off));
		PushAgent.getInstance(app).clickNotification(app, msg);
		assertEquals(url, ShadowToast.getTextOfLatestToast());
		Activity shop = follow();
		assertEquals(ShopActivity.class, shop.getClass());
		// shopsid comes from the link's smhobject, and the title checked next comes from smhpath.
		assertEquals("10001", shop.getIntent().getStringExtra("shopsid"));
		assertEquals("衣品生活旗舰店", ((TextView) shop.findViewById(R.id.textaa)).getText().toString());
	}
}
