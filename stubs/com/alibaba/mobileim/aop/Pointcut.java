// Stand-in for the OpenIM SDK (com.alibaba.mobileim): the UI part an advice customises; the stand-in's conversation list is one.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
