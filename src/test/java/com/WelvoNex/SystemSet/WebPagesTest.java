/*
 * Drives the in-app browser and the ad page through Robolectric shadows: taps on toolbar views and
 * direct calls into the WebView's client play the parts of the user and the web engine. The
 * asserts then read what the shadow recorded: loads, history, and back, forward and reload calls.
 * Each test launches from the settings screen or directly and takes the next started activity. It
 * then checks what that activity loads, starts or copies. The web and loaded helpers keep the
 * shadow lookup and the page-load callbacks in one place.
 */
package com.WelvoNex.SystemSet;

import static com.WelvoNex.SystemSet.SystemSetTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.ShareOperationActivity;
import com.WelvoNex.ImageViewMore.PictureViewActivity;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser (link type 1); the ad page (link type 10002) and its picture viewer. */
public class WebPagesTest extends AppRun {

	@Test
	public void browserToolbarMoreAndLinks() throws Exception {
		// The about page from the settings; in it a link of type 1 opens the privacy page in a new browser.
		SystemSetActivity set = launch(SystemSetActivity.class, null);
		tap(set.findViewById(R.id.btnAbout));
		webViewActivityNoDialog about = (webViewActivityNoDialog) follow();
		String privacy = backend.url() + "/index.php?app=home&ac=app_info&key=appprivacy";
		// The link handler returns false for this type-1 link, yet it starts a new browser. That
		// browser loads the privacy URL with smhuserid=0 (nobody signs in here) and a token
		// appended.
		assertFalse(web(about).getWebViewClient().shouldOverrideUrlLoading(about.bWebView, privacy + "&smhtype=1"));
		webViewActivityNoDialog browser = (webViewActivityNoDialog) follow();
		String first = web(browser).getLastLoadedUrl();
		assertTrue(first, first.startsWith(privacy + "&smhuserid=0&smhtoken="));

		// Pages load (the engine reports them); back and forward follow the history and show whether they can.
		loaded(browser, first);
		// With one history entry the back button shows mf_bg_left_back; once a second page is
		// loaded it switches to web_view_h.
		assertEquals(R.drawable.mf_bg_left_back, shadowOf(browser.findViewById(R.id.upbutton).getBackground()).getCreatedFromResId());
		String next = backend.url() + "/index.php?app=home&ac=app_info&key=about";
		assertFalse(web(browser).getWebViewClient().shouldOverrideUrlLoading(browser.bWebView, next));
		loaded(browser, next);
		assertEquals(R.drawable.web_view_h, shadowOf(browser.findViewById(R.id.upbutton).getBackground()).getCreatedFromResId());
		// Each toolbar control maps to one WebView call, and the shadow counts each call once.
		tap(browser.findViewById(R.id.upbutton));
		assertEquals(1, web(browser).getGoBackInvocations());
		tap(browser.findViewById(R.id.downll));
		assertEquals(1, web(browser).getGoForwardInvocations());
		tap(browser.findViewById(R.id.refreshbutton));
		assertEquals(1, web(browser).getReloadInvocations());

		// More: share the page to a platform, or copy its address.
		String shown = browser.bWebView.getUrl();
		tap(browser.findViewById(R.id.btnmore));
		tap(browser.fPopupWindows.getContentView().findViewById(R.id.btn_share_qq));
		// Sharing from btn_share_qq starts ShareOperationActivity with type "5" and the URL the
		// view shows as contentUrl.
		Intent toShare = nextStarted();
		assertEquals(ShareOperationActivity.class.getName(), toShare.getComponent().getClassName());
		assertEquals("5", toShare.getStringExtra("type"));
		assertEquals(shown, toShare.getStringExtra("contentUrl"));
		// A second tap, this time on morell, brings the popup back for the copy action.
		tap(browser.findViewById(R.id.morell));
		tap(browser.fPopupWindows.getContentView().findViewById(R.id.btn_copy));
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		// The copy goes through the text ClipboardManager, and reading it back gives the shown
		// URL.
		assertEquals(shown, ((ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		tap(browser.findViewById(R.id.webbackbutton));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void adPageOpensItsPictures() throws Exception {
		Activity host = launch(SystemSetActivity.class, null);
		String ad = backend.url() + "/index.php?app=home&ac=app_info&key=ad&advertisingid=71";
		Util.ViewFormData(host, "10002", ad, "", "");
		webViewADActivity page = (webViewADActivity) follow();
		// The ad page appends the same user id and token query as the browser.
		assertTrue(web(page).getLastLoadedUrl().startsWith(ad + "&smhuserid=0&smhtoken="));
		String pic = backend.url() + "/pic/app1.png";
		// A link to a .png goes to the picture viewer, with the link carried in imgUrl.
		web(page).getWebViewClient().shouldOverrideUrlLoading(page.bWebView, pic);
		Intent toPicture = nextStarted();
		assertEquals(pic, toPicture.getStringExtra("imgUrl"));
		PictureViewActivity viewer = (PictureViewActivity) launch(PictureViewActivity.class, toPicture);
		ImageView image = (ImageView) viewer.findViewById(R.id.image);
		// A drawable with no resource id (<= 0) means the viewer shows a loaded image, not one
		// built from a packaged resource.
		assertTrue(waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() <= 0, 10000));

		touchOutside(page);
		assertTrue(page.isFinishing());

		// Closed by a tap outside before its first timed scroll, the page is gone and scrolls no more.
		Util.ViewFormData(host, "10002", ad, "", "");
		// The activity is built from the started intent so that its controller can drive pause,
		// stop and destroy.
		ActivityController<webViewADActivity> early = Robolectric.buildActivity(webViewADActivity.class, nextStarted()).setup();
		touchOutside(early.get());
		early.pause().stop().destroy();
		// waitFor has to time out here: for 3.5 s the destroyed page's scroll stays at 0.
		assertFalse(waitFor(() -> early.get().bWebView.getScrollY() != 0, 3500));
	}

	/** A tap outside the page's window. */
	private static void touchOutside(Activity page) {
		// The point -50, -50 lies left of and above the window, so the page sees the touch as
		// outside it; DOWN and UP 10 ms apart make one tap.
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -50, -50, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, -50, -50, 0));
	}

	@Test
	public void browserSwallowsLinksThatAreNotWebPages() throws Exception {
		webViewActivityNoDialog browser = launch(webViewActivityNoDialog.class, null);
		// With no intent the browser loads the backend's base URL.
		assertEquals(backend.url(), web(browser).getLastLoadedUrl());
		// Returning true means the client handled the tel: link itself: no activity starts and the
		// view does not navigate to it.
		assertTrue(web(browser).getWebViewClient().shouldOverrideUrlLoading(browser.bWebView, "tel:10086"));
		assertNull(nextStarted());
		assertNotEquals("tel:10086", browser.bWebView.getUrl());
	}

	private static ShadowWebView web(Activity a) {
		// Finds the WebView by id so both browser kinds can share this helper; the shadow records
		// loads, history and back/forward calls.
		return shadowOf((WebView) a.findViewById(R.id.webView));
	}

	/** The web engine has loaded the page into the view. */
	private static void loaded(webViewActivityNoDialog browser, String url) {
		// The history entry is pushed before the client callbacks run, so onPageFinished already
		// sees it. The toolbar's back drawable follows that history, as the drawable checks show.
		web(browser).pushEntryToHistory(url);
		web(browser).getWebViewClient().onPageStarted(browser.bWebView, url, null);
		web(browser).getWebViewClient().onPageFinished(browser.bWebView, url);
	}
}
