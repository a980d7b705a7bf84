/*
 * Drives the user tab's link rows under Robolectric and checks where each row leads, both signed
 * in and signed out. Each test taps a row with UserTab.tap and then does one of two things. It
 * reads the requested start with nextStarted and checks its extras, or it launches that start with
 * follow and checks the new screen, the web view's URL or TaeSDK's list of shown pages. Each tap
 * sleeps long enough to pass the fast-click guards, so every test takes seconds of wall-clock
 * time.
 */
package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.WelvoNex.BuyShop.RebateProductSearchList;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.R;
import com.taobao.tae.sdk.TaeSDK;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Rebate search entry, my collection, order and cart rows. */
public class UserLinksTest extends UserTab {

	@Test
	public void rebateSearchEntryThenSearch() throws Exception {
		// signIn returns only once the tab shows the user's name, so the rows behind the login are
		// live from here on.
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myFans));
		// The ll_myFans row opens a further screen, and that screen's btnBuyFL button leads to
		// RebateActivity.
		Activity more = follow();
		tap(more.findViewById(R.id.btnBuyFL));
		Activity rebate = follow();
		assertEquals(RebateActivity.class, rebate.getClass());
		type(rebate, R.id.etSearch, "连衣裙");
		tap(rebate.findViewById(R.id.BT_enter_search));
		// nextStarted takes the intent without launching it, so its extras can be checked before
		// it is launched by hand below.
		Intent search = nextStarted();
		assertEquals(RebateProductSearchList.class.getName(), search.getComponent().getClassName());
		assertEquals("连衣裙", search.getStringExtra("keyword"));
		// isShow travels as the string "false", while isNoSel is a boolean extra.
		assertEquals("false", search.getStringExtra("isShow"));
		assertTrue(search.getBooleanExtra("isNoSel", false));
		Activity found = launch(RebateProductSearchList.class, search);
		// waitFor idles the main looper for up to 10 s until the matching result row appears. The
		// next line then checks that an item not matching the keyword is absent.
		assertTrue(waitFor(() -> screenText(found.getWindow().getDecorView()).contains("碎花雪纺连衣裙 夏季新款"), 10000));
		assertFalse(screenText(found.getWindow().getDecorView()).contains("纯棉宽松短袖T恤"));
	}

	@Test
	public void myCollectionAfterLogIn() throws Exception {
		LoginService.setAccount("tb1001", "", "");
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.RL_myCollection));
		Intent toLogin = nextStarted();
		// With type "14", the login screen finishes itself after signing in and then starts
		// UserMyCollection, which follow picks up.
		assertEquals("14", toLogin.getStringExtra("type"));
		Activity login = launch(UserMainActivity.class, toLogin);
		assertTrue(waitFor(login::isFinishing, 10000));
		Activity collection = follow();
		assertEquals(UserMyCollection.class, collection.getClass());
		// The WebView shadow records the last URL passed to loadUrl, so the page's address is
		// checked without loading it.
		assertEquals("https://h5.m.taobao.com/fav/index.htm",
				shadowOf((WebView) collection.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void orderAndCartRowsOpenTaobaoPages() throws Exception {
		SnsUserMainActivity tab = tab();
		// Signed out, the orders row starts the login screen instead of an order page.
		tap(tab.findViewById(R.id.enter_all_order));
		assertEquals(UserMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		tab = signIn("tb1001");
		// shown counts the pages recorded before these taps, so the subList below holds only what
		// the six taps added.
		int shown = TaeSDK.getShownPages().size();
		// Each tap sleeps about 2 s after the one before, so this loop alone takes more than ten
		// seconds.
		for (int id : new int[] { R.id.enter_all_order, R.id.enter_wait_payment, R.id.enter_wait_Deliver_goods,
				R.id.enter_wait_Goods_receipt, R.id.enter_wait_evaluate, R.id.RL_Shopping_Cart })
			tap(tab.findViewById(id));
		List<String> pages = TaeSDK.getShownPages();
		// The five order rows map to orders:0 through orders:4 in row order, and the cart row maps
		// to carts.
		assertEquals(Arrays.asList("orders:0", "orders:1", "orders:2", "orders:3", "orders:4", "carts"), pages.subList(shown, pages.size()));
	}
}
