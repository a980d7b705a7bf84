/*
 * Parses one JSON reply into a status code, a hasmore flag and a single SingleData record. The
 * constructor reads status and hasmore first, then walks the data array and builds a SingleData
 * for each object in it. Each new record replaces the previous one, so only the last element is
 * kept. SingleData copies sixteen string fields from one JSON object through the inherited
 * JsonObjectToString and exposes them through getters and setters.
 */
package com.WelvoNex.Special;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleSpecialData extends HttpPostBLL {
	
	private int status;
	private boolean hasmore;
	private SingleData data;
	
	
	/**
	 * If the text does not parse, the constructor returns at once and the fields keep Java
	 * defaults: status 0, hasmore false and data null. hasmore is therefore true by default only
	 * for replies that parse but lack the key. The array step has its own try, so a reply with no
	 * data array still keeps status and hasmore, while data stays null because getJSONArray
	 * throws.
	 */
	public SingleSpecialData(String pJsonStr){
		JSONObject nData = null;
		try {
			     nData = new JSONObject(pJsonStr);
				if (nData ==null) {
					return;
				}
				setStatus( JsonObjectToInt(nData, "status", 0));
				setHasmore(JsonObjectToBoolean(nData, "hasmore", true));
		} catch (Exception e) {
			return;
		}	
		
				try {
					JSONArray nRoot = nData.getJSONArray("data");
					if (nRoot != null) {
						// Each pass overwrites data; with an array of three objects, data ends up
						// built from the third.
						for (int j = 0; j < nRoot.length(); j++) {
							JSONObject nJsonObject = nRoot.getJSONObject(j);
							if (nJsonObject != null) {
								data = new SingleData(nJsonObject);
							}
						}
					}
				} catch (Exception e) {
				}
	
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

	public void setData(SingleData data) {
		this.data = data;
	}

	public SingleData getData() {
		return data;
	}



	/**
	 * Non-static inner class, so code outside needs an existing SingleSpecialData to create one,
	 * as the constructor above has.
	 */
	public class SingleData {
		
		private String cateid;
		private String title;
		private String count_view;
		private String count_comment;
		private String path;
		private String photo;
		private String articleid;
		private String username;
		private String show;
		private String share;
		private String ali_trackid;
		private String upath;
		private String face;
		private String nickname;
		private String describe;
		private String content;

		/**
		 * A null pJsonObject leaves all sixteen fields null. Otherwise each field is read with ""
		 * as the fallback given to JsonObjectToString. An exception part-way stops the copying and
		 * leaves that field and every later one null.
		 */
		public SingleData(JSONObject pJsonObject){
			if (pJsonObject != null) {
				try {
					this.cateid = JsonObjectToString(pJsonObject,"cateid","");
					this.title = JsonObjectToString(pJsonObject,"title","");
					this.count_view = JsonObjectToString(pJsonObject,"count_view","");
					this.count_comment = JsonObjectToString(pJsonObject,"count_comment","");
					this.path = JsonObjectToString(pJsonObject,"path","");
					this.photo = JsonObjectToString(pJsonObject,"photo","");
					this.articleid = JsonObjectToString(pJsonObject,"articleid","");
					this.username = JsonObjectToString(pJsonObject,"username","");
					this.show = JsonObjectToString(pJsonObject,"show","");
					this.share = JsonObjectToString(pJsonObject,"share","");
					this.ali_trackid = JsonObjectToString(pJsonObject,"ali_trackid","");
					this.upath = JsonObjectToString(pJsonObject,"upath","");
					this.face = JsonObjectToString(pJsonObject,"face","");
					this.nickname = JsonObjectToString(pJsonObject,"nickname","");
					this.describe = JsonObjectToString(pJsonObject,"describe","");
					this.content = JsonObjectToString(pJsonObject,"content","");
				} catch (Exception e) {
				}
			} 
		}
		
		    /**
		     * Plain accessors with no checks, so a setter can put null or "" in place of a parsed
		     * value.
		     */
		    public  String getAli_trackid() {
			return ali_trackid;
		}
		public  void setAli_trackid(String ali_trackid) {
			this.ali_trackid = ali_trackid;
		}
		public  String getUpath() {
			return upath;
		}
		public  void setUpath(String upath) {
			this.upath = upath;
		}
		public  String getFace() {
			return face;
		}
		public  void setFace(String face) {
			this.face = face;
		}
		public  String getNickname() {
			return nickname;
		}
		public  void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public  String getContent() {
			return content;
		}
		public  void setContent(String content) {
			this.content = content;
		}
		public  String getDescribe() {
			return describe;
		}
		public  void setDescribe(String describe) {
			this.describe = describe;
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
			public void setUsername(String username) {
				this.username = username;
			}
			public String getUsername() {
				return username;
			}
			public void setShow(String show) {
				this.show = show;
			}
			public String getShow() {
				return show;
			}
			public void setShare(String share) {
				this.share = share;
			}
			public String getShare() {
				return share;
			}

	 }
}
