// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): registers with a made-up id and keeps the
// notification click handler the app sets. Test hook: PushAgent.getInstance(ctx).clickNotification(ctx, msg)
// delivers a tapped message to that handler while push is enabled; disabled, nothing arrives.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		if (UmengRegistrar.registrationId.equals(""))
			UmengRegistrar.registrationId = UUID.randomUUID().toString().replace("-", "");
		if (callback != null)
			callback.onRegistered(UmengRegistrar.registrationId);
	}

	public void disable() {
		enabled = false;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void onAppStart() {
	}

	public void clickNotification(Context context, UMessage msg) {
		if (enabled)
			clickHandler.handleMessage(context, msg);
	}
}
