package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.bravadex.WelvoNex.R;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** "My posts" from the user centre's link (type 74, login first), with more pages. */
public class MyPostsTest extends SpecialRun {

	@Test
	public void myPostsMorePages() throws Exception {
		// User 1 has three approved posts; two more were sent from another phone and wait for review.
		server("new", "userid", "1", "title", "雨天也要好看", "content", "[div#雨靴配短裙#div][img#0#img]");
		server("new", "userid", "1", "title", "通勤包里有什么", "content", "[div#小物清单#div][img#0#img]");

		Activity my = openSignedIn("74");
		assertEquals(MyReleaseShareSpecial.class, my.getClass());
		ListView list = ((PullDownViewPagerListView) my.findViewById(R.id.sreach_list)).mListView;
		// Page 1: the newest four, under the ad header; the screen is tall enough that page 2 follows at once.
		assertTrue(until(() -> lists(list, "通勤包里有什么", "雨天也要好看", "我的补水面膜清单", "衬衫的N种搭配")));
		assertEquals(2, list.getHeaderViewsCount());
		assertTrue(until(() -> {
			list.setSelection(list.getCount() - 1);
			return lists(list, "一条半身裙的三种穿法") && !lists(list, "更多");
		}));
		assertEquals("等待审核", status(list, "通勤包里有什么"));
		assertEquals("", status(list, "我的补水面膜清单"));
		assertEquals(View.GONE, my.findViewById(R.id.LL_have_none).getVisibility());

		// A tap on a post opens it.
		list.setSelection(0);
		assertTrue(until(() -> row(list, "通勤包里有什么") != null));
		tap(row(list, "通勤包里有什么"));
		Intent detail = nextStarted();
		assertEquals(SpecialContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("通勤包里有什么", detail.getStringExtra("title"));
	}

	/** The first page failed to load (the server had an error), and so did a first pull: a pull then shows the posts. */
	@Test
	public void refreshAfterFailedFirstLoad() throws Exception {
		Backend.Handler my0 = route("article/appapi/my");
		backend.route("article", "appapi", "my", r -> {
			throw new Exception("down");
		});
		try {
			Activity my = openSignedIn("74");
			PullDownViewPagerListView view = (PullDownViewPagerListView) my.findViewById(R.id.sreach_list);
			assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
			pull(view);
			assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
			backend.route("article", "appapi", "my", my0);
			pull(view);
			assertTrue(until(() -> lists(view.mListView, "我的补水面膜清单", "衬衫的N种搭配") && !ShadowDialog.getLatestDialog().isShowing()));
		} finally {
			backend.route("article", "appapi", "my", my0);
		}
	}

	/** The review label of the post's row. */
	static String status(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) v.findViewById(R.id.TV_biaoti);
			if (t != null && t.getText().toString().equals(title))
				return ((TextView) v.findViewById(R.id.TV_tiezizhuangtai)).getText().toString();
		}
		return null;
	}

	/** The row of the post on the screen. */
	static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.TV_biaoti);
			if (t != null && t.getText().toString().equals(title))
				return list.getChildAt(i).findViewById(R.id.RL_Product_item);
		}
		return null;
	}
}
