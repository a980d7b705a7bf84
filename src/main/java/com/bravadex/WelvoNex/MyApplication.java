/*
 * Acts as the app-wide Application object: the constructor registers social-share platform keys,
 * and onCreate starts the messaging, share, feedback and Alibaba SDKs. It skips all of that when
 * the process is the TCMS service process. It also holds state that screens read through getters:
 * a static application Context, the current User, and a list of image URLs with helpers that skip
 * duplicates. The static context is set inside mustRunFirstInsideApplicationOnCreate, so
 * getContext returns null until onCreate has run.
 */
package com.bravadex.WelvoNex;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.WelvoNex.BLL.ALiBCHelper;
import com.WelvoNex.Home.HomeListActivity;
import com.WelvoNex.OpenIM.InitHelper;
import com.WelvoNex.UserCenter.Data.User;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.wxlib.util.SysUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private List<Map<String, Object>> lists;
	private static Context sContext;
	public HomeListActivity mainActivity;
	/**
	 * Starts as an empty User, so getCurrentUser is non-null unless setUser is passed null.
	 */
	private User fUser = new User();
	public Context wxPaySourceContext = null;
	/**
	 * Stays null until setImgList is called; while it is null, addImgList, selImgList and
	 * clearImgList do nothing to it.
	 */
	public List<String> listImg;

	/**
	 * Keys are registered here, before onCreate, so they are already in place when UMShareAPI.get
	 * runs.
	 */
	public MyApplication() {   //构造方法
		super();   
		//微信 appid appsecret
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		//新浪微博 appkey appsecret
		PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY","YOUR_SINA_WEIBO_APP_SECRET");
		// QQ和Qzone appid appkey
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	public void onCreate() {  
		super.onCreate();
		// In the TCMS service process onCreate stops here, so no SDK below is started a second
		// time in that process.
		if (mustRunFirstInsideApplicationOnCreate())
			return;
		InitHelper.initYWSDK(this);
		sContext=getApplicationContext();
		UMShareAPI.get(this);
		Config.REDIRECT_URL="http://sns.whalecloud.com/sina2/callback";

		// A feedback init exception is caught and dropped, so the Alibaba SDK init below still
		// runs.
		try {
			//初始化意见反馈服务
			ALiBCHelper.FeedbackInit(this);
		}
		catch(Exception ex){}

		try {
			/**
		 	 * 初始化函数。在使用 SDK 的各项功能之前，需要先调用该初始化函数。
		 	 */
			AlibabaSDK.asyncInit(this, new InitResultCallback() {
				// Runs later, on the SDK's async callback; it registers a session listener whose
				// state-change handler does nothing.
				public void onSuccess() {
					LoginService mLPservice = AlibabaSDK.getService(LoginService.class);
					mLPservice.setSessionListener(new SessionListener() {
						@Override
						public void onStateChanged(Session session) {
						}
					});
				}

				public void onFailure( int code, String msg) {
					Toast.makeText(MyApplication.this,"淘宝SDK初始化异常：" + msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
		catch(Exception ex){}
	}

	/**
	 * 判断当前是否运行在TCMS服务进程中
	 */
	private boolean mustRunFirstInsideApplicationOnCreate() {
		// The application must be handed to SysUtil before it can tell which process this is.
		SysUtil.setApplication(this);
		sContext=getApplicationContext();

		if (SysUtil.isTCMSServiceProcess(sContext)) {
			return true;
		}
		return false;
	}

	public static Context getContext() {
		return sContext;
	}
  
	public List<Map<String, Object>> getState(){  
		return lists;  
	}  
	public void setUser(User pUser){
		fUser=pUser;
	}
	public User getCurrentUser(){
		return fUser;
	}

	public void setImgList(List<String> pImgList)
	{
		listImg=pImgList;
	}

	public List<String> getImgList()
	{
		return listImg;
	}

	public void addImgList(String imgUrl)
	{
		// Null or empty URLs are ignored; adding "a.jpg" twice leaves a single entry.
		if(imgUrl!=null && !imgUrl.equals("") && listImg!=null)//去除重复
			if(!listImg.contains(imgUrl))
				listImg.add(imgUrl);
	}

	public int selImgList(String imgUrl)
	{
		// For a URL not in a non-empty list, indexOf returns -1.
		if(imgUrl!=null && !imgUrl.equals("") && listImg!=null)
			if(listImg.size()>0)
				return listImg.indexOf(imgUrl);
			else
				return 0;
		else
			return 0;
	}

	public void clearImgList()
	{
		if(listImg!=null)
			if(listImg.size()>0)
				listImg.clear();
	}

}
