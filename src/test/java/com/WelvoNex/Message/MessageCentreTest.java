/*
 * Walks the message centre through sign-in, unread notice counts and chat. While the user is
 * signed out, a first tap on the notice row starts the login screen. After the login result, the
 * row shows the unread count, which drops by one when the server marks a notice read and the
 * notice list returns. The chat row leads to the conversation list, and an incoming chat message
 * raises the chat row's count in a newly opened centre.
 */
package com.WelvoNex.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.WelvoNex.OpenIM.LoginSampleHelper;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.bravadex.WelvoNex.R;

import org.junit.Test;

/** The message centre, started by its intent. */
public class MessageCentreTest extends AccountRun {

	@Test
	public void rowsBadgeNoticesAndChat() throws Exception {
		MessageTypeListActivity centre = open();
		String rows = screenText(centre.getWindow().getDecorView());
		assertTrue(rows, rows.contains("消息 | 奢美汇通知 | 各种福利、专题活动通知 | 聊天私信 | 私信消息、问题咨询通知 | "));
		tapRow(centre, 0);
		Intent login = nextStarted();
		signIn(login);
		// Back from the login it started, the centre shows the unread notices.
		shadowOf(centre).receiveResult(login, Activity.RESULT_OK, null);
		MessageTypeListActivity back = centre;
		// Six unread notices for user 1; this becomes five once notice 7 is marked read below.
		assertTrue(waitFor(() -> screenText(back.getWindow().getDecorView()).contains("奢美汇通知 | 各种福利、专题活动通知 | 6 | 聊天私信"), 5000));
		tapRow(centre, 0);
		Intent notices = nextStarted();
		assertEquals(SystemNoticeListActivity.class.getName(), notices.getComponent().getClassName());
		// The user reads a notice there and comes back: one unread less.
		synchronized (backend.users) {
			backend.users.user(1).getJSONArray("read").put("7");
		}
		// Even a cancelled result makes the centre reload its counts, so the notice read above
		// shows as 5.
		shadowOf(centre).receiveResult(notices, Activity.RESULT_CANCELED, null);
		assertTrue(waitFor(() -> screenText(back.getWindow().getDecorView()).contains("奢美汇通知 | 各种福利、专题活动通知 | 5 | 聊天私信"), 5000));

		tapRow(centre, 1);
		// Polled, since the conversation list is asked for only after IM has logged in.
		assertTrue(waitFor(() -> { Intent i = nextStarted(); return i != null && WxConversationActivity.class.getName().equals(i.getComponent().getClassName()); }, 10000));
		// A chat message arrives; the chat row counts it.
		LoginSampleHelper.getInstance().getIMKit().getIMCore().deliverP2PMessage("tb1002", "小红", YWMessageChannel.createTextMessage("在吗？"));
		rows = screenText(open().getWindow().getDecorView());
		assertTrue(rows, rows.contains("聊天私信 | 私信消息、问题咨询通知 | 1 | "));
	}

	private static MessageTypeListActivity open() throws Exception {
		MessageTypeListActivity centre = launch(MessageTypeListActivity.class, null);
		ListView list = (ListView) centre.findViewById(R.id.listtool);
		// The adapter arrives asynchronously, so this waits until it is set and the rows are laid
		// out.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 3, 10000));
		return centre;
	}

	private static void tapRow(Activity centre, int row) {
		ListView list = (ListView) centre.findViewById(R.id.listtool);
		// The position doubles as the id; idling the main looper runs the click's posted work, so
		// nextStarted sees any screen it started.
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
