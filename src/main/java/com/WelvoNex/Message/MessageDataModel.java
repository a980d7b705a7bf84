/*
 * Parses a message list response into a status, a hasmore flag, a list of MessageData rows and an
 * optional list of AdvertisingModel entries. The constructor reads the top-level fields first,
 * then the "data" array, then hands the "advertisings" array to AddAdvertisingData, all inside one
 * inner try. Every MessageData field is a string read through the JSON helpers inherited from
 * HttpPostBLL. Parse errors are swallowed, so callers must check for null lists.
 */
package com.WelvoNex.Message;

import com.WelvoNex.BLL.HttpPostBLL;
import com.WelvoNex.Home.Data.AdvertisingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDataModel extends HttpPostBLL {

	private int status;
	private boolean hasmore;
	/**
	 * Null until AddAdvertisingData receives a non-null array.
	 */
	private List<AdvertisingModel> advertisings;

	public void setAdvertisings(List<AdvertisingModel> advertisings) {
		this.advertisings = advertisings;
	}

	public List<AdvertisingModel> getAdvertisings() {
		return this.advertisings;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public boolean getHasmore() {
		return this.hasmore;
	}

	/**
	 * Null when the response has no "data" array or fails to parse.
	 */
	private List<MessageData> data;

	public void setData(List<MessageData> data) {
		this.data = data;
	}

	public List<MessageData> getData() {
		return this.data;
	}

	/**
	 * Inner and non-static, so the constructor can call the enclosing object's inherited JSON
	 * helpers.
	 */
	public class MessageData {

		private String messageid;
		private String content;
		private String tourl;
		private String isread;
		private String addtime;
		private String open;
		private String title;
		private String path;
		private String photo;

		/**
		 * With a null object every field stays null; otherwise a missing key gets the "" passed as
		 * the fallback.
		 */
		public MessageData(JSONObject pJsonObject) {
			if (pJsonObject != null) {
				try {
					this.messageid = JsonObjectToString(pJsonObject, "messageid",
							"");
					this.content = JsonObjectToString(pJsonObject, "content", "");
					this.tourl = JsonObjectToString(pJsonObject, "tourl", "");
					this.isread = JsonObjectToString(pJsonObject, "isread", "");
					this.addtime = JsonObjectToString(pJsonObject, "addtime", "");
					this.open = JsonObjectToString(pJsonObject, "open", "");
					this.title = JsonObjectToString(pJsonObject, "title", "");
					this.path = JsonObjectToString(pJsonObject, "path", "");
					this.photo = JsonObjectToString(pJsonObject, "photo", "");
				} catch (Exception ex) {
				}
			}
		}

		public String getOpen() {
			return open;
		}

		public void setOpen(String open) {
			this.open = open;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setMessageid(String messageid) {
			this.messageid = messageid;
		}

		public String getMessageid() {
			return this.messageid;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getContent() {
			return this.content;
		}

		public void setTourl(String tourl) {
			this.tourl = tourl;
		}

		public String getTourl() {
			return this.tourl;
		}

		public void setIsread(String isread) {
			this.isread = isread;
		}

		public String getIsread() {
			return this.isread;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getAddtime() {
			return this.addtime;
		}

	}

	/**
	 * Replaces the list rather than appending to it. A null array leaves the current list
	 * untouched, and a non-object element stops the loop with the earlier entries kept.
	 */
	public void AddAdvertisingData(JSONArray dataArray) {
		try {
			if (dataArray != null) {
				this.advertisings = new ArrayList<AdvertisingModel>();
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject object = dataArray.getJSONObject(i);
					if (object != null)
						this.advertisings.add(new AdvertisingModel(object));
				}
			}
		} catch (Exception ex) {
		}
	}

	public MessageDataModel(String pJsonStr) {
		try {
			JSONObject data = new JSONObject(pJsonStr);
			if (data != null) {
				this.setStatus(JsonObjectToInt(data, "status", 0));
				// Defaults to true when the key is absent.
				this.setHasmore(JsonObjectToBoolean(data, "hasmore", true));
				try {
					// Shares a try with the advertisings read, so a missing "data" array skips the
					// advertisings as well, while status and hasmore stay set.
					JSONArray dataArray = data.getJSONArray("data");
					if (dataArray != null) {
						this.data = new ArrayList<MessageData>();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject object = dataArray.getJSONObject(i);
							if (object != null)
								this.data.add(new MessageData(object));
						}
					}
					// Only reached once the data array has parsed without error; a missing key
					// throws here, so this path never calls AddAdvertisingData with null.
					JSONArray advertisingsArray = data
							.getJSONArray("advertisings");
					AddAdvertisingData(advertisingsArray);
				} catch (Exception ex) {
				}
			}
		} catch (Exception ex) {
		}
	}

}
