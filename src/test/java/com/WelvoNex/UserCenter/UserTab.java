package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ComponentCaller;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.CustomControls.CityPicker;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user tab of AppHomeActivity and what a user does on it and the screens it opens. */
public abstract class UserTab extends AppRun {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The AppHomeActivity the tab lives in. */
	static Activity home;

	/** AppHomeActivity, then its user tab "我的". */
	static SnsUserMainActivity tab() throws Exception {
		AppHomeActivity home = launch(AppHomeActivity.class, new Intent(app(), AppHomeActivity.class));
		tap(home.findViewById(R.id.user_btn));
		UserTab.home = home;
		return (SnsUserMainActivity) home.getLocalActivityManager().getActivity("userbox");
	}

	/** The tab's login button with the Taobao account openid, which the backend knows. */
	static SnsUserMainActivity signIn(String openid) throws Exception {
		LoginService.setAccount(openid, "", "");
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.btnSnsUserMainLogin));
		Activity login = follow();
		assertEquals(UserMainActivity.class, login.getClass());
		assertTrue(waitFor(login::isFinishing, 10000));
		assertTrue(waitFor(() -> tab.findViewById(R.id.btn_user_name).isShown(), 5000));
		return tab;
	}

	private static long lastTap;

	/** A tap; Util.isFastClick and isFast2000Click drop a tap within 0.5 s or 2 s (by the wall clock) of the one before. */
	static void tap(View v) throws Exception {
		Thread.sleep(Math.max(510, lastTap + 2010 - System.currentTimeMillis()));
		lastTap = System.currentTimeMillis();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger lifted on the spot of inner, inside the clickable parent row. */
	static void touch(View row, View inner) throws Exception {
		int[] r = new int[2], i = new int[2];
		row.getLocationOnScreen(r);
		inner.getLocationOnScreen(i);
		float x = i[0] - r[0] + inner.getWidth() / 2f, y = i[1] - r[1] + inner.getHeight() / 2f;
		Thread.sleep(Math.max(510, lastTap + 2010 - System.currentTimeMillis()));
		lastTap = System.currentTimeMillis();
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A pull down on the list from its top, far enough to refresh. */
	static void pullDown(Activity a) throws Exception {
		View pull = a.findViewById(R.id.sreach_list);
		Thread.sleep(Math.max(510, lastTap + 2010 - System.currentTimeMillis()));
		lastTap = System.currentTimeMillis();
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static boolean toasted(String s) throws Exception {
		return waitFor(() -> s.equals(toast()), 10000);
	}

	/** A closed screen's result, delivered to AppHomeActivity for its tab as ActivityThread does for a child's request. */
	static void result(SnsUserMainActivity tab, int request, Activity closed) throws Exception {
		Method deliver = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class, int.class,
				Intent.class, ComponentCaller.class, String.class);
		deliver.setAccessible(true);
		deliver.invoke(home, "userbox", request, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent(), null, "result");
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list rows of a PullDownViewPagerListView, without its header and footer. */
	static int rows(Activity a) {
		ListView list = ((PullDownViewPagerListView) a.findViewById(R.id.sreach_list)).mListView;
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of list item n (laid out on the screen). */
	static View row(Activity a, int n) {
		ListView list = ((PullDownViewPagerListView) a.findViewById(R.id.sreach_list)).mListView;
		return list.getChildAt(list.getHeaderViewsCount() + n - list.getFirstVisiblePosition());
	}

	/** The list scrolled to its end, where the next page loads. */
	static void scrollDown(Activity a) {
		ListView list = ((PullDownViewPagerListView) a.findViewById(R.id.sreach_list)).mListView;
		list.scrollListBy(list.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The popup window shown last (region picker, age picker). */
	static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** One step up on a wheel: the next entry comes to the middle. */
	static void turn(View wheel) {
		float h = wheel.getHeight(), step = h / 5;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, h / 2 - step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, h / 2 - step, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The region row, the province wheel turned one step (北京 → 上海), then 确定. */
	static void region(View row) throws Exception {
		tap(row);
		PopupWindow p = popup();
		assertTrue(p.isShowing());
		CityPicker picker = (CityPicker) p.getContentView().findViewById(R.id.citypicker);
		turn(picker.getChildAt(0));
		tap(p.getContentView().findViewById(R.id.btnSelect));
	}

	/** The avatar chooser: 相册, a picture picked there, the crop screen's 320×320 picture back. */
	static void avatar(Activity a, View chooser) throws Exception {
		tap(chooser);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("头像设置", shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 60, 90));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
