/*
 * Signs in, opens the share screen with the extras the settings page gives it, and checks what
 * goes out and what comes back. The share leaves on launch with no tap, and the screen must then
 * toast and close. The backend's share record and score, and the app's stored score, are checked
 * through until because they can land after the screen has closed.
 */
package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sharing a link: the share screen as the settings page starts it, and the share the server records. */
public class ShareTest extends HomeRun {

	@Test
	public void shareToWeChatIsRecorded() throws Exception {
		signIn();
		// Read after sign-in, so the later comparison counts only the score that the share adds.
		int before = backend.users.user(1).getInt("count_score");
		String url = backend.url() + "/index.php?app=home&ac=app_info&key=appshare";
		Activity share = launch(ShareOperationActivity.class, new Intent(app(), ShareOperationActivity.class)
				.putExtra("contentService", "App下载对外分享").putExtra("strContent", "分享给你一个链接：" + url)
				.putExtra("contentUrl", url).putExtra("contentCateid", "0").putExtra("type", "2"));
		ShareAction sent = ShareAction.getLastShare();
		// strContent becomes the title and contentService becomes the text, not the other way
		// round.
		assertEquals(SHARE_MEDIA.WEIXIN, sent.getPlatform());
		assertEquals("分享给你一个链接：" + url, sent.getTitle());
		assertEquals("App下载对外分享", sent.getText());
		assertEquals(url, sent.getTargetUrl());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertTrue(until(() -> backend.users.user(1).optJSONArray("shares").length() == 1));
		assertEquals("0/", backend.users.user(1).getJSONArray("shares").getJSONObject(0).getString("key"));
		assertTrue(until(() -> backend.users.user(1).optInt("count_score") > before));
		assertTrue(until(() -> SnsUserInfoBLL.getCount_score(app()).equals(backend.users.user(1).optString("count_score"))));
	}
}
