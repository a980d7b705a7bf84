/*
 * Drives the article list opened by link type 71 and an article's detail page against the local
 * backend: the category strip, paging through the 更多 footer, switching categories, and error
 * paths. Failures are made either by routing the list API to a throwing handler or by pointing
 * HttpPostBLL.fDomain at a closed port. Both are static and shared with later tests, so both are
 * restored in finally. rowPhoto finds an on-screen row by its title, so a tap reaches the real
 * view.
 */
package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.bravadex.WelvoNex.R;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article list by category, from a server link smhtype=71; an article's detail page. */
public class SpecialListTest extends SpecialRun {

	@Test
	public void listByCategoryMorePages() throws Exception {
		Activity s = open("71");
		assertEquals(SpecialMainListActivity.class, s.getClass());
		ViewGroup strip = (ViewGroup) s.findViewById(R.id.LL_id_gallery);
		ListView list = ((PullDownViewPagerListView) s.findViewById(R.id.sreach_list)).mListView;

		// The strip of three categories; the first one's newest four articles, and more below.
		assertTrue(until(() -> lists(list, "衬衫的N种搭配", "防晒开衫怎么选", "男生的夏季基础款", "一条半身裙的三种穿法", "更多")));
		assertEquals(3, strip.getChildCount());
		assertFalse(lists(list, "夏日穿搭指南"));
		more(list);
		layOutBeforeHandled(((SpecialMainListActivity) s).newhander, 20, list);
		assertTrue(until(() -> lists(list, "夏日穿搭指南")));
		// Page 2 is the last, so the footer goes away.
		assertFalse(lists(list, "更多"));

		// The second category's tile: its underline, its articles only.
		tap(((ViewGroup) strip.getChildAt(1)).getChildAt(0));
		// Each strip child holds a tile and an underline; only the tapped category's underline is
		// visible.
		assertEquals(ViewGroup.VISIBLE, ((ViewGroup) strip.getChildAt(1)).getChildAt(1).getVisibility());
		assertEquals(ViewGroup.INVISIBLE, ((ViewGroup) strip.getChildAt(0)).getChildAt(1).getVisibility());
		assertTrue(until(() -> lists(list, "我的补水面膜清单", "防晒霜测评") && !lists(list, "衬衫的N种搭配")));

		// A tap on an article's picture opens it.
		list.setSelection(0);
		assertTrue(until(() -> rowPhoto(list, "防晒霜测评") != null));
		tap(rowPhoto(list, "防晒霜测评"));
		Intent detail = nextStarted();
		assertEquals(SpecialContentActivity.class.getName(), detail.getComponent().getClassName());
		// The intent carries the article id and title that the detail screen uses.
		assertEquals("7", detail.getStringExtra("articleid"));
		assertEquals("防晒霜测评", detail.getStringExtra("title"));
	}

	/**
	 * The first list request fails: the user is told, and a refresh then shows the list. A page that fails to load
	 * comes on the next "更多"; a tab tapped right after a refresh stays unpicked; a tab with no articles empties the list.
	 */
	@Test
	public void failedLoadsAndQuickTaps() throws Exception {
		Backend.Handler list0 = route("article/appapi/list");
		// Every list request now throws, so the first load fails with the network toast while the
		// categories still load, giving three tiles.
		backend.route("article", "appapi", "list", r -> {
			throw new Exception("down");
		});
		try {
			Activity s = open("71");
			ViewGroup strip = (ViewGroup) s.findViewById(R.id.LL_id_gallery);
			PullDownViewPagerListView view = (PullDownViewPagerListView) s.findViewById(R.id.sreach_list);
			ListView list = view.mListView;
			assertTrue(toasted("网络不给力哟~~"));
			assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing() && strip.getChildCount() == 3));
			backend.route("article", "appapi", "list", list0);
			pull(view);
			assertTrue(until(() -> lists(list, "衬衫的N种搭配", "更多") && !ShadowDialog.getLatestDialog().isShowing()));

			// Port 1 on localhost refuses connections, so the next page request fails to connect.
			HttpPostBLL.fDomain = "http://127.0.0.1:1";
			// The same toast text was shown before, so clearing the toasts lets the check below
			// see only the new one.
			ShadowToast.reset();
			more(list);
			assertTrue(toasted("网络不给力哟~~"));
			assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
			HttpPostBLL.fDomain = backend.url();
			more(list);
			// The page that failed is fetched again by the next 更多, and page 1 stays listed.
			assertTrue(until(() -> lists(list, "夏日穿搭指南", "衬衫的N种搭配")));

			pull(view);
			((ViewGroup) strip.getChildAt(1)).getChildAt(0).performClick();
			// The second tab was clicked straight after the pull, without tap's pause, so the
			// first tab keeps its underline and its articles.
			assertEquals(View.VISIBLE, ((ViewGroup) strip.getChildAt(0)).getChildAt(1).getVisibility());
			assertEquals(View.INVISIBLE, ((ViewGroup) strip.getChildAt(1)).getChildAt(1).getVisibility());
			assertTrue(until(() -> lists(list, "衬衫的N种搭配") && !ShadowDialog.getLatestDialog().isShowing()));

			// Category 3 answers an empty page with hasmore false; every other category falls
			// through to the saved handler.
			backend.route("article", "appapi", "list", r -> r.p("cateid").equals("3")
					? new JSONObject().put("status", 1).put("hasmore", false).put("data", new JSONArray()) : list0.handle(r));
			tap(((ViewGroup) strip.getChildAt(2)).getChildAt(0));
			// The empty answer must clear the old rows and leave no footer.
			assertTrue(until(() -> !lists(list, "衬衫的N种搭配") && !lists(list, "更多") && !ShadowDialog.getLatestDialog().isShowing()));
		} finally {
			HttpPostBLL.fDomain = backend.url();
			backend.route("article", "appapi", "list", list0);
		}
	}

	@Test
	public void articleDetail() throws Exception {
		Activity s = open("71");
		ListView list = ((PullDownViewPagerListView) s.findViewById(R.id.sreach_list)).mListView;
		assertTrue(until(() -> rowPhoto(list, "衬衫的N种搭配") != null));
		tap(rowPhoto(list, "衬衫的N种搭配"));
		Activity a = follow();
		assertTrue(until(() -> shows(a.getWindow().getDecorView(), "衬衫的N种搭配", "小美", "浏览 ")));
		WebView page = (WebView) a.findViewById(R.id.webView);
		// The detail screen loads the article's web page for articleid 5 from the backend host.
		assertEquals(backend.url() + "/index.php?app=article&ac=show&articleid=5", shadowOf(page).getLastLoadedUrl());
		a.findViewById(R.id.backbutton).performClick();
		assertTrue(a.isFinishing());
	}

	/** The picture of the list row whose title is the text. */
	static android.view.View rowPhoto(ListView list, String title) {
		// Only attached children are searched, so the row must be scrolled on screen; null when no
		// visible row has the title.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.textview);
			if (t != null && t.getText().toString().equals(title))
				return list.getChildAt(i).findViewById(R.id.user_photo);
		}
		return null;
	}
}
