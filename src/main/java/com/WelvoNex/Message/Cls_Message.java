/*
 * Sends requests to the server's message API: an unread system count, a page of system messages, a
 * per-message action and a custom message for a user. Each method builds a URL from fDomain plus
 * the endpoint path, packs form parameters as name/value pairs and posts them through the
 * inherited HttpPost with the calling Activity.
 */
package com.WelvoNex.Message;

import android.app.Activity;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Cls_Message extends HttpPostBLL {
	/**
	 * Shared prefix for every URL built below; all four methods read it and none of them sets it.
	 */
	private static String fDomain = "";

	/*
	 * 获得系统未读消息数
	 * 
	 * @param pActivity
	 * 
	 * @param userid
	 * 
	 * @return
	 */
	public static String GetUnreadSystemMessage(Activity pActivity, String userid) {
		String nUrl = fDomain + "/index.php?app=message&ac=appapi&ts=unread";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));

		String nResultStr = HttpPost(pActivity, nUrl, params);
		// Pulls the "system" field out of the response body with "0" passed as the fallback, so
		// the count comes back as a string.
		return JsonStrToString(nResultStr, "system", "0");
	}

	/*
	 * 获取消息列表
	 * 
	 * @param pActivity
	 * 
	 * @param userid
	 * 
	 * @param pageindex
	 * 
	 * @return
	 */
	public static String GetSystemMessage(Activity pActivity, String userid, int pageindex) {

		String nUrl = fDomain + "/index.php?app=message&ac=appapi&ts=list";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid)); // 用户ID
		// The page number goes as its decimal text, e.g. 3 becomes "3".
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex))); // 页号
		// Returns the raw response text and leaves parsing to the caller.
		return HttpPost(pActivity, nUrl, params);
	}

	/*
	 * 设置消息已读，或删除
	 * 
	 * @param pActivity
	 * 
	 * @param ts
	 * 
	 * @param userid
	 * 
	 * @param messageid
	 * 
	 * @return
	 */
	public static String setSystemMessage(Activity pActivity, String ts, String userid, String messageid) {

		// ts is appended as given and selects the server action; the trailing empty string adds
		// nothing.
		String nUrl = fDomain + "/index.php?app=message&ac=appapi&ts=" + ts + "";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid)); // 用户ID
		params.add(new BasicNameValuePair("messageid", messageid)); // 消息ID
		return HttpPost(pActivity, nUrl, params);
	}

	/*
	 * 输入用户id、消息内容，自动发消息
	 * 
	 * @param pActivity
	 * 
	 * @param pUserId
	 * 
	 * @param pContent
	 * 
	 * @return
	 */
	public static String custom_Message(Activity pActivity, long pUserId, String pContent) {

		String nUrl = fDomain + "/index.php?app=message&ac=appapi&ts=custom_msg";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// The long id is sent as decimal text, e.g. 1024 becomes "1024".
		params.add(new BasicNameValuePair("userid", String.valueOf(pUserId))); // 用户ID
		params.add(new BasicNameValuePair("content", pContent)); // 消息内容
		return HttpPost(pActivity, nUrl, params);

	}
}
