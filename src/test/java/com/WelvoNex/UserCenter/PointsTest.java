/*
 * Walks the points screens of the user centre against the test backend: the mall's paged goods
 * list, redeeming one item, the paged points log, and the code screen for invitation and redeem
 * codes. Each test opens a screen from the tab and waits for the server-fed rows. It then drives
 * taps, scrolls or typed text. Finally it checks both the screen and the stored user record in
 * backend.users. Paging is checked through row counts: 4 goods then 6, and at least 5 log rows
 * then the whole log.
 */
package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.R;

import org.json.JSONArray;
import org.junit.Test;

/** Points mall, redeem one item, points log, redeem or invitation code. */
public class PointsTest extends UserTab {

	@Test
	public void pointsMallMorePages() throws Exception {
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.RL_redeem_Shebi));
		Activity mall = follow();
		assertEquals(UserPointToRedeemActivity.class, mall.getClass());
		// The first mall page gives at least 4 rows; row 0 is goods 1, priced at 50 points.
		assertTrue(waitFor(() -> rows(mall) >= 4, 10000));
		assertEquals("保温杯", ((TextView) row(mall, 0).findViewById(R.id.TV_commodity_name)).getText().toString());
		assertEquals("所需奢币：50", ((TextView) row(mall, 0).findViewById(R.id.TV_spend_point)).getText().toString());
		PullDownViewPagerListView pull = (PullDownViewPagerListView) mall.findViewById(R.id.sreach_list);
		// Two header views sit above the rows in the inner list.
		assertEquals(2, pull.mListView.getHeaderViewsCount());
		// The end comes within 500 ms of another click: the screen drops that ask. The user scrolls on at the end.
		Util.isFastClick();
		scrollDown(mall);
		// 510 ms carries past that window, so the next request counts.
		Thread.sleep(510);
		long t = SystemClock.uptimeMillis();
		// A drag on the pull view from y 300 up to 200, DOWN, MOVE and UP over 200 ms, is the user
		// scrolling on.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
		layOutBeforeHandled(((UserPointToRedeemActivity) mall).newhander, 20, pull.mListView);
		// The second page adds 2 rows: 4 + 2 = 6.
		assertTrue(waitFor(() -> rows(mall) == 6, 10000));
		assertTrue(screenText(mall.getWindow().getDecorView()).contains("真皮钱包 | 所需奢币：800"));
	}

	@Test
	public void redeemOneItemPointsGoDown() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		int before = backend.users.user(1).getInt("count_score");
		tap(tab.findViewById(R.id.RL_redeem_Shebi));
		Activity mall = follow();
		assertTrue(waitFor(() -> rows(mall) >= 4, 10000));
		View row = row(mall, 0);
		// touch hits BT_redeem inside the row, and the detail intent names goodsid "1".
		touch(row, row.findViewById(R.id.BT_redeem));
		Intent detail = nextStarted();
		assertEquals("1", detail.getStringExtra("goodsid"));
		// The redeem screen is launched from that intent directly.
		Activity redeem = launch(UserBeginRedeemActivity.class, detail);
		WebView page = (WebView) redeem.findViewById(R.id.WV_goods);
		assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null, 10000));
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(backend.url() + "/index.php?app=redeem&ac=appapi&ts=page&goodsid=1"));
		// The shipping and area fields fill from the user's saved address once the server answers.
		assertTrue(waitFor(() -> "王小美".equals(text(redeem, R.id.edit_shipping_data)), 10000));
		assertEquals("北京-北京市", text(redeem, R.id.edit_area_data));
		tap(redeem.findViewById(R.id.BT_Redeem));
		assertTrue(toasted("兑换成功，包裹会飞奔过去"));
		// Redeeming goods 1 costs its 50 points, so a before of, say, 300 becomes 250.
		assertEquals(before - 50, backend.users.user(1).getInt("count_score"));
		JSONArray redeems = backend.users.user(1).getJSONArray("redeems");
		// struser joins recipient, phone, area and address with newlines in the latest redeem
		// record.
		assertEquals("收件人:王小美\n联系电话:13800000001\n所在地区北京-北京市\n详细地址朝阳区建国路1号",
				redeems.getJSONObject(redeems.length() - 1).getString("struser"));
		// The tab's points count follows the new server value.
		assertTrue(waitFor(() -> String.valueOf(before - 50).equals(text(tab, R.id.TV_shebi_you_have)), 5000));
	}

	@Test
	public void pointsLogMorePages() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		// all is the full log length, the row count once every page is shown.
		int all = backend.users.user(1).getJSONArray("log").length();
		tap(tab.findViewById(R.id.RL_shebi_enter));
		Activity log = follow();
		assertEquals(UserShebiRecordActivity.class, log.getClass());
		assertTrue(waitFor(() -> rows(log) >= 5, 10000));
		assertEquals(2, ((PullDownViewPagerListView) log.findViewById(R.id.sreach_list)).mListView.getHeaderViewsCount());
		assertEquals(View.GONE, log.findViewById(R.id.LL_have_none).getVisibility());
		View first = row(log, 0);
		// Row 0 carries the entry dated 2016-01-01, its three fields joined here with |.
		assertEquals("注册赠送|增加50奢币|2016-01-01 09:30", ((TextView) first.findViewById(R.id.TV_a)).getText() + "|"
				+ ((TextView) first.findViewById(R.id.TV_happen)).getText() + "|" + ((TextView) first.findViewById(R.id.TV_time)).getText());
		ListView list = ((PullDownViewPagerListView) log.findViewById(R.id.sreach_list)).mListView;
		// Scrolling one list height reaches the end and asks for the next page.
		list.scrollListBy(list.getHeight());
		layOutBeforeHandled(((UserShebiRecordActivity) log).newhander, 20, list);
		assertTrue(waitFor(() -> rows(log) == all, 10000));
		// The next page comes below the rows already shown.
		list.scrollListBy(list.getHeight());
		// idle runs the layout the scroll posted, so screenText sees the lower rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screenText(log.getWindow().getDecorView()).contains("分享 | 增加2奢币 | 2016-01-05 12:00 | 返利购 | 增加10奢币 | 2016-01-06 20:30 | 兑换码"));
		tap(log.findViewById(R.id.image_redeem_Shebi));
		assertEquals(UserPointToRedeemActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void invitationCodePastedThenRedeemCode() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		int before = backend.users.user(1).getInt("count_score");
		tap(tab.findViewById(R.id.RL_redeem_Code));
		Activity codes = follow();
		assertEquals(MallRechargecardActivity.class, codes.getClass());
		((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText(null, "阿杰邀请你来领奢币【邀请码：YQ1002】"));
		tap(codes.findViewById(R.id.btnCopyUrl));
		assertEquals("YQ1002", text(codes, R.id.search_Keywords));
		tap(codes.findViewById(R.id.search_button));
		// Accepting the invitation adds 10 points, clears the field and records user 2 as the
		// inviter.
		assertTrue(toasted("接受邀请成功，获得10奢币"));
		assertEquals("", text(codes, R.id.search_Keywords));
		assertEquals(2, backend.users.user(1).getInt("invitedby"));
		type(codes, R.id.search_Keywords, "SHEBI50");
		tap(codes.findViewById(R.id.search_button));
		assertTrue(toasted("兑换成功，获得50奢币"));
		// 10 from the invitation plus 50 from SHEBI50 gives before + 60.
		assertEquals(before + 60, backend.users.user(1).getInt("count_score"));
		// YQ1001 is the signed-in user's own code, so the server refuses it.
		type(codes, R.id.search_Keywords, "YQ1001");
		tap(codes.findViewById(R.id.search_button));
		assertEquals("自己不能邀请自己诶。", toast());
	}
}
