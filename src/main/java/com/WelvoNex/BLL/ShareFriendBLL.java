/*
 * Opens the system share chooser for plain text, passing subject and body as standard send extras
 * and title as the chooser heading.
 */
package com.WelvoNex.BLL;

import android.app.Activity;
import android.content.Intent;

public class ShareFriendBLL {
	/**
	 * 调用系统分享，分享一段文字
	 */
	public static void ShareFriendFilter(Activity activity, String title, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
