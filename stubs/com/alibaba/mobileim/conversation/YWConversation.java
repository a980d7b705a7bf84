// Stand-in for the OpenIM SDK (com.alibaba.mobileim): one conversation: its messages, unread count and shown content.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
	private final String mConversationId;
	private final YWConversationType mType;
	private final YWMessageSender mMessageSender;
	private final List<YWMessage> mMessages = new ArrayList<YWMessage>();
	private int mUnreadCount;
	private String mLatestContent;

	YWConversation(String conversationId, YWConversationType type, YWConversationCreater creater) {
		mConversationId = conversationId;
		mType = type;
		mMessageSender = new YWMessageSender(this, creater);
	}

	public String getConversationId() {
		return mConversationId;
	}

	public YWConversationType getConversationType() {
		return mType;
	}

	public YWMessageSender getMessageSender() {
		return mMessageSender;
	}

	public List<YWMessage> getMessages() {
		return mMessages;
	}

	public int getUnreadCount() {
		return mUnreadCount;
	}

	public String getLatestContent() {
		return mLatestContent;
	}

	public void setLatestContent(String content) {
		mLatestContent = content;
	}

	public void addMessage(YWMessage message, boolean unread) {
		mMessages.add(message);
		mLatestContent = message.getContent();
		if (unread) {
			mUnreadCount++;
		}
	}

	/** The chat screen shows the messages: none is unread any more. */
	public void markRead() {
		mUnreadCount = 0;
	}
}
