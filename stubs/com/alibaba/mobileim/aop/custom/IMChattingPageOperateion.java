// Stand-in for the OpenIM SDK (com.alibaba.mobileim): advice for what the chat screen does (the stand-in screens have nothing to customise).
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMChattingPageOperateion {
	public IMChattingPageOperateion(Pointcut pointcut) {
	}
}
