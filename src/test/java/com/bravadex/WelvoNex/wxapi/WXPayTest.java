/*
 * Feeds WXPayEntryActivity the intents that a WeChat pay response (command type 5) would bring,
 * and checks each outcome. Success keeps the screen open, shows no toast, and sends a success text
 * to the 美肤kf conversation. Codes -1 and -2 toast, finish the screen and send a failure text with
 * the reason. A response without an error code toasts and finishes. Any other code gives a plain
 * failure text. The test ends by sending WeChat's refresh broadcast and checking which app id was
 * registered.
 */
package com.bravadex.WelvoNex.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.WelvoNex.OpenIM.LoginSampleHelper;
import com.WelvoNex.Wxpay.Constants;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's pay answers on WXPayEntryActivity, and the registration receiver. */
public class WXPayTest extends OutsideRun {

	@Test
	public void payResultsAndRegistration() throws Exception {
		signIn();
		Activity paid = launch(WXPayEntryActivity.class, answer(0, null));
		// The expected text ends with a space, as do the cancel and plain-failure texts; equals
		// needs it exactly.
		assertTrue(waitFor(() -> "恭喜！订单支付成功，支付方式：微信支付，状态变更为：“等待发货”。 ".equals(lastToService()), 10000));
		assertFalse(paid.isFinishing());
		assertEquals(0, ShadowToast.shownToastCount());

		// Error -1 puts errStr after "支付失败，" in the toast and gives it as the reason in the
		// message.
		Activity failed = launch(WXPayEntryActivity.class, answer(-1, "签名错误"));
		assertEquals("支付失败，签名错误", ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());
		assertTrue(waitFor(() -> "订单支付失败，支付方式：微信支付，原因：签名错误".equals(lastToService()), 10000));

		Activity cancelled = launch(WXPayEntryActivity.class, answer(-2, null));
		assertEquals("您取消了支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(cancelled.isFinishing());
		assertTrue(waitFor(() -> "订单支付失败，支付方式：微信支付，原因：您取消了支付！ ".equals(lastToService()), 10000));

		// Only the command type is set, with no errcode or errstr extras, so the toast ends in
		// "null".
		Activity none = launch(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("_wxapi_command_type", 5));
		assertEquals("支付失败，null", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		// Idling the main looper delivers the broadcast before the registered app id is checked.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Constants.APP_ID, WXAPIFactory.getRegisteredAppId());
	}

	@Test
	public void otherErrorCodeIsAPlainFailure() throws Exception {
		signIn();
		Activity other = launch(WXPayEntryActivity.class, answer(-3, "发送失败"));
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(other.isFinishing());
		// Unlike -1 and -2, this text gives no reason, although errStr was sent.
		assertTrue(waitFor(() -> "订单支付失败，支付方式：微信支付。 ".equals(lastToService()), 10000));
	}

	/** The intent WeChat opens the pay result screen with (type 5 = pay). */
	private static Intent answer(int errCode, String errStr) {
		// Each answer gets its own transaction, "wx" followed by the code, for example "wx-2".
		return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("_wxapi_command_type", 5)
				.putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_baseresp_errstr", errStr)
				.putExtra("_wxapi_baseresp_transaction", "wx" + errCode);
	}

	/** The last text the logged-in IM user sent to customer service (美肤kf), or null. */
	private static String lastToService() {
		YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
		if (kit == null)
			return null;
		List<YWMessage> messages = kit.getIMCore().getConversationService().getConversationCreater()
				.createConversationIfNotExist("美肤kf").getMessages();
		// An empty conversation gives null; otherwise the newest message's content is returned.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
	}
}
