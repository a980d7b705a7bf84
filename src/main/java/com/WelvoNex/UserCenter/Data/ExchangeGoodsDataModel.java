/*
 * Maps one goods JSON object onto string fields through the inherited JsonObjectToString, passing
 * a fallback value for each key that is absent. Even numeric-looking values such as nums, scores
 * and times are kept as strings, and getters and setters expose them for callers to convert.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class ExchangeGoodsDataModel extends HttpPostBLL{
	private String goodsid;
	private String cateid;
	private String title;
	private String content;
	private String nums;
	private String scores;
	private String path;
	
	/**
	 * 返回的奢贝数量
	 */
	private String returnSheBi;
	private String endtime;
	private String photo;
	private String addtime;
	
	/**
	 * A null object leaves every field null. Since reads run in order, an exception part way
	 * through keeps the fields already read and leaves the rest null.
	 */
	public ExchangeGoodsDataModel(JSONObject pJsonObject)
	{
		if(pJsonObject !=null){
			try
			{
				goodsid=JsonObjectToString(pJsonObject, "goodsid", "");
				cateid=JsonObjectToString(pJsonObject, "cateid", "");
				title=JsonObjectToString(pJsonObject, "title", "");
				content=JsonObjectToString(pJsonObject, "content", "");
				// Counts and scores stay as text here, so "100" is stored as the string "100", not
				// a number.
				nums=JsonObjectToString(pJsonObject, "nums", "");
				scores=JsonObjectToString(pJsonObject, "scores", "");
				// The JSON key "return" is a Java keyword, so its value is kept in returnSheBi and
				// reached through getReturn and setReturn.
				returnSheBi=JsonObjectToString(pJsonObject, "return", "");
				endtime=JsonObjectToString(pJsonObject, "endtime", "");
				path=JsonObjectToString(pJsonObject, "path", "");
				photo=JsonObjectToString(pJsonObject, "photo", "");
				addtime=JsonObjectToString(pJsonObject, "addtime", "");
			}catch(Exception e){}
		}
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsid() {
		return goodsid;
	}
	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getCateid() {
		return cateid;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getNums() {
		return nums;
	}
	public void setScores(String scores) {
		this.scores = scores;
	}
	
	public String getScores() {
		return scores;
	}
	public void setReturn(String returSheBi) {
		this.returnSheBi = returSheBi;
	}
	
	public String getReturn() {
		return returnSheBi;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	
	public String getEndtime() {
		return endtime;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return path;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public String getPhoto() {
		return photo;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	
	public String getAddtime() {
		return addtime;
	}

}
