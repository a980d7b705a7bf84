/*
 * Shows a fixed web page in an in-app WebView with JavaScript turned on. Both the back button and
 * the back bar finish the screen.
 */
package com.WelvoNex.UserCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

/**
 * 我的收藏：在应用内打开淘宝收藏夹页面
 */
public class UserMyCollection extends BaseActivity {

	String fCollectionUrl = "https://h5.m.taobao.com/fav/index.htm";
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		Button back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserMyCollection.this.finish();
			}
		});
		LinearLayout lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserMyCollection.this.finish();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		// Enabled before the load, so the page's scripts run from the first request.
		webView.getSettings().setJavaScriptEnabled(true);
		// 点击链接后仍在本页面打开，不使用其他浏览器
		webView.setWebViewClient(new WebViewClient());
		// The page is loaded only here, in onCreate.
		webView.loadUrl(fCollectionUrl);
	}
}
