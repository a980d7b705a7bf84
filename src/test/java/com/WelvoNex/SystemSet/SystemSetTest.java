/*
 * Walks through the settings screen against the local backend: the version check and promotion
 * header, the push switch, the info pages, cache clearing, sharing, the store link and the update
 * download. Every click goes through the local tap, which waits out Util.isFastClick's window and
 * then runs the main looper, so a click's effects can be checked right after it. The external
 * storage state is set through ShadowEnvironment before each update tap, because the update path
 * differs with it.
 */
package com.WelvoNex.SystemSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.FileCache;
import com.WelvoNex.Home.ShareOperationActivity;
import com.WelvoNex.UserCenter.SnsUserMainActivity;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen ("更多功能"), opened from the user centre (link type 31). */
public class SystemSetTest extends AppRun {

	@Test
	public void settings() throws Exception {
		SystemSetActivity set = openSettings();
		// Version check against the online parameters (version 2 > this build's 1), and the promotion header.
		Button update = (Button) set.findViewById(R.id.btnUpdate);
		// The button text changes only after the online version check returns, so the test polls
		// for up to 10 s.
		assertTrue(waitFor(() -> update.getText().toString().equals("更新至V2.0"), 10000));
		assertEquals(set.getResources().getColor(R.color.pink), update.getCurrentTextColor());
		assertTrue(waitFor(() -> "家族应用推荐".equals(((TextView) set.findViewById(R.id.TV_meifu)).getText().toString()), 10000));
		// The single header view is the promotion block above the recommended-apps list.
		assertEquals(1, ((ListView) set.findViewById(R.id.LV_LV)).getHeaderViewsCount());

		// Push switch, kept for the next visit.
		Button push = (Button) set.findViewById(R.id.BT_on_off);
		assertEquals(" 开启 ", push.getText().toString());
		tap(push);
		assertEquals(" 关闭 ", push.getText().toString());
		// A fresh activity reads the saved push setting, so its button shows the switched text
		// too.
		assertEquals(" 关闭 ", ((Button) launch(SystemSetActivity.class, null).findViewById(R.id.BT_on_off)).getText().toString());

		// About and privacy pages.
		tap(set.findViewById(R.id.btnAbout));
		// page checks that the target is the web view screen and returns its loadUrl; the two
		// pages differ only in the key, about and then appprivacy.
		assertEquals(backend.url() + "/index.php?app=home&ac=app_info&key=about", page(nextStarted()));
		tap(set.findViewById(R.id.ll_waitreply));
		assertEquals(backend.url() + "/index.php?app=home&ac=app_info&key=appprivacy", page(nextStarted()));

		// Clear the image cache.
		File cached = new FileCache(set).getFile(backend.url() + "/pic/a.png");
		// An empty file at the cache path of a picture URL gives the clear something to delete.
		new FileOutputStream(cached).close();
		tap(set.findViewById(R.id.btnClearFiles));
		assertTrue(ShadowToast.showedToast("开始清除缓存，请稍后..."));
		// The start toast shows at once, while the done toast comes after the clear finishes, so
		// only that one is polled.
		assertTrue(waitFor(() -> "清除完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(cached.exists());

		// Share the app: the pop-up, copy the link, or a platform.
		String share = backend.url() + "/index.php?app=home&ac=app_info&key=appshare&userid=0";
		// The copy button closes the pop-up, confirms with a toast and puts the share link on the
		// clipboard.
		tap(set.findViewById(R.id.btnShare));
		assertTrue(set.fPopupWindows.isShowing());
		tap(set.fPopupWindows.getContentView().findViewById(R.id.btn_copy));
		assertFalse(set.fPopupWindows.isShowing());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		assertEquals(share, ((ClipboardManager) set.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		tap(set.findViewById(R.id.btnShare));
		tap(set.fPopupWindows.getContentView().findViewById(R.id.btn_share_wechar));
		// The btn_share_wechar button goes through ShareOperationActivity with type "2" and the
		// same link.
		Intent toShare = nextStarted();
		assertEquals(ShareOperationActivity.class.getName(), toShare.getComponent().getClassName());
		assertEquals("2", toShare.getStringExtra("type"));
		assertEquals(share, toShare.getStringExtra("contentUrl"));

		// Rate the app in the store.
		tap(set.findViewById(R.id.btnAppReceived));
		// The store link is the market details URI for this app's package.
		assertEquals("market://details?id=com.bravadex.WelvoNex", nextStarted().getDataString());

		// Update: asked first, then the package is fetched from the built-in address (apkDownAdd is unset).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(update);
		// The confirm dialog comes after the version is fetched again, so the test waits for it.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到最新版本，请及时更新！", shadowOf(ask).getMessage().toString());
		// The positive button starts the download and shows its progress dialog.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The stand-in package is not signed like this app, so it is not installed.
		assertTrue(waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Max and progress both equal the package size read here, so the whole file was downloaded
		// before the failure toast.
		assertEquals(apkSize(), download.getMax());
		assertEquals(apkSize(), download.getProgress());
	}

	@Test
	public void updateWithoutSdCardSaysSo() throws Exception {
		SystemSetActivity set = launch(SystemSetActivity.class, null);
		// With storage removed, the positive button ends in a toast instead of a download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(set.findViewById(R.id.btnUpdate));
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
		// No progress dialog may appear when storage is missing.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	private static SystemSetActivity openSettings() throws Exception {
		// Settings are reached from the user centre's ll_myFans entry, and follow launches what
		// that tap started.
		SnsUserMainActivity user = launch(SnsUserMainActivity.class, null);
		tap(user.findViewById(R.id.ll_myFans));
		return (SystemSetActivity) follow();
	}

	private static String page(Intent i) {
		assertEquals(webViewActivityNoDialog.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("loadUrl");
	}

	/**
	 * Reads the whole package from the backend to get its size in bytes.
	 */
	private static int apkSize() throws Exception {
		try (InputStream in = new URL(backend.url() + "/d/file/AndroidNew/taojingxuan.apk").openStream()) {
			return in.readAllBytes().length;
		}
	}

	/** A user's tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	static void tap(View v) throws Exception {
		// Sleeping 510 ms keeps each tap more than 500 ms after the one before, so none is
		// dropped; idle then runs the work the click posted.
		Thread.sleep(510);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
