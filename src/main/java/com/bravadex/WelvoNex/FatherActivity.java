/*
 * Base activity whose onCreate calls PushAgent.onAppStart on the application context right after
 * the superclass call, so each subclass instance reports an app start.
 */
package com.bravadex.WelvoNex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.umeng.message.PushAgent;

/**
 * 介绍：界面基类<br>
 * 说明：启动时通知友盟推送统计应用启动<br>
 */
@SuppressLint("HandlerLeak")
public class FatherActivity extends Activity {

	    long exitTime = 0;

		@Override
		public void onCreate(Bundle icicle) {
			super.onCreate(icicle);	
			//友盟推送统计应用启动
			PushAgent.getInstance(getApplicationContext()).onAppStart();
		}
	
}
