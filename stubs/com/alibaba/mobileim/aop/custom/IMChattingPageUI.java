// Stand-in for the OpenIM SDK (com.alibaba.mobileim): advice for the look of the chat screen (the stand-in screens have nothing to customise).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMChattingPageUI {
	public IMChattingPageUI(Pointcut pointcut) {
	}
}
