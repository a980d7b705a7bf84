/*
 * Builds an in-memory tree of brand and product categories from one JSON response string, all
 * inside the constructor. The "Brand" array becomes a list of brand groups, and each group holds
 * its own brand entries. The "data" array becomes category trees, and of these only the entries
 * whose top name is "功效" or "分类" are kept, in effectCategory and classCategory. Each step swallows
 * its own exceptions, so a malformed section leaves its fields empty or null without stopping the
 * rest of the parse. The nested models are inner classes, so they take their outer instance from
 * this constructor.
 */
package com.WelvoNex.BuyShop;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeiFuProductCategoriesModel extends HttpPostBLL {
	ArrayList<MeiFuProduct_BrandCategoriesModel> BrandCategories;
	MeiFuProduct_Categories_CategoryModel effectCategory;
	MeiFuProduct_Categories_CategoryModel classCategory;
	public MeiFuProductCategoriesModel(String jsonString) {
		JSONObject jsonObject=null;
		JSONArray brandArray;
		try {
			jsonObject = new JSONObject(jsonString);
			// The list is created only after the string parses as JSON. An unparsable string
			// therefore leaves BrandCategories null, while a missing "Brand" array leaves it
			// empty.
			BrandCategories = new ArrayList<MeiFuProductCategoriesModel.MeiFuProduct_BrandCategoriesModel>();
			brandArray = jsonObject.getJSONArray("Brand");
		} catch (Exception e) {
			// without valid JSON or a "Brand" array nothing else is parsed
			return;
		}
		
		// A bad brand entry ends the loop, but the groups added before it are kept.
		try {
			for (int i = 0; i < brandArray.length(); i++) {
				JSONObject object = brandArray.getJSONObject(i);
				BrandCategories.add(new MeiFuProduct_BrandCategoriesModel(object));
			}
		} catch (Exception e) {
		}
		
		try {
			ArrayList<MeiFuProduct_Categories_CategoryModel> tmpClassCategories = new ArrayList<MeiFuProductCategoriesModel.MeiFuProduct_Categories_CategoryModel>();
			
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				tmpClassCategories.add(new MeiFuProduct_Categories_CategoryModel(object));
			}
			
				// A top-level category whose name matches neither string is dropped. If two share
				// a name the later one wins, and with no match the field stays null.
				for (int i = 0; i < tmpClassCategories.size(); i++) {
					if (tmpClassCategories.get(i).master.CategoryName.equals("功效")) {
						effectCategory=tmpClassCategories.get(i);
					} else if (tmpClassCategories.get(i).master.CategoryName.equals("分类")) {
						classCategory=tmpClassCategories.get(i);
					}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * One brand group: id, name and description, which default to 0 and "" when a key is absent,
	 * plus the brands listed under its "Brands" array.
	 */
	public class MeiFuProduct_BrandCategoriesModel extends HttpPostBLL {
		int CategoryId;
		String CategoryName;
		String Description;
		
		ArrayList<MeiFuProduct_BrandCategories_BrandModel> brandList;
		public MeiFuProduct_BrandCategoriesModel(JSONObject jsonObject) {
			CategoryId=JsonObjectToInt(jsonObject, "CategoryId", 0);
			CategoryName=JsonObjectToString(jsonObject, "CategoryName", "");
			Description=JsonObjectToString(jsonObject, "Description", "");
			
			brandList =new ArrayList<MeiFuProductCategoriesModel.MeiFuProduct_BrandCategories_BrandModel>();
			// Any failure while reading "Brands" leaves brandList holding the entries parsed so
			// far, never null.
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("Brands");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					brandList.add(new MeiFuProduct_BrandCategories_BrandModel(object));
				}
			} catch (Exception e) {
			}
		}
	}
	
	public class MeiFuProduct_BrandCategories_BrandModel extends HttpPostBLL {
		int BrandId;
		String BrandName;
		String BrandImage;
		String BrandArea;
		int ShowStyle;
		String BrandDescription;
		public MeiFuProduct_BrandCategories_BrandModel(JSONObject jsonObject) {
			BrandId=JsonObjectToInt(jsonObject, "BrandId", 0);
			BrandName=JsonObjectToString(jsonObject, "BrandName", "");
			BrandImage=JsonObjectToString(jsonObject, "BrandImage", "");
			BrandArea=JsonObjectToString(jsonObject, "BrandArea", "");
			ShowStyle=JsonObjectToInt(jsonObject, "ShowStyle", 0);
			BrandDescription=JsonObjectToString(jsonObject, "BrandDescription", "");
		}
	}
	/**
	 * Wraps one top-level category tree. Among its direct children it picks the three named ones
	 * and takes each one's own children as the list; a name that is not found leaves that list
	 * null.
	 */
	public class MeiFuProduct_Categories_CategoryModel extends HttpPostBLL {
		
		MeiFuProduct_Categories_CategoryRootModel master;
		ArrayList<MeiFuProduct_Categories_CategoryRootModel> hufu;
		ArrayList<MeiFuProduct_Categories_CategoryRootModel> caizhuang;
		ArrayList<MeiFuProduct_Categories_CategoryRootModel> xihufa;
		public MeiFuProduct_Categories_CategoryModel(JSONObject jsonObject) {
			try {
				master = new MeiFuProduct_Categories_CategoryRootModel(jsonObject);
				for (int i = 0; i < master.categoryList.size(); i++) {
					if (master.categoryList.get(i).CategoryName.equals("护肤区")) {
						hufu= master.categoryList.get(i).categoryList;
					} else if (master.categoryList.get(i).CategoryName.equals("彩妆区")) {
						caizhuang = master.categoryList.get(i).categoryList;
					} else if (master.categoryList.get(i).CategoryName.equals("洗护发")) {
						xihufa = master.categoryList.get(i).categoryList;
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Recursive node: each object in a "data" array becomes a child node, so the nesting depth in
	 * the JSON matches the depth of categoryList.
	 */
	public class MeiFuProduct_Categories_CategoryRootModel extends HttpPostBLL {
		
		String CategoryName;
		String Logo;
		ArrayList<MeiFuProduct_Categories_CategoryRootModel> categoryList;
		public MeiFuProduct_Categories_CategoryRootModel(JSONObject jsonObject) {
			CategoryName=JsonObjectToString(jsonObject, "CategoryName", "");
			Logo=JsonObjectToString(jsonObject, "Logo", "");
			categoryList = new ArrayList<MeiFuProductCategoriesModel.MeiFuProduct_Categories_CategoryRootModel>();
			try {
				// org.json's getJSONArray throws when the key is absent, so a leaf node ends with
				// an empty categoryList through the catch and not through the null check.
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				if (jsonArray!=null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						categoryList.add(new MeiFuProduct_Categories_CategoryRootModel(object));
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
