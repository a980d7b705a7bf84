/*
 * Static helpers for broadcast action names and a sender for the user-info update, device and
 * push-registration ids, screen size in pixels, network checks, and analytics hooks. onResume and
 * onPause pass the same activity to both the MobclickAgent and StatService SDKs, while onCreate
 * only records an event. No method keeps state apart from the public action strings.
 */
package com.WelvoNex.BLL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

public class Helper {
	/**
	 * Action shared by sendBroadcast_UpdateUserInfo and any receiver that filters on it; the
	 * fields are public and non-final, so reassigning one changes the action for every sender and
	 * receiver.
	 */
	public static String Broadcast_Action_UpdateSnsUserMainUI="Broadcast.Action.UpdateSnsUserMainUI";//更新用户主界面的广播
	public static String Broadcast_Action_SelectProductToNewSpecial="Broadcast.Action.SelectProductToNewSpecial";//选择项目到新专题的广播
	public static String Broadcast_Action_AppHomeActivity_Tab="Broadcast.Action.AppHomeActivity.Tab";//"AppHomeActivity"中，选中的Tab
	
	//获得androidId 既DeviceId
	public static String getAndroidId(Context context) {
        String tag ="";
        // Concatenating onto "" turns a null lookup into the text "null", so the method never
        // returns null; WhetherRight treats that text as missing.
        tag = tag +  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
        return tag;
	}
	
	
	public static void sendBroadcast_UpdateUserInfo(Activity actvity,int popenType)
	{
		Intent mIntent = new Intent(Broadcast_Action_UpdateSnsUserMainUI);
		// The int goes under key "data", so a receiver reads it with getIntExtra.
		mIntent.putExtra("data", popenType);
		actvity.sendBroadcast(mIntent);
	}
	
    //获取友盟推送注册ID，失败时返回空字符串
    public static String getDeviceInfo(Context context) {
        
        String deviceToken = "";
        try
        {
        	deviceToken = UmengRegistrar.getRegistrationId(context);
        }catch(Exception e)
        {
        	
        }
        return deviceToken;
    }
	
	 //获取屏幕分辨率X
    public static int GetPMWidth(Activity activity)
    {
    	DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels;
    }
	
    //获取屏幕分辨率Y
	public static int GetPMHeigh(Activity activity)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	// 判断网络是否连接
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// Only the active network is checked; with none active getActiveNetworkInfo
				// returns null and the method falls through to false.
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	
	// 判断WIFI是否已连接或正在连接
	public static boolean isWifyConnected(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo.State wifiState = manager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			// CONNECTING also counts, so true does not yet mean traffic can flow.
			if (wifiState == NetworkInfo.State.CONNECTED
					|| wifiState == NetworkInfo.State.CONNECTING) {
				return true;
			}
		}
		return false;
	}
	
	
    //获取当前窗口的类名
    public static String GetClassSimpleName(Activity activity)
    {
    	return activity.getClass().getSimpleName();
    }

    
    public static void onCreate(Activity activity) {
		//获取当前窗口的类名
        String nClassNameString=GetClassSimpleName(activity);
        //运营统计
        MobclickAgent.onEvent(activity, nClassNameString);
	}
	
	public static void onResume(Activity activity) {
		//处理SDK手动上报逻辑
		MobclickAgent.onResume(activity);
		//腾讯统计
		StatService.onResume(activity);
	}
	
	public static void onPause(Activity activity) {
		//处理SDK手动上报逻辑
		MobclickAgent.onPause(activity);
		//腾讯统计
		StatService.onPause(activity);
	}
	
	/**
	 * 公共判断控件的赋值null问题
	 * @param value
	 * @return
	 */
	public static boolean WhetherRight(String value){
		// Example: null, "" and "null" all give false; " " (a space) gives true because nothing is
		// trimmed.
		if (value == null || value.equals("") || value.equals("null")) {
			return false;
		}else{
			return true;
		}
	}
	
}
