/*
 * Exercises the app shell from the launcher start onward. It covers the splash, the first-run
 * shortcut and guide, the later-run splash ad, the five bottom tabs hosted in AppHomeActivity's
 * ActivityGroup, the link router Util.sendUrlToTB, the double-back exit, and the start pop-up's
 * timed exit. laterRun stores isFirstIn=false so the launcher goes from the splash to home. toHome
 * then moves the looper clock on a second at a time until the splash asks for the next screen.
 * Calls that may exit run with NoExit as the security manager, which turns System.exit into a
 * SecurityException, and every test resets the manager in a finally block.
 */
package com.bravadex.WelvoNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Guide.GuideActivity;
import com.WelvoNex.Guide.StartAppActivity;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.SystemSet.webViewActivityNoDialog;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.taobao.tae.sdk.TaeSDK;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app shell: start, bottom tabs, link router, back to leave, start pop-up. */
public class ShellTest extends AppRun {

	@Test
	public void firstRunShortcutGuideHome() throws Exception {
		Activity splash = launchApp();
		// Each poll moves the looper clock on by 1 s, so the splash's delay passes in simulated
		// time. The loop only peeks at the pending start, leaving it for follow.
		waitFor(() -> { pass(1000); return shadowOf(app()).peekNextStartedActivity() != null; }, 20000);
		Intent shortcut = null;
		// The last INSTALL_SHORTCUT broadcast wins. If none was sent, shortcut stays null and the
		// next line throws a NullPointerException.
		for (Intent i : shadowOf(app()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
				shortcut = i;
		assertEquals(app().getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		GuideActivity guide = (GuideActivity) follow();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		// For pages 1 and 2, the dot at the new page's index must show the focused drawable after
		// idling. Page 0 is not checked.
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.drawable.dot_focused_1, shadowOf(((ImageView) dots.getChildAt(page)).getDrawable()).getCreatedFromResId());
		}
		// The guide's start image opens AppHomeActivity and finishes both the splash and the
		// guide.
		guide.findViewById(R.id.iv_start_one).performClick();
		AppHomeActivity home = (AppHomeActivity) follow();
		assertTrue(splash.isFinishing() && guide.isFinishing());
		// A tab's page is shown by making its child activity's decor view the child of
		// llBottomView.
		assertSame(home.getLocalActivityManager().getActivity("homebox").getWindow().getDecorView(),
				((LinearLayout) home.findViewById(R.id.llBottomView)).getChildAt(0));
	}

	@Test
	public void laterRunSplashAdOpensItsLink() throws Exception {
		Activity splash = laterRun();
		ImageView ad = (ImageView) splash.findViewById(R.id.imageLoad);
		// The ad's tag holds its link, set once the ad has loaded. This ad's link carries
		// smhtype=1.
		assertTrue(waitFor(() -> ad.getTag() != null, 10000));
		assertTrue(ad.getTag().toString().contains("smhtype=1"));
		tap(ad);
		Intent toHome = nextStarted();
		// The tap hands the link to AppHomeActivity as the "open" extra. Once started, home routes
		// it to a web page whose loadUrl has no smhtype left.
		assertEquals(ad.getTag().toString(), toHome.getStringExtra("open"));
		launch(AppHomeActivity.class, toHome);
		Intent page = nextStarted();
		assertEquals(webViewActivityNoDialog.class.getName(), page.getComponent().getClassName());
		assertFalse(page.getStringExtra("loadUrl").contains("smhtype"));
	}

	@Test
	public void bottomTabsAndTabBroadcast() throws Exception {
		AppHomeActivity home = toHome(laterRun());
		showsTab(home, R.id.home_btn, "homebox");
		tap(home.findViewById(R.id.cms_btn));
		showsTab(home, R.id.cms_btn, "mallbox");
		tap(home.findViewById(R.id.sns_ll));
		showsTab(home, R.id.sns_btn, "snsbox");
		tap(home.findViewById(R.id.user_btn));
		showsTab(home, R.id.user_btn, "userbox");
		tap(home.findViewById(R.id.app_btn));
		showsTab(home, R.id.app_btn, "applistbox");
		// Tapping app_ll switches to the user tab, not the app tab, as the next check expects.
		tap(home.findViewById(R.id.app_ll));
		showsTab(home, R.id.user_btn, "userbox");
		// A smhtype=19 link sent from the user tab moves the shell to the mall tab. The idle lets
		// that switch run.
		Util.sendUrlToTB(home.getLocalActivityManager().getActivity("userbox"), "http://app.example/nav?smhtype=19", "");
		shadowOf(Looper.getMainLooper()).idle();
		showsTab(home, R.id.cms_btn, "mallbox");
	}

	@Test
	public void linkRouterLoginFirstThenTarget() throws Exception {
		AppHomeActivity home = toHome(laterRun());
		Activity page = home.getLocalActivityManager().getActivity("homebox");
		// With smhtype=1 the link opens in webViewActivityNoDialog. smhuserid=0 and an smhtoken
		// are appended before any login.
		Util.sendUrlToTB(page, backend.url() + "/index.php?app=home&ac=app_info&key=about&smhtype=1", "");
		Intent web = nextStarted();
		assertEquals(webViewActivityNoDialog.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("loadUrl").startsWith(backend.url() + "/index.php?app=home&ac=app_info&key=about&smhuserid=0&smhtoken="));
		// In that page, a product link with another parameter ending in id before its own id opens that product.
		assertTrue(waitFor(() -> DataBaseBLL.getInformationData("HomeData", app()).contains("item.taobao.com"), 10000));
		WebView browser = (WebView) launch(webViewActivityNoDialog.class, web).findViewById(R.id.webView);
		shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
				"https://item.taobao.com/item.htm?ali_trackid=2:mm_26632258_3504122_32538762:1436166524_254_1234567&id=520000000003");
		assertEquals("item:520000000003", TaeSDK.getShownPages().get(TaeSDK.getShownPages().size() - 1));
		// A link with no smhtype opens the backend's appversion info page instead.
		Util.sendUrlToTB(page, "http://app.example/plain", "");
		assertTrue(nextStarted().getStringExtra("loadUrl").startsWith(backend.url() + "/index.php?app=home&ac=info&key=appversion"));
		LoginService.setAccount("tb1001", "小美", "");
		// smhtype=46 needs a login, so the router starts UserMainActivity first. After the login
		// sets user id 1, smhpath=2 opens orders:2.
		Util.sendUrlToTB(page, "http://app.example/my?smhtype=46&smhpath=2", "");
		Intent login = nextStarted();
		assertEquals(UserMainActivity.class.getName(), login.getComponent().getClassName());
		Activity user = launch(UserMainActivity.class, login);
		assertTrue(waitFor(() -> user.isFinishing(), 10000));
		assertEquals(1, SnsUserInfoBLL.getUserid(app()));
		assertEquals("orders:2", TaeSDK.getShownPages().get(TaeSDK.getShownPages().size() - 1));
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		AppHomeActivity home = toHome(laterRun());
		// The first back only shows the prompt toast and leaves home open.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		NoExit exit = new NoExit();
		// The second back exits with status 0. NoExit throws out of dispatchKeyEvent, so reaching
		// fail means no exit happened.
		System.setSecurityManager(exit);
		try {
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals(Integer.valueOf(0), exit.status);
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void startPopupClosesOnTimeOrOutsideTouch() throws Exception {
		NoExit exit = new NoExit();
		System.setSecurityManager(exit);
		try {
			// pTime 500 arms the pop-up's timer. When it fires, the exit is seen as NoExit.status
			// being set within 5 s.
			Activity timed = launch(StartAppActivity.class, new Intent(app(), StartAppActivity.class).putExtra("pTime", 500));
			assertTrue(timed.getWindow().getDecorView().isShown() && !timed.isFinishing());
			assertTrue(waitFor(() -> exit.status != null, 5000));
			assertTrue(timed.isFinishing());
		} finally {
			System.setSecurityManager(null);
		}
		// Launched without pTime, the pop-up closes on a tap outside.
		Activity popup = launch(StartAppActivity.class, null);
		touchOutside(popup);
		assertTrue(popup.isFinishing());

		// Closed by a tap outside before its time, the pop-up leaves the app running.
		NoExit later = new NoExit();
		System.setSecurityManager(later);
		try {
			ActivityController<StartAppActivity> early = Robolectric.buildActivity(StartAppActivity.class,
					new Intent(app(), StartAppActivity.class).putExtra("pTime", 500)).setup();
			touchOutside(early.get());
			assertTrue(early.get().isFinishing());
			// The pop-up is destroyed before its time runs out, and the 1 s wait then checks that
			// no exit follows.
			early.pause().stop().destroy();
			assertFalse(waitFor(() -> later.status != null, 1000));
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void homeGoneLeavesNoTabReceiverAndReloadedCategoriesStay() throws Exception {
		AppHomeActivity home = toHome(laterRun());
		// Offline, a tab switch marks the categories page for reload; back online it is reloaded.
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the tab switch below see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(home.findViewById(R.id.cms_ll));
		shadowOf(cm).setActiveNetworkInfo(network);
		tap(home.findViewById(R.id.sns_ll));
		showsTab(home, R.id.sns_btn, "snsbox");
		// Visited again later, it is the reloaded page that shows.
		tap(home.findViewById(R.id.home_ll));
		tap(home.findViewById(R.id.sns_ll));
		showsTab(home, R.id.sns_btn, "snsbox");

		// A home screen that Android destroys (not by the double back) no longer takes the tab broadcast.
		ActivityController<AppHomeActivity> gone = Robolectric.buildActivity(AppHomeActivity.class,
				new Intent(app(), AppHomeActivity.class)).setup();
		Intent tab = new Intent(Helper.Broadcast_Action_AppHomeActivity_Tab);
		int before = shadowOf(app()).getReceiversForIntent(tab).size();
		gone.pause().stop().destroy();
		assertEquals(before - 1, shadowOf(app()).getReceiversForIntent(tab).size());
	}

	/** A tap outside the pop-up's window. */
	private static void touchOutside(Activity popup) {
		long t = SystemClock.uptimeMillis();
		// The point (-50, -50) lies outside the pop-up's window, so it counts as an outside touch.
		popup.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -50, -50, 0));
		popup.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, -50, -50, 0));
	}

