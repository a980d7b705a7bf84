package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.AppRun;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the home-area tests share: the home screen as the splash opens it, a user's taps, drags and sign-in. */
public abstract class HomeRun extends AppRun {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** AppHomeActivity as SplashActivity.goHome starts it. */
	static AppHomeActivity home() {
		return launch(AppHomeActivity.class, new Intent(app(), AppHomeActivity.class).putExtra("open", ""));
	}

	/**
	 * The home screen once the pages it starts with have loaded, a moment later: their loads go through
	 * Util.isFastClick, which holds back a load-more that comes within 500 ms.
	 */
	static AppHomeActivity settled(AppHomeActivity home) throws Exception {
		CategoriesListActivity categories = page(home, "snsbox");
		BrandTypeListActivity brands = page(home, "mallbox");
		JuHuaSuanActivity deals = page(home, "applistbox");
		assertTrue(until(() -> categories.fCategoriesListServiceAdapter != null && brands.fBrandListServiceAdapter != null
				&& deals.adapter != null));
		Thread.sleep(510);
		return home;
	}

	/** The page of a bottom tab ("homebox", "mallbox", "snsbox", "applistbox"). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T page(AppHomeActivity home, String id) {
		return (T) home.getLocalActivityManager().getActivity(id);
	}

	/** Lets time pass on the phone until the condition holds (at most 20 s). */
	static boolean until(BooleanSupplier cond) throws Exception {
		return waitFor(() -> {
			pass(100);
			return cond.getAsBoolean();
		}, 20000);
	}

	/** A user's tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	static void tap(View v) throws Exception {
		Thread.sleep(510);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drags the list down from its top and lets go. */
	static void pullDown(View list) throws Exception {
		Thread.sleep(510);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 450; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user scrolls the list to its last row. */
	static void scrollToEnd(ListView list) {
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			pass(50);
		}
	}

	/**
	 * The user reads on down the list a screen at a time, half a second apart (Util.isFastClick drops a
	 * load-more within 500 ms of the one before), until the condition holds.
	 */
	static boolean readOn(ListView list, BooleanSupplier cond) throws Exception {
		return until(() -> {
			try {
				Thread.sleep(510);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			list.scrollListBy(list.getHeight());
			pass(50);
			return cond.getAsBoolean();
		});
	}

	/** The user scrolls the list back to its top. */
	static void scrollToTop(ListView list) {
		for (int i = 0; i < 100 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-list.getHeight() / 2);
			pass(50);
		}
	}

	/** The last dialog shown that holds a view with this id and is still showing, or null. */
	static android.app.Dialog dialogWith(int id) {
		android.app.Dialog found = null;
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				found = d;
		return found;
	}

	/** The last page the Taobao stand-in was asked to show. */
	static String lastTaobaoPage() {
		java.util.List<String> p = com.taobao.tae.sdk.TaeSDK.getShownPages();
		return p.isEmpty() ? null : p.get(p.size() - 1);
	}

	/** Signs in through the login screen as the Taobao account tb1001 (user 1 of the replacement backend). */
	static long signIn() throws Exception {
		LoginService.setAccount("tb1001", "小美", "");
		Activity login = launch(UserMainActivity.class, null);
		assertTrue(until(() -> login.isFinishing()));
		assertEquals(1, SnsUserInfoBLL.getUserid(app()));
		return 1;
	}
}
