// Stand-in for the OpenIM SDK (com.alibaba.mobileim): makes messages (sub type 0 text, 66 custom).
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {
	public static YWMessage createTextMessage(String text) {
		return new YWMessage(0, text, null);
	}

	public static YWMessage createCustomMessage(YWCustomMessageBody body) {
		return new YWMessage(66, body.getContent(), body);
	}
}
