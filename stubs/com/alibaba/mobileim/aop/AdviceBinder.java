// Stand-in for the OpenIM SDK (com.alibaba.mobileim): binds advice classes to UI parts and makes them for those parts.
package com.alibaba.mobileim.aop;

import java.util.HashMap;
import java.util.Map;

public class AdviceBinder {
	private static final Map<PointCutEnum, Class<?>> sAdvices = new HashMap<PointCutEnum, Class<?>>();

	public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
		sAdvices.put(pointCut, adviceClass);
	}

	/** A new advice of the class bound to pointCut, made with its (Pointcut) constructor; null if none is bound. */
	public static Object createAdvice(PointCutEnum pointCut, Pointcut pointcut) {
		Class<?> adviceClass = sAdvices.get(pointCut);
		if (adviceClass == null) {
			return null;
		}
		try {
			return adviceClass.getConstructor(Pointcut.class).newInstance(pointcut);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
