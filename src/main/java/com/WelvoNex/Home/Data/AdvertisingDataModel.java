/*
 * Builds one advertising entry from a JSON object, reading its fields with the JSON helper methods
 * inherited from HttpPostBLL. Missing string keys become "" and a missing "time" becomes 0. An
 * optional nested "info" object becomes the inner AdvertisingInfoDataModel. Setters let callers
 * overwrite any parsed value afterwards.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingDataModel extends HttpPostBLL  implements Serializable{
private String advertisingid;
private String title;
private String pic;
private String open;
private String scale;
private String description;
public AdvertisingInfoDataModel getDataModel() {
	return dataModel;
}
public void setDataModel(AdvertisingInfoDataModel dataModel) {
	this.dataModel = dataModel;
}
private AdvertisingInfoDataModel dataModel;
 

public String getDescription() {
	return description;
}
public void setDescription(String description) {
	this.description = description;
}
public AdvertisingDataModel(JSONObject data){
	 this.advertisingid=JsonObjectToString(data, "advertisingid", "");
	 this.title=JsonObjectToString(data, "title", "");
	 this.pic=JsonObjectToString(data, "pic", "");
	 this.open=JsonObjectToString(data, "open", "");
	 this.scale=JsonObjectToString(data, "scale", "");
	 this.description=JsonObjectToString(data, "description", "");
	 // The time field is declared further down but has no initializer, so the value set here
	 // during construction is kept.
	 this.setTime(JsonObjectToInt(data, "time", 0));
 
	 JSONObject jsonObject;
	try {
		// org.json's getJSONObject throws JSONException when "info" is absent or is not an object,
		// so in that case the catch runs and getDataModel returns null.
		jsonObject = data.getJSONObject("info");
		if(jsonObject!=null){
		  dataModel=new AdvertisingInfoDataModel(jsonObject);
	  }
	} catch (JSONException e) {
		e.printStackTrace();
	}
}
public void setAdvertisingid(String advertisingid) {
	this.advertisingid = advertisingid;
}
public String getAdvertisingid() {
	return advertisingid;
}
public void setTitle(String title) {
	this.title = title;
}
public String getTitle() {
	return title;
}
public void setPic(String pic) {
	this.pic = pic;
}
public String getPic() {
	return pic;
}
public void setOpen(String open) {
	this.open = open;
}
public String getOpen() {
	return open;
}
public void setScale(String scale) {
	this.scale = scale;
}
public String getScale() {
	return scale;
}
private int time;
public void setTime(int time) {
	this.time = time;
}
public int getTime() {
	return time;
}

/**
 * A non-static inner class, so each instance is tied to the enclosing AdvertisingDataModel that
 * created it in the constructor above.
 */
public class AdvertisingInfoDataModel extends HttpPostBLL{
	 private String author;
	 private String praise;
	 private String view;
 
	 /**
	  * Reads author, praise and view as strings, each "" when its key is missing, including
	  * numeric values such as view counts.
	  */
	 public AdvertisingInfoDataModel(JSONObject jsonObject){
		 this.author=JsonObjectToString(jsonObject, "author", "");
		 this.praise=JsonObjectToString(jsonObject, "praise", "");
		 this.view=JsonObjectToString(jsonObject, "view", "");
	 }
	 public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPraise() {
		return praise;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public String getView() {
		return view;
	}
	public void setView(String view) {
		this.view = view;
	} 
	 
}




}
