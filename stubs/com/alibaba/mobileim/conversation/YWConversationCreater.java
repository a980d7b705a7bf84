// Stand-in for the OpenIM SDK (com.alibaba.mobileim): makes conversations and keeps them, and the messages sent, in memory.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.YWIMCore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWConversationCreater {
	private final YWIMCore mIMCore;
	private final Map<String, YWConversation> mConversations = new LinkedHashMap<String, YWConversation>();
	private final List<YWMessage> mSentMessages = new ArrayList<YWMessage>();

	public YWConversationCreater(YWIMCore imCore) {
		mIMCore = imCore;
	}

	public YWConversation createConversation(EServiceContact contact) {
		return createConversationIfNotExist(contact.getUserId());
	}

	public YWConversation createConversationIfNotExist(String userId) {
		return getOrAdd(userId, YWConversationType.P2P);
	}

	public YWConversation createCustomConversation(String conversationId) {
		return getOrAdd(conversationId, YWConversationType.Custom);
	}

	private YWConversation getOrAdd(String conversationId, YWConversationType type) {
		YWConversation conversation = mConversations.get(conversationId);
		if (conversation == null) {
			conversation = new YWConversation(conversationId, type, this);
			mConversations.put(conversationId, conversation);
		}
		return conversation;
	}

	public List<YWConversation> getConversations() {
		return new ArrayList<YWConversation>(mConversations.values());
	}

	public List<YWMessage> getSentMessages() {
		return mSentMessages;
	}

	/**
	 * Sending here only stamps the signed-in user id as both author id and author name, appends
	 * the message as read to its conversation and records it for getSentMessages; nothing goes
	 * over the network, so no other user ever receives it, unlike the OpenIM SDK, whose sent
	 * messages go out through its IM server.
	 */
	void send(YWConversation conversation, YWMessage message) {
		message.setAuthor(mIMCore.getLoginUserId(), mIMCore.getLoginUserId());
		conversation.addMessage(message, false);
		mSentMessages.add(message);
	}
}
