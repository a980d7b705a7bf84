// Stand-in for the OpenIM SDK (com.alibaba.mobileim): the IM core of one user, kept in memory.
// Login always succeeds at once. Conversations and messages live in memory. Test hooks:
// deliverP2PMessage (a message pushed from another user) and getSentMessages.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
	private final String mAppKey;
	private String mLoginUserId;
	private YWLoginState mLoginState = YWLoginState.idle;
	private final List<IYWConnectionListener> mConnectionListeners = new ArrayList<IYWConnectionListener>();
	private final List<IYWP2PPushListener> mP2PPushListeners = new ArrayList<IYWP2PPushListener>();
	private final YWContactManager mContactManager = new YWContactManager();
	private final YWConversationCreater mConversationCreater = new YWConversationCreater(this);

	YWIMCore(String userId, String appKey) {
		mLoginUserId = userId;
		mAppKey = appKey;
	}

	private final IYWLoginService mLoginService = new IYWLoginService() {
		@Override
		public void login(YWLoginParam param, IWxCallback callback) {
			mLoginUserId = param.userId;
			mLoginState = YWLoginState.success;
			IMAutoLoginInfoStoreUtil.saveLoginInfo(param.userId, mAppKey);
			callback.onSuccess();
		}

		@Override
		public void logout(IWxCallback callback) {
			mLoginState = YWLoginState.idle;
			callback.onSuccess();
		}
	};

	private final IYWConversationService mConversationService = new IYWConversationService() {
		@Override
		public void addP2PPushListener(IYWP2PPushListener listener) {
			mP2PPushListeners.add(listener);
		}

		@Override
		public void removeP2PPushListener(IYWP2PPushListener listener) {
			mP2PPushListeners.remove(listener);
		}

		@Override
		public YWConversationCreater getConversationCreater() {
			return mConversationCreater;
		}

		@Override
		public void updateOrCreateCustomConversation(String conversationId, String content) {
			mConversationCreater.createCustomConversation(conversationId).setLatestContent(content);
		}
	};

	public YWLoginState getLoginState() {
		return mLoginState;
	}

	public String getLoginUserId() {
		return mLoginUserId;
	}

	public void addConnectionListener(IYWConnectionListener listener) {
		mConnectionListeners.add(listener);
	}

	public void removeConnectionListener(IYWConnectionListener listener) {
		mConnectionListeners.remove(listener);
	}

	public YWContactManager getContactManager() {
		return mContactManager;
	}

	public IYWConversationService getConversationService() {
		return mConversationService;
	}

	IYWLoginService getLoginService() {
		return mLoginService;
	}

	/** Unread messages over all conversations. */
	int getUnreadCount() {
		int count = 0;
		for (YWConversation conversation : mConversationCreater.getConversations()) {
			count += conversation.getUnreadCount();
		}
		return count;
	}

	/**
	 * Test hook: a message from another user reaches this user. Unless it is a transparent
	 * custom message, it is kept unread in the conversation with that user; then every P2P
	 * push listener hears of it.
	 */
	public void deliverP2PMessage(final String fromUserId, String authorName, YWMessage message) {
		message.setAuthor(fromUserId, authorName);
		if (!(message.getMessageBody() instanceof YWCustomMessageBody
				&& ((YWCustomMessageBody) message.getMessageBody()).getTransparentFlag() == 1)) {
			mConversationCreater.createConversationIfNotExist(fromUserId).addMessage(message, true);
		}
		IYWContact contact = new IYWContact() {
			public String getUserId() { return fromUserId; }
			public String getAppKey() { return mAppKey; }
			public String getShowName() { return fromUserId; }
			public String getAvatarPath() { return null; }
		};
		for (IYWP2PPushListener listener : new ArrayList<IYWP2PPushListener>(mP2PPushListeners)) {
			listener.onPushMessage(contact, message);
		}
	}

	/** Test hook: the messages this user sent, oldest first. */
	public List<YWMessage> getSentMessages() {
		return mConversationCreater.getSentMessages();
	}
}
