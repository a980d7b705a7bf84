/*
 * Acts as an in-app browser: it loads the "loadUrl" extra, or HttpPostBLL.fDomain, into a WebView
 * whose toolbar buttons and surrounding layouts go back, forward, refresh, close or open a "more"
 * menu. WebViewClientDemo shows a MyProgressDialog when a page starts and closes it when the page
 * finishes, also restyling the back/forward buttons, while webChromeC drives the progress bar.
 * Taps on links that match an entry in the stored home data's verification list and carry an id
 * parameter open an item view through Util.ViewFormData instead of loading. The PopupWindows menu
 * shares the current URL through ShareOperationActivity or copies it to the clipboard.
 */
package com.WelvoNex.SystemSet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.BLL.MyProgressDialog;
import com.WelvoNex.BLL.Util;
import com.WelvoNex.Home.Data.HomeDataModel;
import com.WelvoNex.Home.ShareOperationActivity;
import com.WelvoNex.SqlDb.DataBaseBLL;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//webview展示页面,
public class webViewActivityNoDialog extends BaseActivity {
	
	WebView bWebView;
	Button btnForward=null;
	Button btnBack=null;
	Button btnrefresh=null;
	Button webbtnback=null;
	Button btnMore=null;
	LinearLayout llmore;
	PopupWindow popup=null;
	ProgressBar progressb=null;
	String urlLoad="";
	HomeDataModel  fHomeDataModel=null;
	PopupWindows fPopupWindows;
	MyProgressDialog myProgressDialog;  //页面加载时进度条
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.url_webview);
        // onPageStarted calls initDialog again whenever isShowing() is false, and onPageFinished
        // closes the dialog.
        myProgressDialog=new MyProgressDialog(this,false);
       	myProgressDialog.initDialog();
       	
        progressb=(ProgressBar)findViewById(R.id.progressbar);
        
		try{
			// A missing extras bundle throws and is swallowed; the null/empty check below then
			// falls back to the domain.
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
		
		//关闭按钮，退出当前页面
		 webbtnback=(Button)findViewById(R.id.webbackbutton);
		 webbtnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
		
		 // btnForward is bound to downbutton and moves forward; btnBack is bound to upbutton and moves
		 // back. onPageFinished picks their backgrounds by this same mapping.
		 btnForward=(Button)findViewById(R.id.downbutton);
		 btnForward.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bWebView.goForward();  //向前一页面
			}
		
		});
		
		 btnBack=(Button)findViewById(R.id.upbutton);
		 btnBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// With no history left, the back button leaves the activity.
				if(bWebView.canGoBack()){
			       bWebView.goBack();
				}else{
					finish();
				}
			}
		
		});
		
		 btnrefresh=(Button)findViewById(R.id.refreshbutton);
		 btnrefresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bWebView.reload();
			}
		
		});
		// 加在更多按钮的事件
		 btnMore=(Button)findViewById(R.id.btnmore);
		 btnMore.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					// Constructing PopupWindows also shows it. The field keeps only the latest
					// instance, which toShareOnClick dismisses.
					fPopupWindows = new PopupWindows(webViewActivityNoDialog.this, v);
				} catch (Exception ex) {
					Toast.makeText(webViewActivityNoDialog.this, ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		
		});
		
		
		////////////////返回按钮，退出当前页面
		 LinearLayout llback = (LinearLayout)findViewById(R.id.backll);
		 // Each LinearLayout below repeats the action of its matching button.
		 llback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
		//// 上一页
		 LinearLayout llup = (LinearLayout)findViewById(R.id.upll);
		 llup.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(bWebView.canGoBack()){
					bWebView.goBack();
				}else{
					finish();
				}
			}
		
		});
		//// 下一页
		 LinearLayout lldown = (LinearLayout)findViewById(R.id.downll);
		 lldown.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bWebView.goForward();// 向前一页面
			}
		
		});
		//// 刷新
		 LinearLayout llrefresh = (LinearLayout)findViewById(R.id.refreshll);
		 llrefresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				bWebView.reload();
			}
		
		});
		
		//// 更多
		 llmore = (LinearLayout)findViewById(R.id.morell);
		 llmore.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					fPopupWindows = new PopupWindows(webViewActivityNoDialog.this, v);
				} catch (Exception ex) {
					Toast.makeText(webViewActivityNoDialog.this, ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		
		});
		
		
		// The stored "HomeData" string feeds HomeDataModel. Its getProductverifi list decides
		// which link taps are intercepted in shouldOverrideUrlLoading.
		String HomeData=DataBaseBLL.getInformationData("HomeData",this);//从本地数据库中读取
		fHomeDataModel=new HomeDataModel(HomeData);
		
    	// Paired with the Helper.onResume and Helper.onPause calls below.
    	Helper.onCreate(this);
	}
	
	/**
	 * Shared by the five share buttons: it dismisses the menu, then starts ShareOperationActivity
	 * with the current URL. If the clicked id matches no case, no "type" extra is sent.
	 */
	private View.OnClickListener toShareOnClick = new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {
        	fPopupWindows.fIsShow = false;
        	fPopupWindows.dismiss();
        	Intent intentShare = new Intent(webViewActivityNoDialog.this, ShareOperationActivity.class);
			intentShare.putExtra("contentService", "\u60f3\u8981\u66f4\u591a\u7cbe\u54c1\uff0c\u5c3d\u5728\u3010\u5962\u7f8e\u6c47\u3011APP");
			intentShare.putExtra("strContent", "\u4eb2\uff0c\u6211\u901a\u8fc7\u5962\u7f8e\u6c47\u624b\u673a\u5ba2\u6237\u7aef\u5206\u4eab\u7ed9\u4f60\u4e00\u4e2a\u94fe\u63a5\uff1a"+bWebView.getUrl());
			intentShare.putExtra("contentUrl", bWebView.getUrl());
        	switch(v.getId()){  
	        	case R.id.btn_share_wxcircle:
	        		intentShare.putExtra("type", "1");  //1=微信朋友圈；2=微信好友；3=QQ空间；4=新浪微博；5=QQ好友
	        		break;
	        	case R.id.btn_share_wechar:
	        		intentShare.putExtra("type", "2");
	        		break;
	        	case R.id.btn_share_qzone:
	        		intentShare.putExtra("type", "3");
	        		break;
	        	case R.id.btn_share_sina:
	        		intentShare.putExtra("type", "4");
	        		break;
	        	case R.id.btn_share_qq:
	        		intentShare.putExtra("type", "5");
	        		break;
        	}
        	startActivity(intentShare);
        }  
  
    }; 
    
    //菜单
    public class PopupWindows extends PopupWindow {
		/**
		 * Set true when the menu is built, and false by share, copy, exit and any touch on the
		 * menu view.
		 */
		public boolean fIsShow = false;
		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			fIsShow = true;
			final View view = View.inflate(mContext, R.layout.sns_post_mangaer_operating, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,  R.anim.picselect_fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.picselect_push_bottom_in_2));
			// The popup fills the parent's size and is drawn at the bottom, so the panel slides in
			// over a full-screen layer.
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(false);
			setOutsideTouchable(true);
			setContentView(view);
			// Showing happens inside the constructor, so creating an instance is enough to open
			// the menu.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			final Button btWxcircle  = (Button) view.findViewById(R.id.btn_share_wxcircle);
			final Button btWechar  = (Button) view.findViewById(R.id.btn_share_wechar);
			final Button btQzone  = (Button) view.findViewById(R.id.btn_share_qzone);
			final Button btSina  = (Button) view.findViewById(R.id.btn_share_sina);
			final Button btQq  = (Button) view.findViewById(R.id.btn_share_qq);
			final Button btExit = (Button) view.findViewById(R.id.btn_exit);
			final Button btCopy = (Button) view.findViewById(R.id.btn_copy);  //复制到剪切板
			btWxcircle.setOnClickListener(toShareOnClick);
			btWechar.setOnClickListener(toShareOnClick);
			btQzone.setOnClickListener(toShareOnClick);
			btSina.setOnClickListener(toShareOnClick);
			btQq.setOnClickListener(toShareOnClick);
			btCopy.setVisibility(View.VISIBLE);
			
			btCopy.setOnClickListener(new View.OnClickListener() {  //复制到剪切板
		        @Override  
		        public void onClick(View v) {
		        	fIsShow = false;
		        	dismiss();
		        	// The legacy android.text ClipboardManager stores the URL as plain text.
		        	ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		        	clip.setText(bWebView.getUrl());
		        	Toast.makeText(getApplication(),"\u590d\u5236\u6210\u529f", Toast.LENGTH_SHORT).show(); // 吐司	
		        }  		  
		    });
			btExit.setOnClickListener(new View.OnClickListener() {  
		        @Override  
		        public void onClick(View v) {
		        	fIsShow = false;
		        	dismiss();
		        }
		    });
		    // 触摸非PopupWindow区域时自动关闭PopupWindow,主要通过监听用户触摸弹出窗口的事件
		   view.setOnTouchListener(new View.OnTouchListener() {
			   public boolean onTouch(View v, MotionEvent event) {
				   fIsShow = false;
				   // The top of ll_popup is the upper edge of the menu panel. A release above it
				   // closes the menu; with a top of 1200, releasing at y=300 dismisses and
				   // releasing at y=1300 does not. Returning true consumes every touch.
				   int height = view.findViewById(R.id.ll_popup).getTop();
				   int y = (int) event.getY();
				   if (event.getAction() == MotionEvent.ACTION_UP) {
					   if (y < height) {
						   dismiss();
					   }
				   }
				   return true;
			   }
		   });
		}
	}
	// 私有类继承WebChromeClient，更新加载进度条
	private class webChromeC extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs 0–100 and is passed straight to the bar.
			progressb.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
    }
	
	private class WebViewClientDemo extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The dialog is reopened only when it is hidden. Errors while showing it are ignored
			// so the page load goes on.
			if(!myProgressDialog.isShowing() ){
				try {
					myProgressDialog.initDialog();
				} catch (Exception e) {
				}
			}
			super.onPageStarted(view, url, favicon);
		}
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			   try {
				    // Schemes other than http/https return true, so the WebView neither loads them
				    // nor passes them on. For web links, the result of the super call is discarded
				    // and checking continues.
				    if(url.startsWith("http://") || url.startsWith("https://")){
				    	// 如果是网页链接则载入网页
				        super.shouldOverrideUrlLoading(view, url);
				    }else{
				    	return true;
				    }
					// Both the "smhtype" test and the verification matching use the decoded URL.
					String urls=HttpPostBLL.URLDecoder(url);
				   if(!urls.contains("smhtype")){
					   boolean bfv=true;
					   // Empty entries are skipped. Once one entry matches and an id is found, bfv
					   // turns false and later entries are ignored. For example, entry "item.htm"
					   // with ".../item.htm?id=12345" calls ViewFormData(this, "8", "12345", "",
					   // ""). A match without an id leaves bfv true and the loop goes on.
					   for(int i=0;i<fHomeDataModel.getProductverifi().size();i++){
						   if(!fHomeDataModel.getProductverifi().get(i).equals("") && bfv==true ){
							   if(urls.contains(fHomeDataModel.getProductverifi().get(i)) && bfv==true){
									 // Example: "...item.htm?spm=x&id=12345" gives group 1 =
									 // "12345". The name must follow "?" or "&", so "pid=7" is not
									 // taken for the id.
									 String idString = "(?:^|[?&])id=([\\d]+)";
									 Pattern p = Pattern.compile(idString);
									 Matcher m = p.matcher(urls);
									 if (m.find()) {
										 bfv=false;
										 Util.ViewFormData(webViewActivityNoDialog.this, "8",m.group(1), "", "");
									 }
							   }
						   }
					   }
					   // An opened item returns true so the WebView stays on the current page.
					   if(!bfv){
						   //已经打开
						   return true;
					   }else{
						   // The default WebViewClient decision is false, so the WebView loads the
						   // link itself.
						   return super.shouldOverrideUrlLoading(view, urls);
					   }
					   
				   }else{
					   // After the handoff, control falls through to return false, so the WebView
					   // also loads the original URL.
					   Util.sendUrlToTB(webViewActivityNoDialog.this, urls,null);
				   }
				} catch (Exception ex) {
					// Any exception shows this toast with the exception text, then returns false.
					Toast.makeText(webViewActivityNoDialog.this.getApplicationContext(), "\u7981\u6b62\u8bbf\u95ee\u65e0\u6548\u94fe\u63a5\u5730\u5740\uff01"+ex.toString(), Toast.LENGTH_SHORT).show();
				}
			   
				return false;
		}
		
		//当页面完全加载时调用onPageFinished方法
		@SuppressWarnings("deprecation")
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs after every page, so the buttons track the current history state.
			if (bWebView.canGoBack()) {
				btnBack.setBackgroundResource(R.drawable.web_view_h);
			} else {
				btnBack.setBackgroundResource(R.drawable.mf_bg_left_back);
			}
			if (bWebView.canGoForward()) {
				btnForward.setBackgroundResource(R.drawable.web_view_q);
			} else {
				btnForward.setBackgroundResource(R.drawable.mf_bg_right_back);
			}
			
			if(myProgressDialog.isShowing() ){
				myProgressDialog.colseDialog();
			}
			
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event) {

			// The back key is consumed only while WebView history exists; otherwise the default
			// handling runs.
			if ((bWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {// 点击返回按钮的时候判断有没有上一页
				bWebView.goBack(); // goBack()表示返回webView的上一页面
				return true;
			}
			return super.onKeyDown(keyCode, event);

		}
		
		public void onResume() {
			super.onResume();
			Helper.onResume(this);
		}
		public void onPause() {
			super.onPause();
			Helper.onPause(this);
		}
}
