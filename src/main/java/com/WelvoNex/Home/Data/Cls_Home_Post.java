/*
 * Builds the home-screen API requests. Most static methods append a query path to the shared
 * fDomain prefix, fill a list of form pairs, and hand both with the calling Activity to the
 * inherited HttpPost, returning its string unchanged. Most of them target the alibc appapi route
 * and pick the server action through the ts query value, either fixed in the path or passed in by
 * the caller. loadFromUrl works on its own: it issues a plain GET, URL-decodes the body and strips
 * byte-order marks through formatString.
 */
package com.WelvoNex.Home.Data;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.WelvoNex.BLL.HttpPostBLL;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressLint("SimpleDateFormat")
public class Cls_Home_Post extends HttpPostBLL {
	/**
	 * Prefix for every endpoint built here. Each method reads it when called, so a change to it
	 * affects all later requests.
	 */
	private static String fDomain = "";

	public static String GetStartAdvertising(Activity pActivity) {

		String nUrl = fDomain + "/index.php?app=advertising&ac=appapi";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The advertising call sends its ts action and the phone type as form fields. The other
		// methods carry ts in the query string instead.
		params.add(new BasicNameValuePair("ts", "peacock"));
		params.add(new BasicNameValuePair("phonetype", "android"));
		return HttpPost(pActivity, nUrl, params);

	}

	/**
	 * The page index is sent as text; for example, 2 becomes the form field pageindex=2. The
	 * action is fixed to homedate in the URL.
	 */
	public static String GetHomeData(Activity pActivity, int pPageindex) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=homedate";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pPageindex)));
		return HttpPost(pActivity, nUrl, params);
	}

	public static String GetJuhuasuanData(Activity pActivity, String cateid, int pageindex, String ts) {
		// ts is joined to the URL without any encoding, so the value passed in must already be
		// usable inside a query string.
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=" + ts;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("cateid", cateid));
		return HttpPost(pActivity, nUrl, params);
	}

	/**
	 * Sends only cateid. The four-argument overload further down sends the same cateid plus
	 * pageindex as a string, for paged results.
	 */
	public static String GetCategoriesChild(Activity pActivity, String pCateId, String ts) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=" + ts;

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cateid", pCateId));
		return HttpPost(pActivity, nUrl, params);

	}

	public static String GetBrandCategories(Activity pActivity, String ts) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=" + ts;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The parameter list is left empty, so the ts value in the URL alone selects what the
		// server returns.
		return HttpPost(pActivity, nUrl, params);
	}

	/// <summary>
	/// 获取品牌的数据，左侧
	/// </summary>
	/// <param name="pActivity"></param>
	/// <param name="pCateId"></param>
	/// <param name="ts"></param>
	/// <param name="pageindex"></param>
	/// <returns></returns>
	public static String GetCategoriesChild(Activity pActivity, String pCateId, String ts, String pageindex) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=" + ts;

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cateid", pCateId));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);
	}

	/// <summary>
	/// 品牌右侧 店家右侧
	/// </summary>
	/// <param name="pActivity"></param>
	/// <param name="nickname"></param>
	/// <param name="pageindex"></param>
	/// <returns></returns>
	public static String GetBrandRightStoredetails(Activity pActivity, String nickname, String pageindex) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=shopdetail";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);

	}

	/// <summary>
	/// 品牌搜索热搜
	/// </summary>
	/// <param name="pActivity"></param>
	/// <param name="keyword"></param>
	/// <param name="pageindex"></param>
	/// <returns></returns>
	public static String GetBrandShopSearch(Activity pActivity, String keyword, String pageindex) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=shop_search";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);
	}

	/// <summary>
	/// 获取首页分类 子子列表
	/// </summary>
	/// <param name="pActivity"></param>
	/// <param name="keyword"></param>
	/// <param name="pageindex"></param>
	/// <param name="ts"></param>
	/// <returns></returns>
	public static String GetCategoriesClickSearchData(Activity pActivity, String keyword, int pageindex, String ts) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=" + ts;

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		params.add(new BasicNameValuePair("keyword", keyword));

		return HttpPost(pActivity, nUrl, params);
	}

	/**
	 * The fanligou_search action is fixed here. Unlike GetBrandShopSearch, pageindex arrives as an
	 * int and is converted to text before sending.
	 */
	public static String GetRebateProductSearch(Activity pActivity, String keyword, int pageindex) {
		String nUrl = fDomain + "/index.php?app=alibc&ac=appapi&ts=fanligou_search";

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pageindex)));
		return HttpPost(pActivity, nUrl, params);
	}

	/**
	 * Fetches url with a plain GET on a newly created DefaultHttpClient. It does not go through
	 * the HttpPost helper used by the other methods.
	 */
	public static String loadFromUrl(String url) {
		org.apache.http.client.HttpClient client = new DefaultHttpClient();
		String result = "";
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			// The body is read as UTF-8 and then URL-decoded, so both '+' and '%20' in the payload
			// become spaces. If decoding throws, result keeps the raw body that was already read.
			result = EntityUtils.toString(response.getEntity(), "UTF8");
			result = URLDecoder.decode(result,"UTF8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return formatString(result);
	}

	public static String formatString(String s) {
		if (s != null) {
			return s.replaceAll("\uFEFF", "");
		}
		return s;
	}

}
