/*
 * Parses one home-page JSON response into status text, share and detail strings, four search-box
 * hint strings, a hasmore flag, advertisements, products and a list of verifi strings. The
 * constructor fills all of these from the first page. AddData then merges a later page, replacing
 * advertisements through AddAdvertisingData and appending products through AddProductData. The
 * lists are created before any parsing, so even unparsable input leaves empty, non-null lists.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataModel extends HttpPostBLL
{

	/// <summary>
	/// 状态
	/// </summary>
	private String status;
	/// <summary>
	///文章分享信息
	/// </summary>
	private String articleshare;
	/// <summary>
	///文章详情信息
	/// </summary>
	private String articleshow;
	/// <summary>
	/// 是否还有数据
	/// </summary>
	private boolean hasmore;
	/**
	 * Replaced as a whole each time a merged response carries an advertisings array.
	 */
	private List<AdvertisingModel> advertisings;
	/**
	 * Grows across pages, since nothing in this class removes products from it.
	 */
	private List<HomeProductModel> data;

	public List<String> getProductverifi()
	{
		return productverifi;
	}

	public void setProductverifi(List<String> productverifi)
	{
		this.productverifi = productverifi;
	}

	/**
	 * Filled only by the constructor, with one string per object in the productverifi array.
	 */
	private List<String> productverifi;
	public String getHome_search_key()
	{
		return home_search_key;
	}
	public void setHome_search_key(String home_search_key)
	{
		this.home_search_key = home_search_key;
	}
	public String getFenlei_search_key()
	{
		return fenlei_search_key;
	}
	public void setFenlei_search_key(String fenlei_search_key)
	{
		this.fenlei_search_key = fenlei_search_key;
	}
	public String getPinpai_search_key()
	{
		return pinpai_search_key;
	}
	public void setPinpai_search_key(String pinpai_search_key)
	{
		this.pinpai_search_key = pinpai_search_key;
	}
	public String getHot_search_key()
	{
		return hot_search_key;
	}
	public void setHot_search_key(String hot_search_key)
	{
		this.hot_search_key = hot_search_key;
	}
	private String home_search_key;
	private String fenlei_search_key;
	private String pinpai_search_key;
	private String hot_search_key;
	


	/// <summary>
	///文章分享信息
	/// </summary>
	public String getArticleshare()
	{
		return articleshare;
	}

	public void setArticleshare(String articleshare)
	{
		this.articleshare = articleshare;
	}

	/// <summary>
	///文章详情信息
	/// </summary>
	public String getArticleshow()
	{
		return articleshow;
	}

	public void setArticleshow(String articleshow)
	{
		this.articleshow = articleshow;
	}

	/// <summary>
	/// 状态
	/// </summary>
	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	/// <summary>
	/// 是否有数据
	/// </summary>
	public void setHasmore(boolean pHasmore)
	{
		this.hasmore = pHasmore;
	}

	public boolean getHasmore()
	{
		return hasmore;
	}

	/// <summary>
	/// 广告信息
	/// </summary>
	public void setAdvertisings(List<AdvertisingModel> pAdvertisings)
	{
		this.advertisings = pAdvertisings;
	}

	public List<AdvertisingModel> getAdvertisings()
	{
		return advertisings;
	}

	/// <summary>
	/// 数据
	/// </summary>
	/// <param name="pData"></param>
	public void setData(List<HomeProductModel> pData)
	{
		this.data = pData;
	}

	public List<HomeProductModel> getData()
	{
		return data;
	}

	public HomeDataModel(String pJsonStr)
	{
		try {
			// Allocated before parsing, so the getters still return empty lists when new
			// JSONObject throws on bad input.
			advertisings = new ArrayList<AdvertisingModel>();
			data = new ArrayList<HomeProductModel>();
			productverifi = new ArrayList<String>();

			JSONObject jsonData = new JSONObject(pJsonStr);
			if (jsonData != null)
			{
				this.setStatus(this.JsonObjectToString(jsonData, "status", ""));
				this.setArticleshare(this.JsonObjectToString(jsonData, "articleshare", ""));
				this.setArticleshow(this.JsonObjectToString(jsonData, "articleshow", ""));


				// Each search hint passes the same keyword prompt string as its third argument,
				// rather than the empty string used for the fields above.
				this.setHome_search_key(this.JsonObjectToString(jsonData, "home_search_key","请输入关键字"));
				this.setFenlei_search_key(this.JsonObjectToString(jsonData, "fenlei_search_key","请输入关键字"));
				this.setPinpai_search_key(this.JsonObjectToString(jsonData, "pinpai_search_key","请输入关键字"));
				this.setHot_search_key(this.JsonObjectToString(jsonData, "hot_search_key","请输入关键字"));

				this.setHasmore(this.JsonObjectToBoolean(jsonData, "hasmore", true));
				//add广告数据
				JSONArray advertisingsArray = jsonData.optJSONArray("advertisings");
				// optJSONArray yields null when advertisings is absent or not an array.
				// AddAdvertisingData ignores null, so parsing continues to the products.
				this.AddAdvertisingData(advertisingsArray);

				// Unlike advertisings, data is required here: getJSONArray throws when it is
				// absent or not an array, ending the constructor in the empty catch.
				JSONArray dataArray = jsonData.getJSONArray("data");
				this.AddProductData(dataArray);


				// Read only when "data" was a present array; "advertisings" may be missing.
				JSONArray productregular = jsonData.getJSONArray("productverifi");
				if (productregular != null)
				{
					for (int i = 0; i < productregular.length(); i++)
					{
						// An entry that is not an object makes getJSONObject throw, which ends the
						// loop; strings added before it stay in the list.
						JSONObject object = productregular.getJSONObject(i);
						if (object != null)
						{
							productverifi.add(this.JsonObjectToString(object, "verifi", ""));
						}
					}
				}

			}

		}catch (Exception e){}
	}
		/// <summary>
		/// 加载数据
		/// </summary>
		/// <param name="pJsonStr"></param>
		public void AddData(String pJsonStr)
		{
			// Merges a later page. Advertisements are replaced only when the page carries an
			// advertisings array, hasmore is overwritten, and products are appended after those
			// already held.
			try
			{
				JSONObject data = new JSONObject(pJsonStr);
				if (data != null)
				{
					JSONArray advertisingsArray = data.optJSONArray("advertisings");
					this.AddAdvertisingData(advertisingsArray);
					// Among the scalar fields only hasmore is refreshed here; status, the hint
					// strings and productverifi keep their first-page values.
					hasmore = this.JsonObjectToBoolean(data, "hasmore",true);
					JSONArray dataArray = data.getJSONArray("data");
					this.AddProductData(dataArray);
				}
			}catch (Exception e){}
		}


		/**
		 * Clears the held advertisements before adding new ones, so a page with two entries leaves
		 * exactly two. Null input leaves the list untouched.
		 */
		public void AddAdvertisingData(JSONArray dataArray)
		{
			try
			{
				if (dataArray != null)
				{
					// removeAll called with the list itself empties it.
					advertisings.removeAll(advertisings);
					for (int i = 0; i < dataArray.length(); i++)
					{
						JSONObject object = dataArray.getJSONObject(i);
						if (object != null)
						{
							advertisings.add(new AdvertisingModel(object));
						}
					}
				}
			}catch (Exception e){}
		}


		/**
		 * Appends one HomeProductModel per object. If entry i is not an object, the entries before
		 * i stay appended and the rest of the array is skipped.
		 */
		public void AddProductData(JSONArray dataArray)
		{
			try
			{
				if (dataArray != null)
				{
					for (int i = 0; i < dataArray.length(); i++)
					{
						JSONObject object = dataArray.getJSONObject(i);
						if (object != null)
						{
							data.add(new HomeProductModel(object));
						}
					}
				}
			}catch (Exception e){}

	}
}
