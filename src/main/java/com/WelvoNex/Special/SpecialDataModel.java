/*
 * Parses a JSON response into a page of article items, a few header fields and an advertisement
 * list, and can append later pages into the same item list. The constructor reads the scalar
 * fields first, then the "data" and "advertisings" arrays, each stage in its own try block, so a
 * failure in the second stage keeps the scalars already set. AddData reuses the same item parsing
 * for later pages and updates only hasmore and the list, while RemoveAll clears the list in place.
 * Each item is a SpecialItemData built from one JSON object with the reader helpers inherited from
 * HttpPostBLL.
 */
package com.WelvoNex.Special;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.Home.Data.AdvertisingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialDataModel extends HttpPostBLL{

	private String show;
	
	private String share;
	
	/**
	 * Set from the response's hasmore key; the constructor and AddData both pass true as the
	 * default value for this key.
	 */
	private boolean hasmore;
	
	private int status;

	/**
	 * Null until the constructor or AddData parses a response that reaches the item stage.
	 */
	private List<SpecialItemData> data;
	
	/**
	 * 广告
	 */
	private List<AdvertisingModel> advertisings;

	public List<AdvertisingModel> getAdvertisings() {
		return advertisings;
	}

	public void setAdvertisings(List<AdvertisingModel> advertisings) {
		this.advertisings = advertisings;
	}	
	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
	
	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public boolean getHasmore() {
		return hasmore;
	}

	public void setData(List<SpecialItemData> data) {
		this.data = data;
	}

	public List<SpecialItemData> getData() {
		return data;
	}
	
	/**
	 * 
	 * @param pJsonStr jsonobject
	 */
	public SpecialDataModel(String pJsonStr) {
		JSONObject jsonObject;
		// A string that is not a JSON object throws here and the constructor returns, leaving
		// status at 0, hasmore false and the strings and lists null.
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (jsonObject == null)
				return;

			// The JSON keys differ from the field names: articleshow feeds show and articleshare
			// feeds share.
			setStatus(JsonObjectToInt(jsonObject, "status", 0));
			setShow(JsonObjectToString(jsonObject, "articleshow", ""));
			setShare(JsonObjectToString(jsonObject, "articleshare", ""));
			setHasmore(JsonObjectToBoolean(jsonObject, "hasmore", true));
			
			
		} catch (Exception ex) {
			return;
		}
		
		// A failure while reading the arrays leaves status, show, share and hasmore as already set
		// by the block above.
		try {
			// org.json's getJSONArray throws when the key is missing, which skips the rest of this
			// block, so a response without data also leaves advertisings unset.
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			if (jsonArray != null) {
				// A fresh list replaces any previous one, and entries keep the array order.
				data = new ArrayList<SpecialItemData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					if (object != null)
						data.add(new SpecialItemData(object));
				}
			}
			 JSONArray  advertisingsjsonArray=jsonObject.getJSONArray("advertisings");
			 AddAdvertisingData(advertisingsjsonArray);
		} catch (Exception ex) {
			
		}

	}
	
	/**
	 * Replaces advertisings with a new list built from the array; a null array leaves the current
	 * list untouched, and an element that fails to parse ends the loop while keeping the entries
	 * added before it.
	 */
	public void AddAdvertisingData(JSONArray jsonArray)
	{
		try {
		 if (jsonArray != null) {
			 advertisings = new ArrayList<AdvertisingModel>();
			 for (int i = 0; i < jsonArray.length(); i++) {
			 JSONObject object = jsonArray.getJSONObject(i);
			 if (object != null)
				advertisings.add(new AdvertisingModel(object));
		   }
		}
	 } catch (Exception ex) {
			
	 }
	}

	/**
	 * Appends the items of a further page to the existing list; status, show, share and
	 * advertisings keep their values.
	 */
	public void AddData(String pJsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (jsonObject == null)
				return;
			
			// Creates the list when the constructor never got a data array, so appending still
			// works on a model built from an incomplete response.
			if(data==null)
			{
				data=new ArrayList<SpecialItemData>();
			}
			// Overwritten on each page, so the value reflects the most recent page read.
			hasmore = JsonObjectToBoolean(jsonObject, "hasmore", true);
		} catch (Exception ex) {
			return;
		}
		
		
		try {			
			JSONArray jsonArray=jsonObject.getJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					if (object != null)
						data.add(new SpecialItemData(object));
				}
			}
		} catch (Exception ex) {
			
		}	

	}	

	/**
	 * Empties the list in place, so any adapter holding the same list reference sees it empty too.
	 */
	public void RemoveAll() {
		data.removeAll(data);
	}

	/**
	 * Non-static inner class, which lets its constructor call the JSON helpers that the outer
	 * model inherits from HttpPostBLL.
	 */
	public class SpecialItemData {
		private String cateid;
		private String title;
		private String count_view;
		private String count_comment;
		private String path;
		private String photo;
		private String articleid;
		private String scale;
		private String describe;
		private String gaiyao;
		private String content;
		private String face;
		private String upath;
		private String nickname;
		private String isaudit;
		private String addtime;
		
		

		public String getIsaudit() {
			return isaudit;
		}

		public void setIsaudit(String isaudit) {
			this.isaudit = isaudit;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getUpath() {
			return upath;
		}

		public void setUpath(String upath) {
			this.upath = upath;
		}

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getGaiyao() {
			return gaiyao;
		}

		public void setGaiyao(String gaiyao) {
			this.gaiyao = gaiyao;
		}

		public String getDescribe() {
			return describe;
		}

		public void setDescribe(String describe) {
			this.describe = describe;
		}

		public String getScale() {
			return scale;
		}

		public void setScale(String scale) {
			this.scale = scale;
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

		public void setCount_view(String count_view) {
			this.count_view = count_view;
		}

		public String getCount_view() {
			return count_view;
		}

		public void setCount_comment(String count_comment) {
			this.count_comment = count_comment;
		}

		public String getCount_comment() {
			return count_comment;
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

		public void setArticleid(String articleid) {
			this.articleid = articleid;
		}

		public String getArticleid() {
			return articleid;
		}

		/**
		 * Reads each field from its key in order; the first seven default to an empty string and
		 * the rest to the string "0". If a read throws partway, every field after that point stays
		 * null.
		 */
		public SpecialItemData(JSONObject pJsonObject) {
			if (pJsonObject != null) {
				try {
					cateid = JsonObjectToString(pJsonObject, "cateid", "");
					title = JsonObjectToString(pJsonObject, "title", "");
					count_view = JsonObjectToString(pJsonObject, "count_view",
							"");
					count_comment = JsonObjectToString(pJsonObject,
							"count_comment", "");
					path = JsonObjectToString(pJsonObject, "path", "");
					photo = JsonObjectToString(pJsonObject, "photo", "");
					articleid = JsonObjectToString(pJsonObject, "articleid", "");
					scale = JsonObjectToString(pJsonObject, "scale", "0");
					describe = JsonObjectToString(pJsonObject, "describe", "0");
					gaiyao = JsonObjectToString(pJsonObject, "gaiyao", "0");
					content = JsonObjectToString(pJsonObject, "content", "0");
					face = JsonObjectToString(pJsonObject, "face", "0");
					upath = JsonObjectToString(pJsonObject, "upath", "0");
					nickname = JsonObjectToString(pJsonObject, "nickname", "0");
					isaudit = JsonObjectToString(pJsonObject, "isaudit", "0");
					addtime = JsonObjectToString(pJsonObject, "addtime", "0");
					
				} catch (Exception ex) {

				}
			}
		}

	}

}
