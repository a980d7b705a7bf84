// Stand-in for the Taobao TAE trade SDK (com.taobao.tae.sdk.TaeSDK), a billing stand-in: a Taobao page opens
// nothing real, it is only recorded, and the purchase there answers unpaid (onFailure USER_CANCEL).
// Test hooks: TaeSDK.setNextPaid(orderIds...) makes the NEXT purchase paid with those orders (onPaySuccess);
// TaeSDK.getShownPages() lists the pages asked for ("item:<id>", "openitem:<open_iid>", "shop:<sid>",
// "promotions:<type>:<param>", "carts", "orders:<status>").
package com.taobao.tae.sdk;

import android.app.Activity;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TaokeParams;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each show method drops its activity, settings, item type, extra params and Taoke params; only
 * the id, type or status reaches the recorded page name.
 */
public class TaeSDK {

	private static final List<String> shownPages = new ArrayList<String>();
	private static List<Long> nextPaidOrders;

	public static synchronized void setNextPaid(Long... orderIds) {
		nextPaidOrders = new ArrayList<Long>(Arrays.asList(orderIds));
	}

	public static synchronized List<String> getShownPages() {
		return new ArrayList<String>(shownPages);
	}

	public static void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, long itemId, int itemType, Map<String, String> exParams,
			TaokeParams taokeParams) {
		show("item:" + itemId, callback);
	}

	public static void showTaokeItemDetailByOpenItemId(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, String openItemId, int itemType, Map<String, String> exParams,
			TaokeParams taokeParams) {
		show("openitem:" + openItemId, callback);
	}

	public static void showShopPage(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, String shopId) {
		show("shop:" + shopId, callback);
	}

	public static void showPromotionsPage(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, String type, String param) {
		show("promotions:" + type + ":" + param, callback);
	}

	public static void showMyCartsPage(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings) {
		show("carts", callback);
	}

	public static void showMyOrdersPage(Activity activity, TradeProcessCallback callback,
			TaeWebViewUiSettings settings, int status) {
		show("orders:" + status, callback);
	}

	/**
	 * The callback fires before the show method returns, not after the user leaves a real Taobao
	 * page.
	 */
	private static void show(String page, TradeProcessCallback callback) {
		List<Long> paid;
		synchronized (TaeSDK.class) {
			shownPages.add(page);
			paid = nextPaidOrders;
			nextPaidOrders = null;
		}
		if (paid == null) {
			callback.onFailure(ResultCode.USER_CANCEL.code, ResultCode.USER_CANCEL.message);
			return;
		}
		TradeResult result = new TradeResult();
		result.paySuccessOrders = paid;
		callback.onPaySuccess(result);
	}
}
