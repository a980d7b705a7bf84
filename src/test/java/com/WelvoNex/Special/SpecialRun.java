package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.WelvoNex.BLL.PullDownListView;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Message.AccountRun;
import com.WelvoNex.PicSelect.PicCropperActivity;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.bravadex.WelvoNex.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Articles and pictures: user 1 (tb1001) on the sign-in stand-in, on a phone-sized screen. */
@Config(qualifiers = "w400dp-h900dp")
public abstract class SpecialRun extends AccountRun {

	/** Each test starts with no tap in the last 500 ms (Util.isFastClick's time is kept from test to test). */
	@Before
	public void noRecentTap() throws Exception {
		Field f = Util.class.getDeclaredField("lastClickTime");
		f.setAccessible(true);
		f.setLong(null, 0);
	}

	/** The screen Util.ViewFormData opens for a link of this type (from a page of the app). */
	static Activity open(String type) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Util.ViewFormData(from, type, "", null, null);
		return follow();
	}

	/** A link of a type that needs a login: the login screen signs the stand-in's account in and goes on to the target. */
	static Activity openSignedIn(String type) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Util.ViewFormData(from, type, "", null, null);
		Intent login = nextStarted();
		assertEquals(UserMainActivity.class.getName(), login.getComponent().getClassName());
		Activity user = launch(UserMainActivity.class, login);
		assertTrue(waitFor(user::isFinishing, 10000));
		return follow();
	}

	/** Lets time pass on the phone until the condition holds (at most 20 s). */
	static boolean until(BooleanSupplier cond) throws Exception {
		return waitFor(() -> {
			pass(100);
			return cond.getAsBoolean();
		}, 20000);
	}

	static boolean shows(View v, String... texts) {
		String seen = screenText(v);
		for (String t : texts)
			if (!seen.contains(t))
				return false;
		return true;
	}

	/** What the list shows, row by row, as the user scrolls through it (header and footer included). */
	static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			sb.append(screenText(list.getAdapter().getView(i, null, list)));
		return sb.toString();
	}

	static boolean lists(ListView list, String... texts) {
		String seen = rows(list);
		for (String t : texts)
			if (!seen.contains(t))
				return false;
		return true;
	}

	/** Scrolls to the list's end, shown in a frame, and taps its footer "更多"; the main looper runs on in the caller's wait. */
	static void more(ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(510);
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	static boolean toasted(String s) throws Exception {
		return until(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	static void tap(View v) throws Exception {
		Thread.sleep(510);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The backend's article API as any client reaches it: a form POST, a JSON answer. */
	static JSONObject server(String ts, String... form) throws Exception {
		return call("article", ts, form);
	}

	static JSONObject call(String app, String ts, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/index.php?app=" + app + "&ac=appapi&ts=" + ts).openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** A photo as a camera or the album holds it: a JPEG of w x h pixels. */
	static byte[] photo(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** The picture in the phone's album under a content Uri, as the gallery answers ACTION_PICK. */
	static Uri inAlbum(int id, byte[] picture) {
		Uri uri = Uri.parse("content://media/external/images/media/" + id);
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
				() -> new ByteArrayInputStream(picture));
		return uri;
	}

	/** Taps row n's picture slot, chooses 从相册中选择 in the pop-up and picks the picture: the cropper opens. */
	static PicCropperActivity pickFromAlbum(SpecialNewThreadActivity post, int row, Uri picture) throws Exception {
		tap(post.findViewById(R.id.listView).findViewWithTag(100 + row));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		tap(popup.getContentView().findViewById(R.id.item_popupwindows_Photo));
		ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertTrue(!popup.isShowing());
		ShadowActivity.IntentForResult crop = shadowOf(post).getNextStartedActivityForResult();
		return (PicCropperActivity) Robolectric.buildActivity(PicCropperActivity.class, crop.intent).setup().get();
	}

	/** A screen that closed hands its result to the one that opened it for a result. */
	static void result(Activity opener, Activity closed) throws Exception {
		assertTrue(until(closed::isFinishing));
		shadowOf(opener).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pulls the list down from its top and lets go: a refresh; the main looper runs on in the caller's wait. */
	static void pull(PullDownListView view) throws Exception {
		Thread.sleep(510);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}
}
