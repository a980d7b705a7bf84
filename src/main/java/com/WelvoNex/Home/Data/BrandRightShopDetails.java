/*
 * Parses a brand shop page: an int status, a logo, a coupon flag, a hasmore flag and a list of
 * products. The expected order is the constructor for the first page, then AddData for each
 * further page, which appends products and refreshes only hasmore. RemoveAll empties the list in
 * place. Each product is a BrandRightProductDetails read through the inherited JSON helpers with
 * "" or 0 defaults.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandRightShopDetails extends HttpPostBLL {

	private int status; // 提示
	private boolean existshopcoupon; // 是否优惠券
	private String logo; // 品牌
	private boolean hasmore; // 判断是否滑动到了底部
	private List<BrandRightProductDetails> data;

	public BrandRightShopDetails(String pJsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				// status defaults to 0 and existshopcoupon to false when their keys are missing.
				this.setStatus(JsonObjectToInt(jsonObject, "status", 0));
				this.setLogo(JsonObjectToString(jsonObject, "logo", ""));
				this.setExistshopcoupon(JsonObjectToBoolean(jsonObject,
						"existshopcoupon", false));
				// hasmore defaults to true, so a response lacking the key still reports another
				// page.
				this.setHasmore(JsonObjectToBoolean(jsonObject, "hasmore", true));
			} else {
				return;
			}
		} catch (Exception exception) {
			// On unparseable input, the constructor returns with data null and the other fields at
			// their Java defaults.
			return;
		}

		try {
			// A missing "data" key throws and is caught, leaving data null. If an element fails to
			// parse, the elements read before it are kept.
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			if (null != _DataArray) {
				data = new ArrayList<BrandRightShopDetails.BrandRightProductDetails>();
				for (int i = 0; i < _DataArray.length(); i++) {
					JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
					if (null != _ModelTempJson) {
						data.add(new BrandRightProductDetails(_ModelTempJson));
					}
				}
			}
		} catch (Exception exception) {

		}
	}
	
	/**
	 * Appends the next page of products. For example, a first page of 10 items followed by an
	 * AddData call with 10 more leaves 20 entries in data. Status, logo and existshopcoupon keep
	 * their first-page values.
	 */
	public void AddData(String pJsonStr)
	{
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null != jsonObject) {
				// The list is created here if it is still null, so appending works even when the
				// constructor found no "data" array.
				if (null == data) {
					data = new ArrayList<BrandRightShopDetails.BrandRightProductDetails>();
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
			if (null != _DataArray) {
				for (int i = 0; i < _DataArray.length(); i++) {
					JSONObject _ModelTempJson = _DataArray.getJSONObject(i);
					if (null != _ModelTempJson) {
						data.add(new BrandRightProductDetails(_ModelTempJson));
					}
				}
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Removes every element from the list in place; data must already exist, which is the case
	 * after the constructor read a "data" array or AddData ran.
	 */
	public void RemoveAll() {
		data.removeAll(data);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setExistshopcoupon(boolean existshopcoupon) {
		this.existshopcoupon = existshopcoupon;
	}

	public boolean getExistshopcoupon() {
		return existshopcoupon;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo() {
		return logo;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public boolean getHasmore() {
		return hasmore;
	}

	public void setData(List<BrandRightProductDetails> data) {
		this.data = data;
	}

	public List<BrandRightProductDetails> getData() {
		return data;
	}

	/**
	 * One product row. cid is read as an int with default 0, while price stays a string exactly as
	 * sent.
	 */
	public class BrandRightProductDetails {

		private String category_name; 
		private int cid; 
		private String open_iid; 
		private String pict_url; 
		private String price; 
		private String title; 

		public BrandRightProductDetails(JSONObject pJsonObject) {
			if (null != pJsonObject) {
				this.category_name = JsonObjectToString(pJsonObject,
						"category_name", "");
				this.cid = JsonObjectToInt(pJsonObject, "cid", 0);
				this.open_iid = JsonObjectToString(pJsonObject, "open_iid", "");
				this.pict_url = JsonObjectToString(pJsonObject, "pict_url", "");
				this.price = JsonObjectToString(pJsonObject, "price", "");
				this.title = JsonObjectToString(pJsonObject, "title", "");
			}
		}

		public void setCategory_name(String category_name) {
			this.category_name = category_name;
		}

		public String getCategory_name() {
			return category_name;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}

		public int getCid() {
			return cid;
		}

		public void setOpen_iid(String open_iid) {
			this.open_iid = open_iid;
		}

		public String getOpen_iid() {
			return open_iid;
		}

		public void setPict_url(String pict_url) {
			this.pict_url = pict_url;
		}

		public String getPict_url() {
			return pict_url;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPrice() {
			return price;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

	}
}
