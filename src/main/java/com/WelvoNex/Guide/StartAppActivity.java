/*
 * Shows a start screen and records an analytics event. When started with an int extra "pTime"
 * above 1, it closes itself and ends the process after that many milliseconds.
 */
package com.WelvoNex.Guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class StartAppActivity extends Activity{
	private final String mPageName = "AppStart47";
	Timer timer = new Timer();
	
	TimerTask task = new TimerTask(){  
		  
        public void run() {  
        	finish();
    		System.exit(0);
        }  
    };  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 MobclickAgent.onEvent(this, mPageName);
		 setFinishOnTouchOutside(true);
		 setContentView(R.layout.app_start_activity);
		 
		 try{
			 // Missing extras throw, and the exception is swallowed; the screen then stays open
			 // until it is dismissed, for example by a tap outside it.
			 int closeTime = this.getIntent().getExtras().getInt("pTime");
			 if(closeTime > 1){
				 // The first run ends the process, so the repeat period is never reached; pTime
				 // 3000 exits after 3 s.
				 timer.schedule(task, closeTime, closeTime); 
			 }
		 }catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Closed before its time (back or a tap outside): the close task must not exit the app later.
		timer.cancel();
		super.onDestroy();
	}
}
