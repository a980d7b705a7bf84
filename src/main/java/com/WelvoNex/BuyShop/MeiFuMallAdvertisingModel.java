/*
 * Parses a paged ad response into header fields and a list of ad entries, each holding its own
 * list of recommended products. The constructor and AddAdvertising_Info run the same parsing. Each
 * call overwrites the header fields with the latest response and appends its "data" entries to
 * Advertising_InfoList. Parse errors are caught silently, so whatever was read before the failure
 * is kept.
 */
package com.WelvoNex.BuyShop;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城多个广告数据处理
 */
public class MeiFuMallAdvertisingModel extends HttpPostBLL {
	/**
	 * Each parse overwrites these header values; the JSON helpers are called with "" or 0 as their
	 * last argument.
	 */
	String msg = "";
	int code = 0;
	int TotalRecords = 0;
	int PageCount = 0;
	int PageIndex = 0;
	/**
	 * Stays null until a parse reaches the point where it is created, so the no-argument
	 * constructor leaves it null.
	 */
	ArrayList<MeiFuMallAdvertising_InfoModel> Advertising_InfoList;

	public MeiFuMallAdvertisingModel() {

	}

	public MeiFuMallAdvertisingModel(String pJsonData) {

		// Invalid JSON or a missing "data" key throws inside this block and is caught. Header
		// values already read, and any entries added before the failure, stay in place.
		try {
			JSONObject data = new JSONObject(pJsonData);
			msg = JsonObjectToString(data, "msg", "");
			code = JsonObjectToInt(data, "code", 0);
			TotalRecords = JsonObjectToInt(data, "TotalRecords", 0);
			PageCount = JsonObjectToInt(data, "PageCount", 0);
			PageIndex = JsonObjectToInt(data, "PageIndex", 0);
			if (Advertising_InfoList == null) {
				Advertising_InfoList = new ArrayList<MeiFuMallAdvertising_InfoModel>();
			}
			JSONArray jsonArray = data.getJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Advertising_InfoList
							.add(new MeiFuMallAdvertising_InfoModel(object));
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 追加多个广告数据
	 */
	public void AddAdvertising_Info(String pJsonData) {

		try {
			JSONObject data = new JSONObject(pJsonData);
			msg = JsonObjectToString(data, "msg", "");
			code = JsonObjectToInt(data, "code", 0);
			TotalRecords = JsonObjectToInt(data, "TotalRecords", 0);
			PageCount = JsonObjectToInt(data, "PageCount", 0);
			PageIndex = JsonObjectToInt(data, "PageIndex", 0);
			if (Advertising_InfoList == null) {
				Advertising_InfoList = new ArrayList<MeiFuMallAdvertising_InfoModel>();
			}
			JSONArray jsonArray = data.getJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Advertising_InfoList
							.add(new MeiFuMallAdvertising_InfoModel(object));
				}
			}
		} catch (Exception e) {

		}

	}

 
	/**
	 * 广告信息实体类
	 */
	public class MeiFuMallAdvertising_InfoModel extends HttpPostBLL {
	    
		/*** 类型 */
		String type = "";
		/**
		 * 名称
		 */
		String title = "";
		/**
		 * 广告图片
		 */
		String pic = "";
		String path = "";
		String object = "";
		String scale = "";
		String act = "";
		/**
		 * 推荐产品列表
		 * */
		ArrayList<MeiFuMallAdvertising_ProductModel> ProductList;

		public MeiFuMallAdvertising_InfoModel(JSONObject data) {

			this.type = JsonObjectToString(data, "type", "");
			this.title = JsonObjectToString(data, "title", "");
			this.pic = JsonObjectToString(data, "pic", "");
			this.path = JsonObjectToString(data, "path", "");
			this.object = JsonObjectToString(data, "object", "");
			this.scale = JsonObjectToString(data, "scale", "");
			this.act = JsonObjectToString(data, "act", "");
			// The product list is created before parsing, so it is never null. A missing or
			// malformed "product" array is caught and leaves the list empty or partly filled.
			this.ProductList = new ArrayList<MeiFuMallAdvertising_ProductModel>();
			try {
				JSONArray jsonArray = data.getJSONArray("product");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					this.ProductList
							.add(new MeiFuMallAdvertising_ProductModel(object));
				}

			}catch(Exception e){
				
			}
		}

	}

	/**
	 * 推荐产品实体类
	 */
	public class MeiFuMallAdvertising_ProductModel extends HttpPostBLL{
      int    Amount;	
      String Attribute;	
      int BrandId;	
      String BrandLogo;	
      String BrandName;	
      int Hittimes;	
      String ImagePath;	
      int LikeTimes;	
      String MicroProductId;	
      String Name;	
      int OpenType;	
      long ProductId;	
      String Remark;	
      long cid;	
      String mall;	
      String nick;	
      String open_id;	
      String open_iid;	
      String pic_url;	
      String price;	
      String price_wap;	
      String reserve_price;	
      String shop_name;	
      String title;	
      String tk_rate;

		/**
		 * Has no try block of its own; each key is read through the inherited helpers, with "", 0
		 * or 0L as the last argument.
		 */
		public MeiFuMallAdvertising_ProductModel(JSONObject data) {
 
		 
		Amount = JsonObjectToInt(data, "Amount", 0);
		Attribute = JsonObjectToString(data, "Attribute", "");
		BrandId = JsonObjectToInt(data, "BrandId", 0);
		BrandLogo = JsonObjectToString(data, "BrandLogo", "");
		BrandName = JsonObjectToString(data, "BrandName", "");
		Hittimes = JsonObjectToInt(data, "Hittimes", 0);
		ImagePath = JsonObjectToString(data, "ImagePath", "");
		LikeTimes  = JsonObjectToInt(data, "LikeTimes", 0);
		MicroProductId = JsonObjectToString(data, "MicroProductId", "");
		Name =JsonObjectToString(data, "Name", "");
		OpenType  = JsonObjectToInt(data, "OpenType", 0);
		ProductId = JsonObjectToLong(data, "ProductId", 0L); 
		Remark = JsonObjectToString(data, "Remark", "");
		cid = JsonObjectToLong(data, "cid", 0L);
		mall = JsonObjectToString(data, "mall", "");
		nick = JsonObjectToString(data, "nick", "");
		open_id = JsonObjectToString(data, "open_id", "");
		open_iid =JsonObjectToString(data, "open_iid", "");
		pic_url = JsonObjectToString(data, "pic_url", "");
		price = JsonObjectToString(data, "price", "");
		price_wap = JsonObjectToString(data, "price_wap", "");
		reserve_price  = JsonObjectToString(data, "reserve_price", "");
		shop_name = JsonObjectToString(data, "shop_name", "");
		title  = JsonObjectToString(data, "title", "");
		tk_rate = JsonObjectToString(data, "tk_rate", "");
		

		}

	}

}
