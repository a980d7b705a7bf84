/*
 * Parses a brand category response into a status string, a hasmore flag and a list of
 * BrandCategory entries. updateLeftData later replaces the list contents from a new response,
 * keeping the same list object. Each BrandCategory reads its ids and titles through the inherited
 * JSON helpers and carries a selectState flag that starts false. Parse failures are swallowed,
 * leaving fields at their defaults or null.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandLeftDataModel extends HttpPostBLL {
	private String status; // 提示
	private Boolean hasmore; // 判断是否滑动到了底部
	private List<BrandCategory> data;

	public BrandLeftDataModel(String pJsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				this.setStatus(JsonObjectToString(jsonObject, "status", ""));
				// hasmore defaults to true when the key is missing, so a response without it
				// reports that more items remain.
				this.setHasmore(JsonObjectToBoolean(jsonObject, "hasmore", true));
			} else {
				return;
			}
		} catch (Exception exception) 
		{
			// A malformed JSON string returns here before data is created, so getData returns
			// null.
			return;
		}
		
		try {
			// getJSONArray throws when "data" is missing; the exception is caught, and data stays
			// null.
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			if (null != _DataArray) {
				data = new ArrayList<BrandCategory>();
				for (int i = 0; i < _DataArray.length(); i++) {
					JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
					if (null != _ModelTempJson) {
						data.add(new BrandCategory(_ModelTempJson));
					}
				}
			}
		} catch (Exception exception) {
 
		}
	}

	/**
	 * Empties the existing list in place, so a list reference obtained earlier from getData sees
	 * the new items, and creates the list if there was none. It then appends the categories from
	 * pJsonStr. Status and hasmore are not updated. If parsing fails, the list stays empty rather
	 * than keeping the old items.
	 */
	public void updateLeftData(String pJsonStr)
	{
		if (data!=null) {
			data.clear();
		}
		else {
			data=new ArrayList<BrandLeftDataModel.BrandCategory>();
		}
		try {
			JSONObject jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				JSONArray _DataArray = jsonObject.getJSONArray("data");
				if (null != _DataArray) {
					for (int i = 0; i < _DataArray.length(); i++) {
						JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
						if (null != _ModelTempJson) {
							data.add(new BrandCategory(_ModelTempJson));
						}
					}
				}
			} else {
				return;
			}
		} catch (Exception exception) 
		{
			 
		}
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setHasmore(Boolean hasmore) {
		this.hasmore = hasmore;
	}

	public Boolean getHasmore() {
		return hasmore;
	}

	public void setData(List<BrandCategory> data) {
		this.data = data;
	}

	public List<BrandCategory> getData() {
		return data;
	}

	/**
	 * A non-static inner class, so it needs an enclosing BrandLeftDataModel, which is also where
	 * the inherited JsonObjectToString comes from.
	 */
	public class BrandCategory {
		private String cateid;
		private String catename;
		private String title;
		private String opentitle;

		public BrandCategory(JSONObject pJsonObject) {
			if (null != pJsonObject) {
				try {
					this.cateid = JsonObjectToString(pJsonObject, "cateid", "");
					this.catename = JsonObjectToString(pJsonObject, "catename", "");
					this.title = JsonObjectToString(pJsonObject, "title", "");
					this.opentitle = JsonObjectToString(pJsonObject, "opentitle", "");
					// Every parsed category starts unselected; only setselectState changes this
					// flag. A null argument leaves it null.
					this.selectState = false;

				} catch (Exception e) {

				}

			}
		}

		private Boolean selectState;

		public void setselectState(Boolean state) {
			this.selectState = state;
		}

		public Boolean getselectState() {
			return selectState;
		}

		public void setCateId(String cateId) {
			this.cateid = cateId;
		}

		public String getCateId() {
			return cateid;
		}

		public void setCateName(String cateName) {
			this.catename = cateName;
		}

		public String getCateName() {
			return catename;
		}

	}

}
