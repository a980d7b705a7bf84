/*
 * Checks the user centre where a screen could lose or alter stored data, and where the server
 * fails or refuses. Several tests swap a backend route for a handler that throws IOException or
 * wraps the real one. Those tests first keep the handler that route returns and put it back in
 * finally, so later tests get the normal server. The paged lists are checked through row counts: 5
 * then 7 log rows, 4 then 6 goods, and back to the first page's count after a refresh. The list
 * and footer helpers reach the inner ListView and its last adapter item.
 */
package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.R;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Faults in the rules the user centre rests on: sex kept, empty age, empty points log, address re-saved as shown, a phone
 * the contract accepts; and what a user sees when the server fails or refuses.
 */
public class UserFaultTest extends UserTab {

	@Test
	public void savedFemaleProfileStaysFemale() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		assertTrue(waitFor(() -> "小美".equals(text(update, R.id.register_user_nicename)), 5000));
		// User 1 is stored as female (sex "1"), and saving without changes has to send "1" back.
		assertEquals("女", text(update, R.id.edit_sex_data));
		tap(update.findViewById(R.id.btnSave));
		assertTrue(toasted("更新个人信息成功！"));
		assertEquals("1", backend.users.user(1).getString("sex"));
	}

	@Test
	public void emptyAgeOpensTheAgePicker() throws Exception {
		// An empty stored age leaves the field blank, yet the picker still opens.
		backend.users.user(2).put("age", "");
		SnsUserMainActivity tab = signIn("tb1002");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		assertTrue(waitFor(() -> "阿杰".equals(text(update, R.id.register_user_nicename)), 5000));
		assertEquals("", text(update, R.id.edit_sage_data));
		tap(update.findViewById(R.id.rel_user_age));
		assertTrue(popup().isShowing());
		assertEquals("年龄", ((TextView) popup().getContentView().findViewById(R.id.txtPageIndex)).getText().toString());
		tap(popup().getContentView().findViewById(R.id.ibSubmit));
		// Submitting without turning the wheel sets the default, 18.
		assertEquals("18", text(update, R.id.edit_sage_data));
	}

	@Test
	public void emptyPointsLogSaysSoAndStopsTheSpinner() throws Exception {
		backend.users.user(2).put("log", new JSONArray());
		SnsUserMainActivity tab = signIn("tb1002");
		tap(tab.findViewById(R.id.RL_shebi_enter));
		Activity log = follow();
		// The spinner dialog has to close even when no rows arrive.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertEquals(View.VISIBLE, log.findViewById(R.id.LL_have_none).getVisibility());
		assertTrue(screenText(log.getWindow().getDecorView()).contains("还没有奢币记录"));
	}

	@Test
	public void reSavedAddressKeepsProvinceAndCity() throws Exception {
		// A thread-safe list, because the recording handler may run on the server's thread while
		// the test thread reads it.
		List<Map<String, String>> sent = new CopyOnWriteArrayList<Map<String, String>>();
		// route returns the live handler, so the wrapper can record the form and pass the request
		// on unchanged.
		Backend.Handler server = route("user/appapi/edit_address");
		backend.route("user", "appapi", "edit_address", r -> {
			sent.add(new HashMap<String, String>(r.form));
			return server.handle(r);
		});
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.RL_my_Receipt_address));
		Activity address = follow();
		// The screen shows province and city joined with " - "; the save has to send them back
		// split, not as the shown text.
		assertTrue(waitFor(() -> "北京 - 北京市".equals(text(address, R.id.edit_area_data)), 5000));
		tap(address.findViewById(R.id.btnSave));
		assertTrue(waitFor(address::isFinishing, 10000));
		assertEquals("北京|北京市", sent.get(0).get("province") + "|" + sent.get(0).get("city"));
		// One save sends exactly one request.
		assertFalse(sent.size() > 1);
	}

	@Test
	public void contractTakesPhonesOfElevenDigits() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		assertTrue(waitFor(() -> "小美".equals(text(update, R.id.register_user_nicename)), 5000));
		// "1,012345678" has 11 characters, but one is a comma, so it is refused; only eleven
		// digits pass.
		type(update, R.id.edit_phone_number, "1,012345678");
		tap(update.findViewById(R.id.btnApplicationAuthor));
		assertEquals("需要正确电话号码哦", toast());
		type(update, R.id.edit_phone_number, "17712345678");
		tap(update.findViewById(R.id.btnApplicationAuthor));
		assertTrue(toasted("成功提交审核"));
		// The accepted contract request stores the phone and sets iscontract to "1".
		assertEquals("17712345678|1", backend.users.user(1).getString("phone") + "|" + backend.users.user(1).getString("iscontract"));
	}

	@Test
	public void failedProfileSaveAndAvatarUploadSaySo() throws Exception {
		Backend.Handler edit = route("user/appapi/edit"), upload = route("user/appapi/uploadface");
		// Set to "0" so the contract request starts from the not-contracted state; finally
		// restores "2".
		backend.users.user(2).put("iscontract", "0");
		try {
			SnsUserMainActivity tab = signIn("tb1002");
			tap(tab.findViewById(R.id.ll_myIntro));
			Activity update = follow();
			assertTrue(waitFor(() -> "阿杰".equals(text(update, R.id.register_user_nicename)), 5000));
			type(update, R.id.register_user_nicename, "阿杰杰");
			// A thrown IOException makes the save fail in transport.
			backend.route("user", "appapi", "edit", r -> {
				throw new IOException("server down");
			});
			tap(update.findViewById(R.id.btnSave));
			assertTrue(toasted("修改资料失败，请稍后尝试！"));
			Backend.Handler information = route("user/appapi/information");
			// A normal information reply with status 0 and a server msg is a refusal, and it still
			// shows the same generic failure toast rather than msg.
			backend.route("user", "appapi", "edit", r -> ((JSONObject) information.handle(r)).put("status", 0).put("msg", "昵称不可用"));
			// reset clears the earlier toast, so toasted can only match the new one.
			ShadowToast.reset();
			tap(update.findViewById(R.id.btnSave));
			assertTrue(toasted("修改资料失败，请稍后尝试！"));
			ShadowToast.reset();
			// The contract request fails through the same edit route, and its button keeps its
			// label.
			tap(update.findViewById(R.id.btnApplicationAuthor));
			assertTrue(toasted("修改资料失败，请稍后尝试！"));
			assertEquals("签约成为买手", text(update, R.id.btnApplicationAuthor));
			// Neither failed call changed the stored nickname or contract state.
			assertEquals("阿杰|0", backend.users.user(2).getString("nickname") + "|" + backend.users.user(2).getString("iscontract"));
			backend.route("user", "appapi", "uploadface", r -> {
				throw new IOException("server down");
			});
			// A failed avatar upload shows its own toast and has to close the progress dialog.
			avatar(update, update.findViewById(R.id.txtNotice));
			assertTrue(toasted("出现意外情况，请联系客服！"));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			backend.route("user", "appapi", "edit", edit);
			backend.route("user", "appapi", "uploadface", upload);
			backend.users.user(2).put("iscontract", "2");
		}
	}

	@Test
	public void failedLoginLookupEndsTheLogin() throws Exception {
		Backend.Handler server = route("user/appapi/login");
		backend.route("user", "appapi", "login", r -> {
			throw new IOException("server down");
		});
		try {
			LoginService.setAccount("tb1001", "", "");
			SnsUserMainActivity tab = tab();
			tap(tab.findViewById(R.id.btnSnsUserMainLogin));
			Activity login = follow();
			// A failed lookup finishes the login itself, with result code 51 and a network-error
			// toast.
			assertTrue(waitFor(login::isFinishing, 10000));
			assertEquals("网络错误请重试", toast());
			assertEquals(51, shadowOf(login).getResultCode());
			// No registration starts, and nobody is signed in.
			assertNull(nextStarted());
			assertEquals(0, SnsUserInfoBLL.getUserid(app()));
		} finally {
			backend.route("user", "appapi", "login", server);
		}
	}

	@Test
	public void tabClosesAfterItStoppedListening() throws Exception {
		SnsUserMainActivity tab = tab();
		// The broadcast is sent and the main looper idled, so the tab receives it before it is
		// closed.
		Helper.sendBroadcast_UpdateUserInfo(tab, 2);
		shadowOf(Looper.getMainLooper()).idle();
		((ActivityGroup) home).getLocalActivityManager().destroyActivity("userbox", true);
		assertTrue(tab.isDestroyed());
	}

	@Test
	public void failedFirstMallPageThenRefresh() throws Exception {
		Backend.Handler server = route("redeem/appapi/goods_list");
		backend.route("redeem", "appapi", "goods_list", r -> {
			throw new IOException("server down");
		});
		try {
			SnsUserMainActivity tab = tab();
			tap(tab.findViewById(R.id.RL_redeem_Shebi));
			Activity mall = follow();
			// After the failed first page the spinner closes and the list stays empty.
			assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
			assertEquals(0, rows(mall));
			backend.route("redeem", "appapi", "goods_list", server);
			PullDownViewPagerListView pull = (PullDownViewPagerListView) mall.findViewById(R.id.sreach_list);
			// With the route back, a pull loads page 1 (at least 4 rows), and isRefresh then
			// clears.
			pullDown(mall);
			assertTrue(waitFor(() -> rows(mall) >= 4 && !pull.isRefresh, 10000));
			// The footer's 更多 loads the last page; a pull then refreshes from page 1.
			tap(footer(mall));
			// Page 2 is the last page and brings the mall to 6 rows.
			assertTrue(waitFor(() -> rows(mall) == 6 && !ShadowDialog.getLatestDialog().isShowing(), 10000));
			pullDown(mall);
			// isRefresh is set as soon as the pull ends, before any reply.
			assertTrue(pull.isRefresh);
			layOutBeforeHandled(((UserPointToRedeemActivity) mall).newhander, 20, list(mall));
			// The refresh replaces the rows: back to page 1's 4, not 6 + 4.
			assertTrue(waitFor(() -> rows(mall) == 4 && !pull.isRefresh, 10000));
		} finally {
			backend.route("redeem", "appapi", "goods_list", server);
		}
	}

	@Test
	public void failedFirstPointsLogThenRefresh() throws Exception {
		Backend.Handler server = route("user/appapi/score_list");
		backend.route("user", "appapi", "score_list", r -> {
			throw new IOException("server down");
		});
		try {
			SnsUserMainActivity tab = signIn("tb1001");
			tap(tab.findViewById(R.id.RL_shebi_enter));
			Activity log = follow();
			assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
			assertEquals(0, rows(log));
			backend.route("user", "appapi", "score_list", server);
			pullDown(log);
			// Refreshing after the failure gives page 1's 5 rows and hides the empty notice.
			assertTrue(waitFor(() -> rows(log) == 5, 10000));
			assertEquals(View.GONE, log.findViewById(R.id.LL_have_none).getVisibility());
			// The footer's 更多 loads the last page; a pull then refreshes from page 1.
			tap(footer(log));
			assertTrue(waitFor(() -> rows(log) == 7 && !ShadowDialog.getLatestDialog().isShowing(), 10000));
			PullDownViewPagerListView pull = (PullDownViewPagerListView) log.findViewById(R.id.sreach_list);
			pullDown(log);
			assertTrue(pull.isRefresh);
			layOutBeforeHandled(((UserShebiRecordActivity) log).newhander, 20, list(log));
			// The refresh restarts at page 1, so 7 rows become 5.
			assertTrue(waitFor(() -> rows(log) == 5 && !pull.isRefresh, 10000));
			backend.route("user", "appapi", "score_list", r -> {
				throw new IOException("server down");
			});
			// A refresh that fails still has to clear isRefresh.
			pullDown(log);
			assertTrue(pull.isRefresh);
			assertTrue(waitFor(() -> !pull.isRefresh, 10000));
		} finally {
			backend.route("user", "appapi", "score_list", server);
		}
	}

	@Test
	public void failedPageIsAskedForAgain() throws Exception {
		Backend.Handler log = route("user/appapi/score_list"), goods = route("redeem/appapi/goods_list");
		// One throwing handler serves both routes.
		Backend.Handler down = r -> {
			throw new IOException("server down");
		};
		try {
			SnsUserMainActivity tab = signIn("tb1001");
			tap(tab.findViewById(R.id.RL_shebi_enter));
			Activity records = follow();
			assertTrue(waitFor(() -> rows(records) == 5, 10000));
			backend.route("user", "appapi", "score_list", down);
			// The footer asks for page 2, which fails, and the spinner still closes.
			tap(footer(records));
			assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
			backend.route("user", "appapi", "score_list", log);
			tap(footer(records));
			// Asked again, page 2 arrives: 5 + 2 = 7, so the failed page was not skipped.
			assertTrue(waitFor(() -> rows(records) == 7, 10000));
			tap(tab.findViewById(R.id.RL_redeem_Shebi));
			Activity mall = follow();
			assertTrue(waitFor(() -> rows(mall) == 4, 10000));
			backend.route("redeem", "appapi", "goods_list", down);
			tap(footer(mall));
			assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
			backend.route("redeem", "appapi", "goods_list", goods);
			tap(footer(mall));
			// The mall behaves the same way: 4 + 2 = 6 on the retry.
			assertTrue(waitFor(() -> rows(mall) == 6, 10000));
		} finally {
			backend.route("user", "appapi", "score_list", log);
			backend.route("redeem", "appapi", "goods_list", goods);
		}
	}

	private static ListView list(Activity a) {
		// The pull view holds its ListView in mListView; row counts and the footer go through it.
		return ((PullDownViewPagerListView) a.findViewById(R.id.sreach_list)).mListView;
	}

	/** The list's footer text (更多 while there are more pages). */
	private static View footer(Activity a) {
		ListView list = list(a);
		// The footer is the adapter's last item, fetched with getView at count - 1, and its first
		// child holds the text.
		return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}
}
