package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品牌店铺列表（每个店铺带几个商品），构造时读第一页，AddData 追加后面的页
 */
public class BrandRightDataModel extends HttpPostBLL {

	private String logo; // 店铺图片地址前缀
	private boolean hasmore; // 判断是否滑动到了底部
	private List<BrandShopModel> data;

	/**
	 * On invalid JSON every field keeps its Java default; a missing "data" array leaves data null.
	 */
	public BrandRightDataModel(String pJsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			logo = JsonObjectToString(jsonObject, "logo", "");
			hasmore = JsonObjectToBoolean(jsonObject, "hasmore", true);
		} catch (Exception exception) {
			return;
		}

		try {
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			data = new ArrayList<BrandShopModel>();
			for (int i = 0; i < _DataArray.length(); i++) {
				data.add(new BrandShopModel(_DataArray.getJSONObject(i)));
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Appends the next page to the same list (created if null) and refreshes hasmore only.
	 * Invalid JSON changes nothing.
	 */
	public void AddData(String pJsonStr) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(pJsonStr);
			if (null == data) {
				data = new ArrayList<BrandShopModel>();
			}
			hasmore = JsonObjectToBoolean(jsonObject, "hasmore", true);
		} catch (Exception exception) {
			return;
		}

		try {
			JSONArray _DataArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < _DataArray.length(); i++) {
				data.add(new BrandShopModel(_DataArray.getJSONObject(i)));
			}
		} catch (Exception exception) {

		}
	}

	/**
	 * Empties the list in place, so a list held from getData also becomes empty.
	 */
	public void RemoveAll() {
		data.removeAll(data);
	}

	public String getLogo() {
		return logo;
	}

	public boolean getHasmore() {
		return hasmore;
	}

	public List<BrandShopModel> getData() {
		return data;
	}

	public class BrandShopModel {
		private String nick; // 店铺名
		private String sid; // 店铺ID
		private String pic_path; // 店铺图片（接在 logo 后面）
		private List<HomeProductModel> data = new ArrayList<HomeProductModel>();

		/**
		 * A missing "data" array leaves the product list empty.
		 */
		public BrandShopModel(JSONObject pJsonObject) {
			if (null != pJsonObject) {
				this.nick = JsonObjectToString(pJsonObject, "nick", "");
				this.sid = JsonObjectToString(pJsonObject, "sid", "");
				this.pic_path = JsonObjectToString(pJsonObject, "pic_path", "");
				try {
					JSONArray _DataArray = pJsonObject.getJSONArray("data");
					for (int i = 0; i < _DataArray.length(); i++) {
						data.add(new HomeProductModel(_DataArray.getJSONObject(i)));
					}
				} catch (Exception exception) {

				}
			}
		}

		public String getNick() {
			return nick;
		}

		public String getSid() {
			return sid;
		}

		public String getPic_path() {
			return pic_path;
		}

		public List<HomeProductModel> getData() {
			return data;
		}
	}
}
