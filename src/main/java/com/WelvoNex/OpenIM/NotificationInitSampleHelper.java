package com.WelvoNex.OpenIM;

/**
 * 云旺通知栏设置
 */
public class NotificationInitSampleHelper {
	/**
	 * The OpenIM stand-in shows no notifications, so there is nothing to set.
	 */
	public static void init() {
	}
}
