/*
 * Turns a JSON response string into a status code, a recommend count and a list of category title
 * items, where each item holds an id, a name, a picture and a scale as strings. The outer
 * constructor parses the top-level object and builds one TitleItemDataModel for each array
 * element. Every value is read through the JSON helpers inherited from HttpPostBLL. Parse failures
 * are swallowed, so a caller gets a partly filled object rather than an exception.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialMainListTitleDataModel extends HttpPostBLL {

	private int status;
	private int recommend_num;
	/**
	 * Stays null, not empty, when the response has no "data" array or the whole string fails to
	 * parse.
	 */
	private List<TitleItemDataModel> data;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setRecommend_num(int recommend_num) {
		this.recommend_num = recommend_num;
	}

	public int getRecommend_num() {
		return this.recommend_num;
	}

	public void setData(List<TitleItemDataModel> data) {
		this.data = data;
	}

	public List<TitleItemDataModel> getData() {
		return this.data;
	}

	/**
	 * Declared as an inner, non-static class so its constructor can call the inherited JSON
	 * helpers through the enclosing instance, which means an item can only be created from an
	 * outer object.
	 */
	public class TitleItemDataModel {
		private String cateid;
		private String catename;
		private String picture;
		private String scale;
		
		/**
		 * A null object leaves all four fields null; otherwise each key is read with "" passed as
		 * the fallback.
		 */
		public TitleItemDataModel(JSONObject pJsonObject) {
			if (pJsonObject != null) {
				try {
					this.cateid = JsonObjectToString(pJsonObject, "cateid", "");
					this.catename = JsonObjectToString(pJsonObject, "catename", "");
					this.picture = JsonObjectToString(pJsonObject, "picture", "");
					this.scale = JsonObjectToString(pJsonObject, "scale", "");
				} catch (Exception ex) {
				}
			}
		}

		public void setCateid(String cateid) {
			this.cateid = cateid;
		}

		public String getCateid() {
			return this.cateid;
		}

		public void setCatename(String catename) {
			this.catename = catename;
		}

		public String getCatename() {
			return this.catename;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getPicture() {
			return this.picture;
		}

		public void setScale(String scale) {
			this.scale = scale;
		}

		public String getScale() {
			return this.scale;
		}

	}

	public SpecialMainListTitleDataModel(String pJsonStr) {
		try {
			JSONObject data = new JSONObject(pJsonStr);
			if (data != null) {
				this.setStatus(JsonObjectToInt(data, "status", 0));
				this.setRecommend_num(JsonObjectToInt(data, "recommend_num", 0));

				// Kept in its own try so that a missing or malformed "data" array still leaves
				// status and recommend_num set.
				try {
					JSONArray dataArray = data.getJSONArray("data");
					if (dataArray != null) {
						this.data = new ArrayList<TitleItemDataModel>();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject object = dataArray.getJSONObject(i);
							// org.json's getJSONObject throws when an element is not an object,
							// which ends the loop and keeps only the items added before it.
							if (object != null)
								this.data.add(new TitleItemDataModel(object));
						}
					}
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
		}
	}
}
