/*
 * Builds form POST requests for account, address, invitation, sharing and redeem actions on the
 * server at fDomain, and returns each response as text from the inherited HttpPost. Every method
 * follows the same path: it joins fDomain with a fixed path whose query picks the app, ac and ts
 * action, packs its arguments into name-value pairs in a fixed order, and hands them with the
 * calling Activity to HttpPost. No method parses the reply, and the only shared state is the
 * static fDomain read by all of them.
 */
package com.WelvoNex.UserCenter.Data;

import android.app.Activity;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * All methods are static and call HttpPost without qualification, so that inherited HttpPost must
 * itself be static.
 */
public class Cls_User_Post extends HttpPostBLL{

	/**
	 * 服务端地址
	 */
	private static String fDomain = ""; 
	
	/**
	 * 获取登录数据
	 */
	public static String GetUserLogin(Activity pActivity,String pOpenid,String smhidentification)
	{
		// The ts value in the query selects the server action; login and register both send openid
		// with the same fixed sitename.
		String nUrl = fDomain+ "/index.php?app=user&ac=appapi&ts=login";
		ArrayList<NameValuePair> postParams= new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("sitename","taobao"));
		postParams.add(new BasicNameValuePair("openid",pOpenid));
		postParams.add(new BasicNameValuePair("smhidentification",smhidentification));
		// The response string is returned unchanged, and the caller decodes it.
		return HttpPost(pActivity,nUrl,postParams);
	}

	
	/**
	 * Sends the user id with smhidentification to the information action.
	 */
	public static String GetTodayUser(Activity pActivity,String userid,String smhidentification)
	{
		String nUrl = fDomain+ "/index.php?app=user&ac=appapi&ts=information";
		ArrayList<NameValuePair> postParams= new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("userid",userid));
		postParams.add(new BasicNameValuePair("smhidentification",smhidentification));
		return HttpPost(pActivity,nUrl,postParams);
	}
	
	/**
	 * 获取注册数据
	 */
	public static String GetUserRegister(Activity pActivity,String pOpenid,String nickname,String age,String 
			phone,String province,String city,String sex,String face,String smhidentification,String about)
	{
		// Every profile value travels as text, so an age of 25 is posted as "25"; the field order
		// below is the body order.
		String nUrl = fDomain+ "/index.php?app=user&ac=appapi&ts=create";
		ArrayList<NameValuePair> postParams= new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("sitename","taobao"));
		postParams.add(new BasicNameValuePair("sex",sex));
		postParams.add(new BasicNameValuePair("openid",pOpenid));
		postParams.add(new BasicNameValuePair("nickname",nickname));
		postParams.add(new BasicNameValuePair("age",age));
		postParams.add(new BasicNameValuePair("phone",phone));
		postParams.add(new BasicNameValuePair("province",province));
		postParams.add(new BasicNameValuePair("city",city));
		postParams.add(new BasicNameValuePair("face",face));
		postParams.add(new BasicNameValuePair("smhidentification",smhidentification));
		postParams.add(new BasicNameValuePair("about",about));
		
		return HttpPost(pActivity,nUrl,postParams);
	}
	
	/**
	 * 用户修改信息
	 */
	public static String GetUserModifyInformation(Activity pActivity,String userid,String username,String nickname,String email,String phone,
			String province,String city,String sex,String age,String iscontract,String about)
	{
		// The record to edit is picked by userid alone; no smhidentification is sent here, unlike
		// login and register.
		String nUrl = fDomain+ "/index.php?app=user&ac=appapi&ts=edit";
		ArrayList<NameValuePair> postParams= new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("userid",userid));
		postParams.add(new BasicNameValuePair("username",username));
		postParams.add(new BasicNameValuePair("nickname",nickname));
		postParams.add(new BasicNameValuePair("email",email));
		postParams.add(new BasicNameValuePair("phone",phone));
		postParams.add(new BasicNameValuePair("province",province));
		postParams.add(new BasicNameValuePair("city",city));
		postParams.add(new BasicNameValuePair("sex",sex));
		postParams.add(new BasicNameValuePair("age",age));
		postParams.add(new BasicNameValuePair("iscontract",iscontract));
		postParams.add(new BasicNameValuePair("about",about));
		return HttpPost(pActivity,nUrl,postParams);
	}
	
	
	/**
	 * 用户修改头像
	 */
	public static String GetUserModifyFace(Activity pActivity,String userid,String face)
	{
		// The face value is posted as a plain form field, like any other string.
		String nUrl = fDomain+ "/index.php?app=user&ac=appapi&ts=uploadface";
		ArrayList<NameValuePair> postParams= new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("userid",userid));
		postParams.add(new BasicNameValuePair("face",face));
		return HttpPost(pActivity,nUrl,postParams);
	}
	
	
	/**
	 * 是否签到
	 */
	public static String GetIsSign(Activity pActivity,String userid)
	{
		String nUrl=fDomain+"/index.php?app=user&ac=appapi&ts=sign";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 获取收货地址
	 */
	public static String tryGetUserAddress(Activity pActivity,String userid)
	{
		String nUrl=fDomain+"/index.php?app=user&ac=appapi&ts=get_address";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * Posts the six address values to edit_address under the given userid.
	 */
	public static String trySetUserAddress(Activity pActivity,String userid,String realname,String tel,String province,
			String city,String addressinfo)
	{
		String nUrl=fDomain+"/index.php?app=user&ac=appapi&ts=edit_address";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("realname", realname));
		params.add(new BasicNameValuePair("tel", tel));
		params.add(new BasicNameValuePair("province", province));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("addressinfo", addressinfo));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 *  填写邀请码或兑换码
	 */
	public static String GetRedeemOrInvitationCode(Activity pActivity,String userid,String code,String smhidentification)
	{
		// Unlike the other methods, this URL carries no ts in its query; the invitecode action is
		// sent as the first form field instead.
		String nUrl=fDomain+"/index.php?app=alibc&ac=appapi";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ts", "invitecode"));
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("smhidentification", smhidentification));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 填写邀请码接口
	 */
	public static String GetInvitationInterface(Activity pActivity,String smhidentification,String invite_code,String invitee)
	{
		// The invitee and invite_code values go to the user app's invitation action.
		String nUrl=fDomain+"/index.php?app=user&ac=appapi&ts=invitation";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("smhidentification", smhidentification));
		params.add(new BasicNameValuePair("invite_code", invite_code));
		params.add(new BasicNameValuePair("invitee", invitee));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 当点击分享的时候记录次数
	 */
	public static String RecordNumber(Activity pActivity,String cateid,String userid,String articleid)
	{
		// Targets the article app rather than the user app, naming the shared article by cateid
		// and articleid.
		String nUrl=fDomain+"/index.php?app=article&ac=appapi&ts=share";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cateid", cateid));
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("articleid", articleid));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 奢物会
	 */
	public static String ExchangeGoods(Activity pActivity,String pageindex)
	{
		String nUrl=fDomain+"/index.php?app=redeem&ac=appapi&ts=goods_list";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		// The phonetype value is fixed, and pageindex passes through as given, so "2" asks for the
		// second page.
		params.add(new BasicNameValuePair("phonetype", "android"));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 通过商品id获取商品的具体信息
	 */
	public static String accGetGoodsidData(Activity pActivity,String goodsid){
		String nUrl=fDomain+"/index.php?app=redeem&ac=appapi&ts=detail";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsid", goodsid));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * 尝试兑换
	 */
	public static String accTryExchange(Activity pActivity,String userid,String goodsid,String struser){
		// The struser text is forwarded as is, next to the user and goods ids.
		String nUrl=fDomain+"/index.php?app=redeem&ac=appapi&ts=redeem";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("goodsid", goodsid));
		params.add(new BasicNameValuePair("struser", struser));
		return HttpPost(pActivity, nUrl, params);
	}
	
	public static String getFamily(Activity pActivity){
		// Takes no caller arguments; the body holds only the fixed phonetype field.
		String nUrl=fDomain+"//index.php?app=alibc&ac=appapi&ts=familyapp";
		ArrayList<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phonetype", "android"));
		return HttpPost(pActivity, nUrl, params);
	}
}
