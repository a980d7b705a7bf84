// Stand-in for the Umeng share SDK 6.0 (com.umeng.socialize.ShareAction): share() reaches no platform; it
// reports success (onResult) to the listener. Test hook: ShareAction.getLastShare() is the last share made.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The constructor drops its activity, which the real ShareAction uses to open the platform screen;
 * lastShare is set even without a listener.
 */
public class ShareAction {

	private static ShareAction lastShare;
	private SHARE_MEDIA platform;
	private UMImage media;
	private String text;
	private String title;
	private String targetUrl;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		lastShare = this;
		if (listener != null)
			listener.onResult(platform);
	}

	public static ShareAction getLastShare() {
		return lastShare;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public UMImage getMedia() {
		return media;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
