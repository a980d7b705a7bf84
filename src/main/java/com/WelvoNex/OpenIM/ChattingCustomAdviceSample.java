/*
 * Subclasses the IM kit's chat page operation hook, passing the pointcut up and keeping all base
 * behavior.
 */
package com.WelvoNex.OpenIM;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;

/**
 * 聊天界面操作的定制，由CustomSampleHelper绑定
 */
public class ChattingCustomAdviceSample extends IMChattingPageOperateion {

	public ChattingCustomAdviceSample(Pointcut pointcut) {
		super(pointcut);
	}
}
