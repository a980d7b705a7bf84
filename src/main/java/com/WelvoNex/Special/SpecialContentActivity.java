/*
 * Shows one article. The title from the "title" extra appears at once; a background thread then
 * fetches the article using its "articleid" extra and the current user id. The thread always posts
 * message 0 to newhander, even on failure, and the handler runs showData on the main thread.
 * showData fills in the author, the view and comment counts, the avatar and an optional photo, and
 * loads the body page from the returned show address into the WebView. A null result shows a
 * failure toast instead.
 */
package com.WelvoNex.Special;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.WelvoNex.BLL.DensityUtil;
import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.ImageLoaderDynamicPic;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

/**
 * 文章详情（extra articleid、title）：标题、作者、浏览与评论数、图片，正文网页
 */
public class SpecialContentActivity extends BaseActivity {

	String fArticleId = "";
	SingleSpecialData fSingleSpecialData;
	ImageLoader imageLoader;
	ImageLoaderDynamicPic imageLoaderDynamicp;
	TextView TV_biaoti;
	TextView TV_author;
	TextView TV_view;
	ImageView IV_author;
	ImageView IV_photo;
	WebView webView;

	/**
	 * Runs off the main thread. Any exception leaves fSingleSpecialData null, and the finally
	 * block still signals the handler.
	 */
	private Runnable accPostRunnable = new Runnable() {
		public void run() {
			try {
				String nJsonData = Cls_Special_Post.GetSingleSpecialData(SpecialContentActivity.this, fArticleId,
						String.valueOf(SnsUserInfoBLL.getUserid(getApplication())));
				fSingleSpecialData = new SingleSpecialData(nJsonData);
			} catch (Exception ex) {
			} finally {
				newhander.sendEmptyMessage(0);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler newhander = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feature_content_activity);
		// Must be read before the fetch thread starts, because the runnable reads fArticleId.
		fArticleId = Util.getIntentExtraToString(this, "articleid");
		TV_biaoti = (TextView) findViewById(R.id.TV_biaoti);
		TV_biaoti.setText(Util.getIntentExtraToString(this, "title"));
		TV_author = (TextView) findViewById(R.id.TV_author);
		TV_view = (TextView) findViewById(R.id.TV_view);
		IV_author = (ImageView) findViewById(R.id.IV_author);
		IV_photo = (ImageView) findViewById(R.id.IV_photo);
		webView = (WebView) findViewById(R.id.webView);
		Button back = (Button) findViewById(R.id.backbutton);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecialContentActivity.this.finish();
			}
		});
		LinearLayout lineBack = (LinearLayout) findViewById(R.id.line_back);
		lineBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SpecialContentActivity.this.finish();
			}
		});
		imageLoader = new ImageLoader(getApplication());
		imageLoader.REQUIRED_SIZE = 200;
		imageLoaderDynamicp = new ImageLoaderDynamicPic(getApplicationContext());
		imageLoaderDynamicp.REQUIRED_SIZE = 200;
		// 图片按屏幕宽度（减去左右边距）等比显示
		imageLoaderDynamicp.defaultWidth = Helper.GetPMWidth(this) - DensityUtil.dip2px(getApplicationContext(), 20);
		imageLoaderDynamicp.isAutoImage = true;
		// Started last, so every view and loader is ready when the result arrives.
		new Thread(accPostRunnable).start();
	}

	private void showData() {
		if (fSingleSpecialData == null || fSingleSpecialData.getData() == null) {
			Toast.makeText(this, "文章加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		SingleSpecialData.SingleData nData = fSingleSpecialData.getData();
		// A non-empty title from the server replaces the one from the extra; an empty one keeps
		// it.
		if (!nData.getTitle().equals("")) {
			TV_biaoti.setText(nData.getTitle());
		}
		TV_author.setText(nData.getNickname());
		TV_view.setText("浏览 " + nData.getCount_view() + "   评论 " + nData.getCount_comment());
		imageLoader.DisplayImage(nData.getFace(), IV_author);
		// The photo view is shown only when a photo address is given.
		if (!nData.getPhoto().equals("")) {
			IV_photo.setVisibility(View.VISIBLE);
			imageLoaderDynamicp.DisplayImage(nData.getPhoto(), IV_photo);
		}
		// 正文（文字、图片、商品）由服务器按文章地址show排成网页
		webView.loadUrl(nData.getShow());
	}
}
