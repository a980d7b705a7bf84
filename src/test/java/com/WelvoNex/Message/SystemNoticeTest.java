/*
 * Signs in through the centre's notice row, then opens the notice list and exercises paging,
 * pull-to-refresh, tapping a notice and ignore all. Read state is checked both by text colour
 * (black unread, GroupMainT7 read) and on the server via readOnServer. A second test cuts the
 * network and checks that a pull leaves the list as it was. Helpers drive the PullDownListView
 * with raw touch events and read rows through the adapter wrapped behind its header views.
 */
package com.WelvoNex.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.PullDownListView;
import com.WelvoNex.SystemSet.webViewActivityNoDialog;
import com.bravadex.WelvoNex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** System notices, opened from the message centre's notice row. */
public class SystemNoticeTest extends AccountRun {

	@Test
	public void pagesRefreshTapAndIgnoreAll() throws Exception {
		MessageTypeListActivity centre = launch(MessageTypeListActivity.class, null);
		ListView rows = (ListView) centre.findViewById(R.id.listtool);
		assertTrue(waitFor(() -> rows.getAdapter() != null, 10000));
		// The view is null because the click needs only the position; row 0 is the notice row,
		// which first asks for login.
		rows.performItemClick(null, 0, 0);
		signIn(nextStarted());
		rows.performItemClick(null, 0, 0);
		SystemNoticeListActivity notices = (SystemNoticeListActivity) follow();
		PullDownListView pull = (PullDownListView) notices.findViewById(R.id.sreach_list);
		ListView list = pull.mListView;

		// Newest first, five a page; unread in black. Then the second page, with the read welcome in grey.
		assertTrue(waitFor(() -> notices(list).getCount() >= 5, 10000));
		// The first of the two headers stays collapsed to at most one pixel until the list is
		// pulled.
		assertTrue(list.getChildAt(0).getHeight() <= 1);
		assertEquals(2, list.getHeaderViewsCount());
		assertEquals("兑换前请先填写收货地址。", content(list, 0).getText().toString());
		assertEquals(notices.getResources().getColor(R.color.black), content(list, 0).getCurrentTextColor());
		// A one-second pause: the condition never holds and the result is ignored.
		waitFor(() -> false, 1000);
		// The footer sits at the last adapter position, and building it through getView reaches it
		// even when it is off screen; its first child is the more text.
		TextView more = (TextView) ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list)).getChildAt(0);
		more.performClick();
		// Five notices from the first page plus two from the second.
		assertTrue(waitFor(() -> notices(list).getCount() == 7, 10000));
		assertEquals("欢迎加入，每天签到可领奢币。", content(list, 6).getText().toString());
		assertEquals(notices.getResources().getColor(R.color.GroupMainT7), content(list, 6).getCurrentTextColor());

		// Read on another device meanwhile: a pull to refresh shows it.
		synchronized (backend.users) {
			// Notice 7 is the newest, shown in row 0, which the refresh must turn grey.
			backend.users.user(1).getJSONArray("read").put("7");
		}
		pullDown(pull);
		assertTrue(waitFor(() -> content(list, 0).getCurrentTextColor() == notices.getResources().getColor(R.color.GroupMainT7), 10000));

		// A tap opens the notice's link and marks it read.
		View privacy = row(list, "隐私政策已更新，请查看。");
		assertNotNull(privacy);
		privacy.findViewById(R.id.rl_system_message_item).performClick();
		Intent page = nextStarted();
		assertEquals(webViewActivityNoDialog.class.getName(), page.getComponent().getClassName());
		// The link carries user 1's id and a token whose value is not checked.
		assertTrue(page.getStringExtra("loadUrl").startsWith(backend.url() + "/index.php?app=home&ac=app_info&key=appprivacy&smhuserid=1&smhtoken="));
		assertTrue(waitFor(() -> readOnServer("5"), 10000));
		assertEquals(notices.getResources().getColor(R.color.GroupMainT7), ((TextView) row(list, "隐私政策已更新，请查看。").findViewById(R.id.txt_duration)).getCurrentTextColor());

		// Ignore all: every listed notice is read, on the screen and on the server.
		assertFalse(readOnServer("3"));
		notices.findViewById(R.id.activity_all_clear).performClick();
		assertEquals("已忽略全部！", ShadowToast.getTextOfLatestToast());
		assertTrue(waitFor(() -> readOnServer("3") && readOnServer("4") && readOnServer("6"), 10000));
		// Row 4 was unread black until ignore all.
		assertEquals(notices.getResources().getColor(R.color.GroupMainT7), content(list, 4).getCurrentTextColor());
	}

	@Test
	public void offlinePullSaysSoAndKeepsTheList() throws Exception {
		SystemNoticeListActivity notices = launch(SystemNoticeListActivity.class, null);
		PullDownListView pull = (PullDownListView) notices.findViewById(R.id.sreach_list);
		assertTrue(waitFor(() -> notices(pull.mListView).getCount() >= 5, 10000));
		waitFor(() -> false, 1000);
		int shown = notices(pull.mListView).getCount();
		// With no active network, the pull must toast and leave the list untouched.
		shadowOf((ConnectivityManager) notices.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pullDown(pull);
		assertEquals("网络不给力哟~~", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, notices(pull.mListView).getCount());
		assertFalse(pull.isRefresh);
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pullDown(PullDownListView pull) throws Exception {
		// Waits more than 500 ms after the last tap, clear of the fast-click guard.
		Thread.sleep(510);
		long t = SystemClock.uptimeMillis();
		for (int y : new int[] { 100, 300, 500 })
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
		// Lifting at y 500 after 600 ms ends the drag and should start the refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListAdapter notices(ListView list) {
		// An empty adapter is returned before one is set, so polls on getCount see 0 rather than a
		// NullPointerException.
		return list.getAdapter() == null ? new android.widget.ArrayAdapter<String>(list.getContext(), 0)
				: ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The notice text of row i as the list draws it. */
	private static TextView content(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row, so the colour reflects its
		// current data even for rows off screen.
		return (TextView) notices(list).getView(i, null, list).findViewById(R.id.txt_duration);
	}

	/** The row on the screen that shows the text. */
	private static View row(ListView list, String text) {
		// Only the children on screen are searched; the result is null if the text has scrolled
		// away.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.txt_duration);
			if (t != null && t.getText().toString().equals(text))
				return list.getChildAt(i);
		}
		return null;
	}
}
