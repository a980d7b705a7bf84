/*
 * Static helpers that keep the logged-in User and a payment source context on the MyApplication
 * object, so any Context can reach them through getApplicationContext. Each method casts that
 * object to MyApplication. GetUserObject is the single read path: it never returns null, and every
 * field getter below goes through it. SetUserObject writes the user to the application object and
 * then keeps the local database in step with it.
 */
package com.WelvoNex.UserCenter;

import android.content.Context;

import com.WelvoNex.SqlDb.DataBaseBLL;
import com.WelvoNex.UserCenter.Data.User;
import com.bravadex.WelvoNex.MyApplication;

public class SnsUserInfoBLL {
	/**
	 * 保存WXPay的SourceContext值
	 */
	public static void SetWXPaySourceContext(Context pContext)
	{
		MyApplication fMyApp = (MyApplication) pContext.getApplicationContext();
		
		// Keeps the given context so GetWXPaySourceContext can return it later; the latest call
		// replaces it.
		fMyApp.wxPaySourceContext = pContext;
	}
	/**
	 * 得到WXPay的SourceContext值
	 */
	public static Context GetWXPaySourceContext(Context pContext)
	{
		MyApplication fMyApp = (MyApplication) pContext.getApplicationContext();
		
		return fMyApp.wxPaySourceContext;
	}
	
	/**
	 * 得到当前登录用户
	 */
	public static User GetUserObject(Context pContext)
	{
		MyApplication fMyApp = (MyApplication) pContext.getApplicationContext();
		
		User nUser = fMyApp.getCurrentUser();
		
		// With nobody logged in, a new blank User is returned so callers need no null check. It is
		// not stored on the application object.
		if(nUser == null)
		{
			nUser = new User();
		}
		
		return nUser;
	}
	
	/**
	 * 设置当前登录用户
	 */
	public static void SetUserObject(Context pContext,User pUser)
	{
		MyApplication fMyApp = (MyApplication) pContext.getApplicationContext();
		
		// A null argument is treated like logging out: a blank User replaces the current one.
		if(pUser == null)
		{
			pUser = new User();
		}
		
		fMyApp.setUser(pUser);
		
		// A user id of zero or below deletes the stored user info. A positive id saves the user's
		// JSON, so the stored copy follows the in-memory one.
		if (pUser.getUserid() <= 0)
		{
			DataBaseBLL.DeleteUserInfo(pContext);
		} 
		else
		{
			DataBaseBLL.UpdateUserInfo(pContext, pUser.getUserJson());
		}
	}
	
	/**
	 * 验证当前用户的登录状态
	 */
	public static boolean VerifiUserIsLogin(Context pContext)
	{
		// Login is judged only by the user id being above zero.
		if (getUserid(pContext) > 0) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	/**
	 * Each getter reads a fresh GetUserObject result, so it shows the current user at the time of
	 * the call.
	 */
	public static long getUserid(Context pContext) {
		return GetUserObject(pContext).getUserid();
	}

	public static String getUsername(Context pContext) {
		return GetUserObject(pContext).getUsername();
	} 
	public static String getNickname(Context pContext) {
		return GetUserObject(pContext).getNickname();
	}

	
	public static String getPath(Context pContext) {
		return GetUserObject(pContext).getPath();
	}

	
	public static String getFace(Context pContext) {
		return GetUserObject(pContext).getFace();
	}

	
	public static String getEmail(Context pContext) {
		return GetUserObject(pContext).getEmail();
	}

	
	public static String getPhone(Context pContext) {
		return GetUserObject(pContext).getPhone();
	}
	
	
	public static String getProvince(Context pContext) {
		return GetUserObject(pContext).getProvince();
	}

	
	public static String getCity(Context pContext) {
		return GetUserObject(pContext).getCity();
	}

	
	public static String getAge(Context pContext) {
		return GetUserObject(pContext).getAge();
	}

	
	public static String getCount_score(Context pContext) {
		return GetUserObject(pContext).getCount_score();
	}
	
	
	public static String getSex(Context pContext) {
		return GetUserObject(pContext).getSex();
	}
	
	public static String getIssign(Context pContext) {
		return GetUserObject(pContext).getIssign();
	}
	
	public static String getContinueNum(Context pContext) {
		return GetUserObject(pContext).getContinueNum();
	}
	
	public static String getMsg(Context pContext) {
		return GetUserObject(pContext).getMsg();
	}
	
	public static String getIscontract(Context pContext) {
		return GetUserObject(pContext).getIscontract();
	}
	
	
	public static String getAbout(Context pContext) {
		return GetUserObject(pContext).getAbout();
	}
}
