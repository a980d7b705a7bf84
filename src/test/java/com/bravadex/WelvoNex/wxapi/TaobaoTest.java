/*
 * Checks the Taobao pages opened from a shop screen, and the recording of rebate orders. After
 * signing in as user 1, taps on the shop header, the coupon button and a product must show the
 * shop, promotions and item pages, in that order. A purchase reported with two paid orders must
 * put both on the backend with the item's open_iid and raise count_score by 20. A second test pays
 * without signing in and expects the server's order list to stay unchanged.
 */
package com.bravadex.WelvoNex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.WelvoNex.Home.ShopActivity;
import com.bravadex.WelvoNex.R;
import com.taobao.tae.sdk.TaeSDK;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Taobao shop, coupon and item pages from a shop screen, and a purchase there. */
public class TaobaoTest extends OutsideRun {

	@Test
	public void shopPagesAndPurchaseRecordsRebatePerOrder() throws Exception {
		signIn();
		int score = backend.users.user(1).optInt("count_score");
		Activity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.lista);
		// Pages shown before this point are counted, so only the ones these taps open are
		// compared.
		int shown = TaeSDK.getShownPages().size();
		tap(shop.findViewById(R.id.rel_goshophomepage));
		tap(shop.findViewById(R.id.btn_youhuiquan));
		// No paid orders are set for this first item tap, so no payment toast is expected.
		tap(list.findViewById(R.id.img_note_image));
		assertEquals(0, ShadowToast.shownToastCount());
		// The next item tap reports these two order ids as paid.
		TaeSDK.setNextPaid(700001L, 700002L);
		tap(list.findViewById(R.id.img_note_image));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The orders reach the backend asynchronously, so the test waits up to 10 s for both ids.
		assertTrue(waitFor(() -> ordersOnServer().contains("700001") && ordersOnServer().contains("700002"), 10000));
		List<String> pages = TaeSDK.getShownPages().subList(shown, TaeSDK.getShownPages().size());
		assertEquals(Arrays.asList("shop:10001", "promotions:shop:衣品生活旗舰店", "openitem:AAGd1Xa01", "openitem:AAGd1Xa01"), pages);
		// The middle open_id field is empty in both records, so the order id is followed by two
		// slashes.
		assertTrue(ordersOnServer().contains("700001//AAGd1Xa01") && ordersOnServer().contains("700002//AAGd1Xa01"));
		assertEquals(score + 20, backend.users.user(1).optInt("count_score"));
	}

	@Test
	public void paidWhileLoggedOutSendsNoRebate() throws Exception {
		// Snapshot of user 1's orders taken before paying, compared at the end.
		String orders = ordersOnServer();
		Activity shop = openShop();
		TaeSDK.setNextPaid(700003L);
		tap(((ListView) shop.findViewById(R.id.lista)).findViewById(R.id.img_note_image));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The condition never holds, so this only lets 1 s pass, giving any upload time to arrive
		// before the comparison.
		waitFor(() -> false, 1000);
		assertEquals(orders, ordersOnServer());
	}

	/** The shop screen as a brand row opens it (link type 44), with its products loaded. */
	private static Activity openShop() throws Exception {
		Activity shop = launch(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
				.putExtra("shopname", "衣品生活旗舰店").putExtra("shopsid", "10001"));
		ListView list = (ListView) shop.findViewById(R.id.lista);
		// The shop screen is ready once a product row's image view exists in the list.
		assertTrue(waitFor(() -> list.findViewById(R.id.img_note_image) != null, 10000));
		return shop;
	}
}
