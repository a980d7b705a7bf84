/*
 * Parses the JSON text of one redeem-goods reply into status, appdetail, hasmore and a nested
 * GoodsInformation.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class ExChangeSingleGoodData extends HttpPostBLL{
	private int status;
	private String appdetail;
	private String hasmore;
	private GoodsInformation data;
	
	/**
	 * Any parse failure is swallowed. If the "data" key is missing, getJSONObject throws after the
	 * three scalar fields are set, so only data stays null.
	 */
	public ExChangeSingleGoodData(String pJsonStr)
	{
		JSONObject jsonData;
		try {
			jsonData = new JSONObject(pJsonStr);
			if (jsonData != null) {
				setStatus(JsonObjectToInt(jsonData, "status", 0));
				setAppdetail(JsonObjectToString(jsonData, "appdetail", ""));
				setHasmore(JsonObjectToString(jsonData, "hasmore", ""));
				JSONObject dataObject=jsonData.getJSONObject("data");
				AddProductData(dataObject);
			}
		  } catch (Exception e) {}
	}
	/**
	 * A null object or a GoodsInformation constructor that throws leaves data as it was.
	 */
	public void AddProductData(JSONObject dataObject)
	{
		if (dataObject != null) {
			try {
			   data =new GoodsInformation(dataObject);
			} catch (Exception e) {}
		}
	}
	
	public void setStatus(int status){
		this.status=status;
	}
	
	public int getStatus(){
		return status;
	}
	
	public void setAppdetail(String appdetail)
	{
		this.appdetail=appdetail;
	}
	public String getAppdetail(){
		return appdetail;
	}
	
	public void setHasmore(String hasmore){
		this.hasmore=hasmore;
	}
	public String getHasmore(){
		return hasmore;
	}
	
	public void setData(GoodsInformation data){
		this.data=data;
	}
	public GoodsInformation getData(){
		return data;
	}

}
