/*
 * Creates a custom conversation by id, or updates an existing one, through the IM kit held by the
 * shared login helper.
 */
package com.WelvoNex.OpenIM;

import com.alibaba.mobileim.YWIMKit;

/**
 * 自定义会话：会话列表中的客服入口
 */
public class CustomConversationHelper {
	/**
	 * 添加自定义会话，已存在时更新其显示内容
	 */
	public static void addCustomConversation(String conversationId, String content) {
		YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
		imKit.getConversationService().updateOrCreateCustomConversation(conversationId, content);
	}
}
