/*
 * Subclasses the IM kit's conversation list UI hook, passing the pointcut up and changing nothing.
 */
package com.WelvoNex.OpenIM;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表界面的定制，由CustomSampleHelper绑定
 */
public class ConversationListUICustomSample extends IMConversationListUI {

	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
