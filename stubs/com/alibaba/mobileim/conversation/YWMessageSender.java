// Stand-in for the OpenIM SDK (com.alibaba.mobileim): sends messages of one conversation; a sent message is kept and answered at once.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
	private final YWConversation mConversation;
	private final YWConversationCreater mCreater;

	YWMessageSender(YWConversation conversation, YWConversationCreater creater) {
		mConversation = conversation;
		mCreater = creater;
	}

	public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
		mCreater.send(mConversation, message);
		callback.onSuccess(message);
	}
}
