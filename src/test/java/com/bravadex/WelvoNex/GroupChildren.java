package com.bravadex.WelvoNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

/**
 * Host setup: Robolectric's ShadowActivity answers getParent() from its own field, which stays null for an
 * activity an ActivityGroup hosts (AppHomeActivity's tabs). Before each such child is created, this hands the
 * shadow the group the platform attached it to.
 */
final class GroupChildren {
	static void install() {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				GroupChildren.class.getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class }, (p, m, args) -> {
					if (m.getName().equals("onActivityPreCreated") && ((Activity) args[0]).isChild()) {
						Field f = Activity.class.getDeclaredField("mParent");
						f.setAccessible(true);
						shadowOf((Activity) args[0]).setParent((Activity) f.get(args[0]));
					}
					return null;
				}));
	}
}
