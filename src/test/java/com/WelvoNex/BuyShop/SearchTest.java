package com.WelvoNex.BuyShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Searches: by keyword with more pages, rebate, brand shops, the hot-tag screens. */
public class SearchTest extends AppRun {

	@Test
	public void keywordSearchMorePages() throws Exception {
		Activity s = open("47", "衣品");
		ListView list = (ListView) s.findViewById(R.id.lista);
		assertTrue(until(() -> shows(list, "碎花雪纺连衣裙 夏季新款", "￥109.00", "法式复古连衣裙 长款")));
		assertTrue(until(() -> {
			list.scrollListBy(list.getHeight());
			return shows(list, "冰丝防晒开衫 薄款", "￥59.00");
		}));
		assertFalse(screenText(list).contains("查看更多"));
		search(s, "火箭");
		assertTrue(until(() -> !shows(list, "￥") && !dialogShowing()));
	}

	/** The connection drops while the next page loads: the user is told, and that page comes once it is back. */
	@Test
	public void lostConnectionWhilePaging() throws Exception {
		Activity s = open("47", "衣品");
		ListView list = (ListView) s.findViewById(R.id.lista);
		assertTrue(until(() -> shows(list, "碎花雪纺连衣裙 夏季新款")));
		HttpPostBLL.fDomain = "http://127.0.0.1:1";
		assertTrue(until(() -> {
			list.scrollListBy(list.getHeight());
			return "网络连接错误".equals(ShadowToast.getTextOfLatestToast());
		}));
		HttpPostBLL.fDomain = backend.url();
		Thread.sleep(510);
		shown(list, "查看更多").performClick();
		assertTrue(until(() -> {
			list.scrollListBy(list.getHeight());
			return shows(list, "冰丝防晒开衫 薄款");
		}));
	}

	@Test
	public void rebateSearch() throws Exception {
		Activity s = open("21", "连衣裙");
		ListView list = (ListView) s.findViewById(R.id.lista);
		assertTrue(until(() -> shows(list, "碎花雪纺连衣裙", "￥199.00", "针织背心连衣裙")));
		assertFalse(screenText(list).contains("查看更多"));
		search(s, "火箭");
		assertTrue(until(() -> !shows(list, "￥") && !dialogShowing()));
	}

	/** The rebate search pages: the next page is asked for by its number; a search with the connection lost says so. */
	@Test
	public void rebateSearchPagesAndLostConnection() throws Exception {
		try {
			Activity s = open("21", "衣品");
			ListView list = (ListView) s.findViewById(R.id.lista);
			assertTrue(until(() -> shows(list, "碎花雪纺连衣裙 夏季新款")));
			assertTrue(until(() -> {
				list.scrollListBy(list.getHeight());
				return shows(list, "冰丝防晒开衫 薄款");
			}));
			HttpPostBLL.fDomain = "http://127.0.0.1:1";
			search(s, "连衣裙");
			assertTrue(until(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()) && !dialogShowing()));
		} finally {
			HttpPostBLL.fDomain = backend.url();
		}
	}

	@Test
	public void brandShopSearch() throws Exception {
		Activity s = open("13", null);
		ListView list = ((PullDownViewPagerListView) s.findViewById(R.id.sreach_list)).mListView;
		assertTrue(until(() -> shows(list, "衣品生活旗舰店", "简约女装店")));
		waitFor(() -> { pass(100); return false; }, 1500); // the user looks at the list a while; a next page may load meanwhile
		// 面膜: the list lays out once after the server's answer is in and before the screen has handled it.
		((EditText) s.findViewById(R.id.etSearch)).setText("面膜");
		Thread.sleep(510);
		s.findViewById(R.id.btnSearch).performClick();
		layOutBeforeHandled(((BrandMallProductSearchList) s).newhander, 20, list);
		assertTrue(until(() -> shows(list, "美肤小铺") && !shows(list, "衣品生活旗舰店") && !dialogShowing()));
		assertFalse(shows(list, "城市男装馆"));
		search(s, "火箭");
		assertTrue(until(() -> !shows(list, "美肤小铺") && !dialogShowing()));
	}

	/** The first load failed (no connection), so no shops were shown; searches then still show their answer, empty or not. */
	@Test
	public void brandSearchAfterFailedFirstLoad() throws Exception {
		HttpPostBLL.fDomain = "http://127.0.0.1:1";
		Activity s = open("13", null);
		ListView list = ((PullDownViewPagerListView) s.findViewById(R.id.sreach_list)).mListView;
		assertTrue(until(() -> !dialogShowing()));
		HttpPostBLL.fDomain = backend.url();
		search(s, "火箭");
		assertTrue(until(() -> !dialogShowing()));
		search(s, "面膜");
		assertTrue(until(() -> shows(list, "美肤小铺") && !dialogShowing()));
	}

	@Test
	public void hotTagScreens() throws Exception {
		Activity tags = open("12", null);
		GridView grid = (GridView) tags.findViewById(R.id.gridViewClass);
		assertTrue(until(() -> shows(grid, "连衣裙", "半身裙", "马克杯", "休闲裤") && !dialogShowing()));
		tap(grid, "马克杯");
		Activity s = follow();
		ListView list = (ListView) s.findViewById(R.id.lista);
		assertTrue(until(() -> shows(list, "北欧陶瓷马克杯 情侣款")));

		Activity hot = open("32", null);
		GridView hotGrid = (GridView) hot.findViewById(R.id.gridViewClass);
		assertTrue(until(() -> shows(hotGrid, "面膜", "防晒", "四件套")));
		search(hot, "火箭");
		Activity none = follow();
		assertEquals("火箭", ((EditText) none.findViewById(R.id.etSearch)).getText().toString());
		ListView noneList = (ListView) none.findViewById(R.id.lista);
		assertTrue(until(() -> !dialogShowing() && !screenText(noneList).contains("查看更多")));
		assertFalse(screenText(noneList).contains("￥"));
	}

	/** The screen Util.ViewFormData opens for a link of this type. */
	private static Activity open(String type, String path) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Util.ViewFormData(from, type, path, null, null);
		return follow();
	}

	/** Types the keyword into the search box and presses 搜索 (Util.isFastClick drops a tap within 500 ms). */
	private static void search(Activity a, String keyword) throws Exception {
		((EditText) a.findViewById(R.id.etSearch)).setText(keyword);
		Thread.sleep(510);
		a.findViewById(R.id.btnSearch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the grid cell that shows the text. */
	private static void tap(GridView grid, String text) throws Exception {
		Thread.sleep(510);
		for (int i = 0; i < grid.getChildCount(); i++)
			if (screenText(grid.getChildAt(i)).contains(text)) {
				View cell = grid.getChildAt(i);
				grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
				return;
			}
		throw new AssertionError(text + " not shown");
	}

	/** The view on the screen that shows the text. */
	private static View shown(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (shown(((ViewGroup) v).getChildAt(i), text) != null)
				return shown(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	private static boolean shows(View v, String... texts) {
		String seen = screenText(v);
		for (String t : texts)
			if (!seen.contains(t))
				return false;
		return true;
	}

	private static boolean dialogShowing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing();
	}

	/** Lets time pass on the phone until the condition holds (at most 20 s). */
	private static boolean until(BooleanSupplier cond) throws Exception {
		return waitFor(() -> {
			pass(100);
			return cond.getAsBoolean();
		}, 20000);
	}
}
