/*
 * Builds form-encoded POST requests for the article and special-topic endpoints and turns their
 * JSON replies into string maps. Each request method puts fDomain before a fixed path, collects
 * its arguments as NameValuePair entries and hands them, with the calling Activity, to the
 * inherited HttpPost, returning its reply string unchanged. The two parsing methods do not depend
 * on the request methods: callers pass them JSON text or an already parsed array. Every field is
 * read through the inherited JsonObjectToString with a fallback value.
 */
package com.WelvoNex.Special;

import android.app.Activity;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cls_Special_Post extends HttpPostBLL {

	/**
	 * Shared prefix placed before every request path; it is private and static with no setter, so
	 * only this class decides which server the requests reach.
	 */
	private static String fDomain = "";
	
	/**
	 * Asks for the category list. Here ts=cates is sent as a post field, while the other article
	 * methods carry ts in the query string.
	 */
	public static String GetScrollTitleData(Activity pActivity)
	{
		String nUrl = fDomain + "/index.php?app=article&ac=appapi";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ts", "cates"));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * Requests one page of an article category; pPageindex goes out as decimal text, so page 2 is
	 * sent as "2".
	 */
	public static String GetSpecialData(Activity pActivity, String pCateId, 
			int pPageindex)
	{
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=list";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cateid", pCateId));
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pPageindex)));
		return HttpPost(pActivity, nUrl, params);
	}
	

	
	/**
	 * Fetches one article's detail and sends the reader's userid alongside articleid; both strings
	 * are passed on as given.
	 */
	public static String GetSingleSpecialData(Activity pActivity,String articleid,String userid)
	{
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=detail";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("articleid", articleid));
		params.add(new BasicNameValuePair("userid", userid));
		return HttpPost(pActivity, nUrl, params);
	}
	
	/**
	 * Sends the same request as GetSpecialData, with the same URL and the same two fields, so
	 * either method can fetch a category page.
	 */
	public static String GetArticleInformation(Activity pActivity,String pCateId,int pPageindex){
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=list";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cateid", pCateId));
		params.add(new BasicNameValuePair("pageindex", String.valueOf(pPageindex)));
		return HttpPost(pActivity, nUrl, params);
		
	}
	
	
	/**
	 * Uploads a picture for a user. img travels as an ordinary text field, and a fixed third field
	 * value=value goes with it.
	 */
	public static String GetUploadPictures(Activity pActivity,String userid,String img){
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=uploadimg";
		ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("userid",userid));
		postParams.add(new BasicNameValuePair("img", img));
		postParams.add(new BasicNameValuePair("value", "value"));
		return HttpPost(pActivity, nUrl, postParams);
	}
	
	/**
	 * Publishes a new article, with title and content sent as separate text fields next to the
	 * user's id.
	 */
	public static String PublishArticles(Activity pActivity,String userid,
			String title,String content){
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=new";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", content));
		return HttpPost(pActivity, nUrl, params);
		
	}
	
	/**
	 * Pages through the user's own articles; unlike GetSpecialData, pageindex arrives already as
	 * text and is sent unchanged.
	 */
	public static String GetMyAllSpecial(Activity pActivity,String userid,String pageindex){
		String nUrl = fDomain + "/index.php?app=article&ac=appapi&ts=my";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);
		
	}
	
	/**
	 * Same request shape as GetMyAllSpecial, but aimed at the user app's score_list action instead
	 * of the article app.
	 */
	public static String GetMyShebiRecord(Activity pActivity,String userid,String pageindex){
		String nUrl = fDomain + "/index.php?app=user&ac=appapi&ts=score_list";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userid));
		params.add(new BasicNameValuePair("pageindex", pageindex));
		return HttpPost(pActivity, nUrl, params);
		
	}
	
	
	/**
	 * Special-topic list on a path scheme unlike the index.php calls; page index and page size
	 * become decimal text, and pKeyword is sent as given.
	 */
	public static String GetFeatureListData(Activity pActivity, int iIndex,
			int pPageSize, String pKeyword) {
		String nUrl = fDomain + "/SpecialTopic/List";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageindex", String.valueOf(iIndex)));
		params.add(new BasicNameValuePair("pagesize", String.valueOf(pPageSize)));
		params.add(new BasicNameValuePair("keyword", pKeyword));
		return HttpPost(pActivity, nUrl, params);
	}
	
	
	
	/**
	 * Gets one special topic by its id, sent in the stid field.
	 */
	public static String GetFeatureContent(Activity pActivity, String idF) {
		String nUrl = fDomain + "/SpecialTopic/Get";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("stid", idF));
		return HttpPost(pActivity, nUrl, params);
	}
	
	
	/**
	 * Posts a like for topic idF through the same stid field that GetFeatureContent uses.
	 */
	public static String SetFeatureLikeContent(Activity pActivity, String idF) {
		String nUrl = fDomain + "/SpecialTopic/Like";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("stid", idF));
		return HttpPost(pActivity, nUrl, params);
	}
	
	

	/**
	 * Reads one topic object from JSON text into a map keyed by the JSON field names, with the
	 * third argument of each call as the fallback given to JsonObjectToString. Hittimes and
	 * LikeAmount get fixed non-empty fallbacks, and all other keys fall back to "". If pJson does
	 * not parse as a JSON object, the JSONException is swallowed and the map comes back empty.
	 */
	public static HashMap<String, String> JsonToContent(String pJson)
	{
		HashMap<String, String> nResult = new HashMap<String, String>();
		JSONObject nJsonObject;
		try {
			nJsonObject = new JSONObject(pJson);
			nResult.put("DateCreated", JsonObjectToString(nJsonObject, "DateCreated", ""));
			nResult.put("Hittimes", JsonObjectToString(nJsonObject, "Hittimes", "3891"));
			nResult.put("LikeAmount", JsonObjectToString(nJsonObject, "LikeAmount", "18"));
			nResult.put("LogoUrl", JsonObjectToString(nJsonObject, "LogoUrl", ""));
			nResult.put("ReadUrl", JsonObjectToString(nJsonObject, "ReadUrl", ""));
			nResult.put("ShareUrl", JsonObjectToString(nJsonObject, "ShareUrl", ""));
			nResult.put("SpecialTopicId", JsonObjectToString(nJsonObject, "SpecialTopicId", ""));
			nResult.put("Title", JsonObjectToString(nJsonObject, "Title", ""));
			
		} catch (JSONException e) {
			
		}
		return nResult;
	}


	/**
	 * Turns each element of jsonArray into one map, and the list keeps the array's order.
	 * LinkedHashMap keeps the eight keys in the order they are put, so iterating a row yields
	 * SpecialTopicId first and ShareUrl last. Unlike JsonToContent, every fallback here is "", so
	 * an element without Hittimes gives an empty string, not a number.
	 */
	public static  ArrayList<LinkedHashMap<String, String>> GetFeatureListJson(JSONArray jsonArray)
	{
		ArrayList<LinkedHashMap<String, String>> data = new ArrayList<LinkedHashMap<String, String>>();

		for (int i = 0; i < jsonArray.length(); i++) {
				 // opt hands back a plain Object, hence the cast; each element is expected to be a
				 // JSON object.
				 JSONObject jobj = (JSONObject) jsonArray.opt(i);
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("SpecialTopicId",JsonObjectToString(jobj, "SpecialTopicId", ""));
				map.put("Title", JsonObjectToString(jobj, "Title", ""));
				map.put("DateCreated", JsonObjectToString(jobj, "DateCreated", ""));
				map.put("Hittimes", JsonObjectToString(jobj, "Hittimes", ""));
				map.put("LikeAmount", JsonObjectToString(jobj, "LikeAmount", ""));
				map.put("LogoUrl", JsonObjectToString(jobj, "LogoUrl", ""));
				map.put("ReadUrl", JsonObjectToString(jobj, "ReadUrl", ""));
				map.put("ShareUrl", JsonObjectToString(jobj, "ShareUrl", ""));
				data.add(map);
		          }
		return data;
		
	}
	
	
}
