/*
 * Reports each app start to the push service's PushAgent once the ActivityGroup is created, so
 * every screen built on this class is counted.
 */
package com.bravadex.WelvoNex;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.umeng.message.PushAgent;

/**
 * 介绍：ActivityGroup界面基类<br>
 * 说明：启动时通知友盟推送统计应用启动<br>
 */
public class FatherActivityGroup extends ActivityGroup {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		//友盟推送统计应用启动
		PushAgent.getInstance(getApplicationContext()).onAppStart();
	}

}