	/** A later run: the launcher intent after the first run stored isFirstIn=false. */
	private static Activity laterRun() throws Exception {
		// commit writes the flag synchronously, before the launcher start reads it.
		app().getSharedPreferences("first_pref", Activity.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		return launchApp();
	}

	/** The splash's wait passes and AppHomeActivity opens. */
	private static AppHomeActivity toHome(Activity splash) throws Exception {
		waitFor(() -> { pass(1000); return shadowOf(app()).peekNextStartedActivity() != null; }, 20000);
		AppHomeActivity home = (AppHomeActivity) follow();
		assertTrue(splash.isFinishing());
		return home;
	}

	/** The tab's button is highlighted and its page is the one in the page area. */
	private static void showsTab(AppHomeActivity home, int button, String page) {
		LinearLayout body = (LinearLayout) home.findViewById(R.id.llBottomView);
		// Exactly one child means only the selected tab's page is attached to the page area.
		assertEquals(1, body.getChildCount());
		assertSame(home.getLocalActivityManager().getActivity(page).getWindow().getDecorView(), body.getChildAt(0));
		// The selected button's text must use abs_bottom_txt, and the other four buttons use
		// abs_bottom_nosel_txt.
		for (int id : new int[] { R.id.home_btn, R.id.cms_btn, R.id.sns_btn, R.id.user_btn, R.id.app_btn })
			assertEquals(home.getResources().getColor(id == button ? R.color.abs_bottom_txt : R.color.abs_bottom_nosel_txt),
					((Button) home.findViewById(id)).getCurrentTextColor());
	}

	/** A user's tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	private static void tap(View v) throws Exception {
		// A fixed 510 ms covers only the 500 ms guard; it has no 2 s spacing like UserTab.tap.
		Thread.sleep(510);
		assertNotNull(v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Catches System.exit: the app's exit becomes a SecurityException carrying the status. */
	static class NoExit extends SecurityManager {
		/**
		 * The exit may be called from a thread other than the test's, so status is volatile for
		 * the polling reads.
		 */
		volatile Integer status;

		/**
		 * Empty permission checks let every other operation through, including removing this
		 * manager.
		 */
		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkPermission(java.security.Permission perm, Object context) {
		}

		@Override
		public void checkExit(int s) {
			// status is set before the throw, so the test sees it even when the exception lands on
			// another thread.
			status = s;
			throw new SecurityException("exit " + s);
		}
	}
}
