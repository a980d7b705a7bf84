/*
 * Flattens a two-level category response into one list of CategoriesProductModel. Each top-level
 * entry supplies a catename and a cateid, and each item in its nested "data" array becomes a
 * product tagged with that parent name and id. AddData appends further pages in the same way, and
 * RemoveAll empties the lists in place. CategoriesShopModel parses a single top-level entry into a
 * nested form instead of the flat one. All parse errors are swallowed.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesRightDataModel extends HttpPostBLL {
	private String status; // 提示
	private boolean hasmore; // 判断是否滑动到了底部

	private List<CategoriesShopModel> categoriesShopModel_list; // 分类实体

	public CategoriesRightDataModel(String pJsonStr) // 设置初始数据
	{
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				// The "status" value is stored through setMsg, so it is read back with getMsg, not
				// a status getter.
				this.setMsg(JsonObjectToString(jsonObject, "status", ""));
				// hasmore defaults to true when the key is absent.
				this.setHasmore(JsonObjectToBoolean(jsonObject, "hasmore", true));
			} else {
				return;
			}
		} catch (Exception exception) {
			return;
		}

		try {
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			if (null != _DataArray) {
				// Data is created only once the outer array has been read, so a response without
				// "data" leaves getData returning null.
				Data = new ArrayList<CategoriesRightDataModel.CategoriesProductModel>();
				for (int i = 0; i < _DataArray.length(); i++) {
					JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
					if (null != _ModelTempJson) {

						String tmpHeaderName = JsonObjectToString(_ModelTempJson, "catename", "");
						// For example, {"data":[{"catename":"A","cateid":5,"data":[{...},{...}]}]}
						// produces two products, both with header name "A" and header id 5. cateid
						// defaults to 0 when missing.
						long tmpHeaderId = JsonObjectToLong(_ModelTempJson, "cateid", 0L);
						
						// A top-level entry without its own "data" array throws here, which stops
						// the whole parse; products already added stay in Data.
						JSONArray tmpArray = _ModelTempJson.getJSONArray("data");
						
						for (int j = 0; j < tmpArray.length(); j++) {
							JSONObject tmpTempJson = tmpArray.getJSONObject(j);
							if (null != tmpTempJson) 
							{
								Data.add(new CategoriesProductModel(tmpTempJson, tmpHeaderName, tmpHeaderId));
							}
						}
					}
				}
			}
		} catch (Exception exception) {

		}

	}

	/**
	 * Makes sure both lists exist, refreshes hasmore, then appends the flattened products of the
	 * new page after the existing ones. The status message is left as it was.
	 */
	public void AddData(String pJsonStr) // 添加数据，用作上滑加载
	{
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				if (null == categoriesShopModel_list) {
					categoriesShopModel_list = new ArrayList<CategoriesRightDataModel.CategoriesShopModel>();
				}
				if (null == Data) {
					Data = new ArrayList<CategoriesRightDataModel.CategoriesProductModel>();
				}
				this.setHasmore(JsonObjectToBoolean(jsonObject, "hasmore", true));
			} else {
				return;
			}
		} catch (Exception exception) {
			return;
		}

		try {
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			// There is no null check on the array here; a missing "data" key throws and is caught,
			// leaving the lists unchanged.
			for (int i = 0; i < _DataArray.length(); i++) {
				JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
				if (null != _ModelTempJson) 
				{
					String tmpHeaderName = JsonObjectToString(_ModelTempJson, "catename", "");
					long tmpHeaderId = JsonObjectToLong(_ModelTempJson, "cateid", 0L);
					
					JSONArray tmpArray = _ModelTempJson.getJSONArray("data");
					
					for (int j = 0; j < tmpArray.length(); j++) {
						JSONObject tmpTempJson = tmpArray.getJSONObject(j);
						if (null != tmpTempJson) 
						{
							Data.add(new CategoriesProductModel(tmpTempJson, tmpHeaderName, tmpHeaderId));
						}
					}
				}
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Empties Data in place, so a list held from getData also becomes empty. Lists not created
	 * yet are left null.
	 */
	public void RemoveAll() {
		if (Data != null)
			Data.removeAll(Data);
		if (categoriesShopModel_list != null)
			categoriesShopModel_list.removeAll(categoriesShopModel_list);
	}

	public void setMsg(String msg) {
		this.status = msg;
	}

	public String getMsg() {
		return status;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public boolean getHasmore() {
		return hasmore;
	}

	/**
	 * Parses one top-level category while keeping its products nested in its own Data list,
	 * instead of the flat list of the enclosing class.
	 */
	public class CategoriesShopModel implements Serializable {
		private String cateid;
		private String catename;
		private String title;
		private String opentitle;

		private List<CategoriesProductModel> Data; // 数据子列表

		public CategoriesShopModel(JSONObject pJsonObject) {
			try {
				if (null != pJsonObject) {
					this.cateid = JsonObjectToString(pJsonObject, "cateid", "");
					this.catename = JsonObjectToString(pJsonObject, "catename",
							"");
					this.title = JsonObjectToString(pJsonObject, "title", "");
					this.opentitle = JsonObjectToString(pJsonObject,
							"opentitle", "");

					Data = new ArrayList<CategoriesRightDataModel.CategoriesProductModel>();

					JSONArray _DataArray = pJsonObject.getJSONArray("data");
					for (int i = 0; i < _DataArray.length(); i++) {
						JSONObject _ModelTempJson = _DataArray
								.getJSONObject(i);
						if (null != _ModelTempJson) {
							// cateid is kept as a string and converted here. For example, "12"
							// gives header id 12, but "" or non-numeric text throws
							// NumberFormatException. That exception is caught, so this category's
							// list keeps only the products added before it, and none if the first
							// conversion fails.
							Data.add(new CategoriesProductModel(_ModelTempJson,catename,Long.valueOf(cateid).longValue()));
						}
					}
				}
			} catch (Exception e) {

			}
		}

		public String getCateid() {
			return cateid;
		}

		public void setCateid(String cateid) {
			this.cateid = cateid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getOpentitle() {
			return opentitle;
		}

		public void setOpentitle(String opentitle) {
			this.opentitle = opentitle;
		}

		public void setCateName(String cateName) {
			this.catename = cateName;
		}

		public String getCateName() {
			return catename;
		}

		public void setData(List<CategoriesProductModel> Data) {
			this.Data = Data;
		}

		public List<CategoriesProductModel> getData() {
			return Data;
		}
	}

	/**
	 * The flat list shared by the constructor, AddData and RemoveAll, holding the products from
	 * all pages in arrival order.
	 */
	private List<CategoriesProductModel> Data; // 数据总列表

	public void setData(List<CategoriesProductModel> Data) {
		this.Data = Data;
	}

	public List<CategoriesProductModel> getData() {
		return Data;
	}

	/**
	 * One leaf category. Its headername and headerid come from the enclosing top-level entry, not
	 * from its own JSON.
	 */
	public class CategoriesProductModel {
		private String cateid;
		private String name;
		private String image;
		private String open;
		private String title;
		private String isshow;
		
		private String headername; // 对应的上级分类名称
		private long headerid; //对应的上级分类id
		
		public CategoriesProductModel(JSONObject pJsonObject,String pHeaderName,long pHeaderId) {
			try {
				if (null != pJsonObject) {
					this.cateid = JsonObjectToString(pJsonObject, "cateid", "");
					this.name = JsonObjectToString(pJsonObject, "name", "");
					this.image = JsonObjectToString(pJsonObject, "image", "");
					this.open = JsonObjectToString(pJsonObject, "open", "");
					this.title = JsonObjectToString(pJsonObject, "title", "");
					// isshow defaults to "0" when missing, unlike the other string fields, which
					// default to "".
					this.isshow = JsonObjectToString(pJsonObject, "isshow", "0");
					
					this.headername = pHeaderName;
					this.headerid = pHeaderId;
				}
			} catch (Exception e) {

			}
		}

 

		public String getIsshow() {
			return isshow;
		}

		public void setIsshow(String isshow) {
			this.isshow = isshow;
		}


		public String getCateid() {
			return cateid;
		}

		public void setCateid(String cateid) {
			this.cateid = cateid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getImage() {
			return image;
		}

		public void setOpen(String open) {
			this.open = open;
		}

		public String getOpen() {
			// open is null only when the constructor received a null object, and this getter turns
			// that into "".
			return open == null ? "" : open;
		}

		public void setHeaderName(String headername) {
			this.headername = headername;
		}

		public String getHeaderName() {
			// Returns "" when headername is null, which happens for a null JSON argument or a null
			// name passed in.
			return (headername == null ? "" : headername);
		}
		
		public void setHeaderId(long headerid) {
			this.headerid = headerid;
		}

		public long getHeaderId() {
			return headerid;
		}
	}
}
