// Stand-in for the OpenIM SDK (com.alibaba.mobileim): the IM kit of one user; its intents open the stand-in's plain list and chat screens.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.WxChattingActivity;
import com.alibaba.mobileim.ui.WxConversationActivity;

/**
 * The stub drops the contact's group id and opens the plain chat keyed by user id alone, while the
 * SDK uses that id for customer-service routing.
 */
public class YWIMKit {
	private final String mUserId;
	private final String mAppKey;
	private final YWIMCore mIMCore;

	YWIMKit(String userId, String appKey) {
		mUserId = userId;
		mAppKey = appKey;
		mIMCore = new YWIMCore(userId, appKey);
	}

	public String getUserId() {
		return mUserId;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public YWIMCore getIMCore() {
		return mIMCore;
	}

	public IYWLoginService getLoginService() {
		return mIMCore.getLoginService();
	}

	public IYWConversationService getConversationService() {
		return mIMCore.getConversationService();
	}

	public int getUnreadCount() {
		return mIMCore.getUnreadCount();
	}

	public Intent getConversationActivityIntent() {
		return new Intent(YWAPI.getApplication(), WxConversationActivity.class);
	}

	public Intent getChattingActivityIntent(String userId) {
		Intent intent = new Intent(YWAPI.getApplication(), WxChattingActivity.class);
		intent.putExtra(WxChattingActivity.EXTRA_CONVERSATION_ID, userId);
		return intent;
	}

	public Intent getChattingActivityIntent(EServiceContact contact) {
		return getChattingActivityIntent(contact.getUserId());
	}
}
