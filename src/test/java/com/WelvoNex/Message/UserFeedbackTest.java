/*
 * Fills the feedback form and checks its back guard, a successful send, a send to an unreachable
 * server, and an empty form. Sent entries are read from the backend's feedback array by comparing
 * its length before and after. Each tap waits past the 500 ms fast-click guard and idles the main
 * looper, so toasts and dialogs are visible to the next assertion.
 */
package com.WelvoNex.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.SystemSet.SystemSetActivity;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the settings screen. */
public class UserFeedbackTest extends AppRun {

	@Test
	public void askBeforeLeavingThenSend() throws Exception {
		SystemSetActivity settings = launch(SystemSetActivity.class, null);
		tap(settings.findViewById(R.id.btnFeedBack));
		UserFeedback form = (UserFeedback) follow();
		((EditText) form.findViewById(R.id.edit_shipping_data)).setText("小美");
		((EditText) form.findViewById(R.id.edit_phone_data)).setText("13800000001");
		((EditText) form.findViewById(R.id.edit_address_data)).setText("物流可以再快一点。");
		tap(form.findViewById(R.id.backbutton));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("还没提交，确定退出吗?", shadowOf(ask).getTitle().toString());
		// The negative button dismisses the dialog and keeps the form open.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(form.isFinishing());

		// The new entry will sit at this index of the feedback array.
		int before = backend.users.feedback.length();
		tap(form.findViewById(R.id.btnSave));
		assertTrue(waitFor(() -> form.isFinishing(), 10000));
		assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
		JSONObject sent = backend.users.feedback.getJSONObject(before);
		// No sign-in happens here, so the entry carries user id 0.
		assertEquals(0, sent.getInt("userid"));
		// The fields are joined with labels in name, contact, content order; the device id after
		// them varies, hence startsWith.
		assertTrue(sent.getString("content"), sent.getString("content").startsWith("反馈人：小美；联系方式：13800000001；反馈内容：物流可以再快一点。；设备ID："));
	}

	@Test
	public void feedbackNotTakenStaysToSendAgain() throws Exception {
		UserFeedback form = launch(UserFeedback.class, null);
		((EditText) form.findViewById(R.id.edit_address_data)).setText("物流可以再快一点。");
		// The server cannot be reached.
		HttpPostBLL.fDomain = "http://127.0.0.1:1";
		// Port 1 on the loopback address refuses the connection, so the send fails.
		tap(form.findViewById(R.id.btnSave));
		assertTrue(waitFor(() -> "网络错误请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(form.isFinishing());
		// The typed text is kept so the user can send again.
		assertEquals("物流可以再快一点。", ((EditText) form.findViewById(R.id.edit_address_data)).getText().toString());
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		int sent = backend.users.feedback.length();
		UserFeedback form = launch(UserFeedback.class, null);
		((EditText) form.findViewById(R.id.edit_shipping_data)).setText("小美");
		tap(form.findViewById(R.id.btnSave));
		// A name alone is rejected, because the feedback text is required.
		assertEquals("请输入您的反馈意见！", ShadowToast.getTextOfLatestToast());
		// A one-second pause, so that a send, had one started, would reach the backend before the
		// count is compared.
		waitFor(() -> false, 1000);
		assertEquals(sent, backend.users.feedback.length());
		assertFalse(form.isFinishing());
	}

	/** A user's tap; Util.isFastClick drops a tap within 500 ms of the one before. */
	private static void tap(View v) throws Exception {
		Thread.sleep(510);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
