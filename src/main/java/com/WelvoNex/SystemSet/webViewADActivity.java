/*
 * Shows a URL from the "loadUrl" extra in a WebView with JavaScript on, or HttpPostBLL.fDomain
 * when that extra is absent or empty, and scrolls the page down on a timer. One Timer runs a
 * scroll task every 3 seconds. When a "pTime" extra above 1 is given, the same Timer also runs a
 * task that finishes the activity and ends the process after pTime milliseconds. Link taps are
 * routed by WebViewClientDemo: image links open PictureViewActivity, links containing "smhtype" go
 * to Util.sendUrlToTB, and the rest load in the same view.
 */
package com.WelvoNex.SystemSet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.ImageViewMore.PictureViewActivity;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

//webview展示页面，显示图片
public class webViewADActivity extends BaseActivity {
	
	WebView bWebView;
	String urlLoad="";
	/**
	 * Scroll target in pixels. It starts at 800 to match onPageFinished's scrollTo(10, 800), so
	 * the first tick goes to 900, then 1000, and so on; a new page load does not reset it.
	 */
	int iToY=800;
	Timer timer=new Timer();
	//定时向下滚动页面
	TimerTask task=new TimerTask(){
		public void run() {
			// TimerTask runs on the Timer's own thread, so the WebView call is posted to the UI
			// thread.
			runOnUiThread(new Runnable() {
				public void run() {
					iToY=iToY+100;
					bWebView.scrollTo(10, iToY);
				}
			});
		}
		
	};
	//定时关闭页面并退出程序
	TimerTask taskClose=new TimerTask(){
		public void run() {
			finish();
			// Ends the whole process, not only this activity.
			System.exit(0);
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.ad_webview);
        // Lets a touch outside the window close the activity when it is shown as a dialog-style
        // window.
        this.setFinishOnTouchOutside(true);
        
        
		try{
			// A missing extras bundle throws here and is swallowed, leaving urlLoad as "" so the
			// check below falls back to the domain.
			urlLoad=this.getIntent().getExtras().getString("loadUrl");
			}catch(Exception ex){}
		
		if(urlLoad==null || urlLoad.equals("")){
			urlLoad=HttpPostBLL.fDomain;
		}
		
        bWebView=(WebView)findViewById(R.id.webView);
		bWebView.setWebViewClient(new WebViewClientDemo());
		bWebView.setWebChromeClient(new webChromeC());
		
		bWebView.getSettings().setNeedInitialFocus(false);
		bWebView.getSettings().setJavaScriptEnabled(true);
		bWebView.requestFocus();
		bWebView.loadUrl(urlLoad);
		bWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				 //return  true，屏蔽长按事件
				return true;
		}
		});
		// First scroll after 3000 ms, then every 3000 ms, until onDestroy cancels the Timer.
		timer.schedule(task, 3000, 3000);
		try{
			// getInt gives 0 for a missing key, so the close task is scheduled only for a given
			// value above 1; for example, pTime=20000 closes after 20 seconds.
			int pTime=this.getIntent().getExtras().getInt("pTime");
			if(pTime>1){
				timer.schedule(taskClose, pTime, pTime);
			}
			}catch(Exception ex){}
	}
	
	 private class webChromeC extends WebChromeClient {

	        @Override
	        public void onProgressChanged(WebView view, int newProgress) {
	           
	            super.onProgressChanged(view, newProgress);
	        }
	    }
	
	private class WebViewClientDemo extends WebViewClient {
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			   // false tells the WebView to load the URL itself.
			   boolean bLoad=false;
			   try {
				    String nUrl=url.toLowerCase();
				   // Case-insensitive and matched anywhere, so ".../A.PNG?x=1" counts. bLoad stays
				   // false, so the WebView also navigates to the image.
				   if(nUrl.contains(".jpg") || nUrl.contains(".jpeg") || nUrl.contains(".png")){
					  Intent intentB=new Intent(webViewADActivity.this,PictureViewActivity.class);
					  intentB.putExtra("imgUrl", url);
					  startActivity(intentB);
				   }else if(url.contains("smhtype")){
						   // The decoded URL goes to Util.sendUrlToTB. Returning false still lets
						   // the WebView load the original URL.
						   String urls=HttpPostBLL.URLDecoder(url);
					       Util.sendUrlToTB(webViewADActivity.this, urls,null);
					       return false;
				   }else{
				      // Loads explicitly and returns true so the WebView does not load it a second
				      // time.
				      view.loadUrl(url);
					  bLoad = true;
				   }
				} catch (Exception ex) {
					Toast.makeText(webViewADActivity.this.getApplicationContext(), "\u7981\u6b62\u8bbf\u95ee\u65e0\u6548\u94fe\u63a5\u5730\u5740\uff01"+ex.toString(), Toast.LENGTH_SHORT).show();
				}
			   
				return bLoad;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			  super.onPageStarted(view, url, favicon);  
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Every finished page jumps to x=10, y=800.
			view.scrollTo(10, 800);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((bWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {// 点击返回按钮的时候判断有没有上一页
			bWebView.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
	
	 public void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			StatService.onResume(this);
		}
		
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			StatService.onPause(this);
		}

		@Override
		protected void onDestroy() {
			// Left before its time: neither the scroll nor the close task runs on the dead page.
			timer.cancel();
			super.onDestroy();
		}
}
