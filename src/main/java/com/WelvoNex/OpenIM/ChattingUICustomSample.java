/*
 * Subclasses the IM kit's chat page UI hook, passing the pointcut up and changing nothing.
 */
package com.WelvoNex.OpenIM;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * 聊天界面的定制，由CustomSampleHelper绑定
 */
public class ChattingUICustomSample extends IMChattingPageUI {

	public ChattingUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
}
