/*
 * Signs in and drives chat through the message centre's chat row, which logs IM in as the stored
 * user and asks for the conversation list. The first test opens customer service and receives a
 * message that raises the new-message tip and the unread toast. It then reads the message, logs
 * out, and signs in as another user to check that IM follows the new account. The second test
 * delivers a transparent custom message and checks that only its text is toasted. chatRow serves
 * both tests and is called again after each sign-in.
 */
package com.WelvoNex.OpenIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.Message.MessageTypeListActivity;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.WelvoNex.UserCenter.UserUpdateActivity;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.R;
import com.bravadex.WelvoNex.wxapi.OutsideRun;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat on the OpenIM stand-in: log in, conversation list, customer service, new-message dialog, unread count. */
public class ChatTest extends OutsideRun {

	@Test
	public void logInListServiceChatNewMessageDialogUnread() throws Exception {
		signIn();
		Intent list = chatRow();
		YWIMCore im = LoginSampleHelper.getInstance().getIMKit().getIMCore();
		// IM logs in with the app's user id, 1 here, not with the Taobao account name.
		assertEquals("1", im.getLoginUserId());
		FragmentActivity conversations = (FragmentActivity) launch(WxConversationActivity.class, list);
		// The conversation list is a ListFragment placed in the activity's content view.
		ListView rows = ((ListFragment) conversations.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
		// Row 0 is the customer-service conversation, opened as 美肤kf.
		rows.performItemClick(null, 0, 0);
		Intent service = nextStarted();
		assertEquals(WxChattingActivity.class.getName(), service.getComponent().getClassName());
		assertEquals("美肤kf", service.getStringExtra(WxChattingActivity.EXTRA_CONVERSATION_ID));

		im.deliverP2PMessage("tb1002", "小红", YWMessageChannel.createTextMessage("在吗？"));
		// The delivered message starts the tip screen, which is built here from that intent.
		Activity tip = launch(OpenIMMessTipActivity.class, nextStarted());
		assertEquals("小红，给您发来新的消息，是否查看？", ((TextView) tip.findViewById(R.id.message)).getText().toString());
		// Constructing it with the tip screen posts the unread-count toast, which shows once the
		// main looper idles.
		new OpenIMLoginAddData(tip, 10, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您有1条未读消息！", ShadowToast.getTextOfLatestToast());
		// Confirming closes the tip and opens the sender's chat.
		tap(tip.findViewById(R.id.positiveButton));
		assertTrue(tip.isFinishing());
		Activity chat = follow();
		assertEquals("tb1002", chat.getIntent().getStringExtra(WxChattingActivity.EXTRA_CONVERSATION_ID));
		assertTrue(screenText(chat.getWindow().getDecorView()).contains("小红: 在吗？"));
		// Opening the chat clears the unread count.
		assertEquals(0, LoginSampleHelper.getOpenIMUnreadConut());

		// The user logs out; the next one to sign in on this phone chats as himself.
		Activity update = launch(UserUpdateActivity.class, null);
		tap(update.findViewById(R.id.btnExitLogin));
		// BT_click confirms the logout in the dialog.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.BT_click));
		LoginService.setAccount("tb1002", "阿杰", "");
		Activity login = launch(UserMainActivity.class, null);
		// The login screen signs in and closes by itself.
		assertTrue(waitFor(login::isFinishing, 10000));
		chatRow();
		// IM now runs as user 2, the new account, not as the one that logged out.
		assertEquals("2", LoginSampleHelper.getInstance().getIMKit().getIMCore().getLoginUserId());
	}

	@Test
	public void pushedTransparentMessageShowsItsTextOnly() throws Exception {
		signIn();
		chatRow();
		YWCustomMessageBody body = new YWCustomMessageBody();
		// Flag 1 marks the message transparent: the text field of its JSON is toasted, and no chat
		// or tip opens.
		body.setTransparentFlag(1);
		body.setContent("{\"text\":\"新品上架，快来看看\"}");
		LoginSampleHelper.getInstance().getIMKit().getIMCore().deliverP2PMessage("美肤kf", "美肤kf", YWMessageChannel.createCustomMessage(body));
		assertEquals("新品上架，快来看看", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		assertEquals(0, LoginSampleHelper.getOpenIMUnreadConut());
	}

	/** The message centre's chat row: IM logs in with the stored user, then the conversation list is asked for. */
	private static Intent chatRow() throws Exception {
		MessageTypeListActivity centre = launch(MessageTypeListActivity.class, null);
		ListView rows = (ListView) centre.findViewById(R.id.listtool);
		// At least two rows are needed before row 1, the chat row, can be tapped.
		assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getChildCount() >= 2, 10000));
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		// A one-element array lets the lambda hand back the intent it matched.
		Intent[] list = new Intent[1];
		// Other started intents are skipped until the conversation list appears.
		assertTrue(waitFor(() -> (list[0] = nextStarted()) != null && list[0].getComponent().getClassName().equals(WxConversationActivity.class.getName()), 10000));
		return list[0];
	}
}
