/*
 * Base activity that forwards onCreate, onResume and onPause to Helper's matching static hooks,
 * each right after the superclass call. Subclasses that override these methods must call super to
 * keep the hooks.
 */
package com.bravadex.WelvoNex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.WelvoNex.BLL.Helper;

/**
 * 介绍：界面基类<br>
 * 说明：在生命周期中调用Helper统计相关信息<br>
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {

		@Override
		protected void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			Helper.onCreate(this);
		}
		
		@Override
		public void onResume() {
			super.onResume();
			Helper.onResume(this);
		}

	    @Override  
	    public void onPause() {  
	        super.onPause();
	        Helper.onPause(this);
	    }  
}
