// Stand-in for the OpenIM SDK (com.alibaba.mobileim): conversation service.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;

public interface IYWConversationService {
	void addP2PPushListener(IYWP2PPushListener listener);

	void removeP2PPushListener(IYWP2PPushListener listener);

	YWConversationCreater getConversationCreater();

	/** Adds the custom conversation (type Custom) if it is missing and sets its shown content. */
	void updateOrCreateCustomConversation(String conversationId, String content);
}
