/*
 * Parses a paged product response into a status, a hasmore flag, advertisements and a list of
 * JuHuaSuanProductModel items, and declares Serializable. The constructor reads the first page.
 * AddData appends later pages and loads advertisements only while none are held. RemoveAll clears
 * the products so the next AddData starts from an empty list.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuHuaSuanDataModel extends HttpPostBLL implements Serializable {


	/// <summary>
	/// 状态
	/// </summary>
	private String status;
	/// <summary>
	/// 是否有数据
	/// </summary>
	private boolean hasmore;
	/// <summary>
	/// 广告信息
	/// </summary>
	private List<AdvertisingModel> advertisings;
	/// <summary>
	/// 数据
	/// </summary>
	private List<JuHuaSuanProductModel> data;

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
	public void setData(List<JuHuaSuanProductModel> pData)
	{
		this.data = pData;
	}

	public List<JuHuaSuanProductModel> getData()
	{
		return data;
	}


	public JuHuaSuanDataModel(String pJsonStr)
	{
		try
		{
			advertisings = new ArrayList<AdvertisingModel>();
			data = new ArrayList<JuHuaSuanProductModel>();
			JSONObject jsonData = new JSONObject(pJsonStr);
			if (jsonData != null)
			{
				this.setStatus(this.JsonObjectToString(jsonData, "status", ""));
				this.setHasmore(this.JsonObjectToBoolean(jsonData, "hasmore", true));
				// Advertisements are parsed in their own try, so a missing advertisings array does
				// not stop the data array below from being read.
				try
				{
					//add广告数据
					JSONArray advertisingsArray = jsonData.getJSONArray("advertisings");
					this.AddAdvertisingData(advertisingsArray);
				}catch (Exception e){}

				// A missing data array throws here and leaves the product list empty; status and
				// hasmore have already been set by then.
				JSONArray dataArray = jsonData.getJSONArray("data");
				this.AddProductData(dataArray);
			}

		}catch (Exception e){}
	}
	/// <summary>
	/// 加载更多
	/// </summary>
		/// <param name="pJsonStr"></param>
	public void AddData(String pJsonStr)
	{
		try {
		JSONObject data = new JSONObject(pJsonStr);
		if (data != null) {

			// Recreates the product list if setData(null) was called, so the append below has a
			// list to add to.
			if (this.data == null) {
				this.data = new ArrayList<JuHuaSuanProductModel>();
			}
			// Advertisements load only while the list is empty. AddAdvertisingData appends rather
			// than replaces, so without this check pages two and three would add their entries to
			// the first page's set.
			if (this.advertisings == null || this.advertisings.size() == 0) {
				try {
					JSONArray advertisingsArray = data.getJSONArray("advertisings");
					this.AddAdvertisingData(advertisingsArray);
				} catch (Exception e) {
				}
			}

			// hasmore follows the latest merged page and passes true as its fallback argument.
			hasmore = this.JsonObjectToBoolean(data, "hasmore",true);
			JSONArray dataArray = data.getJSONArray("data");
			this.AddProductData(dataArray);
		}

		} catch (Exception e) {
		}
	}


	/**
	 * Empties only the product list; advertisements, status and hasmore keep their values.
	 */
	public void RemoveAll() {
		this.data.removeAll(data);
	}


	/**
	 * Appends without clearing, unlike HomeDataModel.AddAdvertisingData; a non-object entry ends
	 * the loop through the catch.
	 */
	public void AddAdvertisingData(JSONArray dataArray)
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
						advertisings.add(new AdvertisingModel(object));
					}
				}
			}

		}catch (Exception e){}
	}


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
						data.add(new JuHuaSuanProductModel(object));
					}
				}
			}

		}catch (Exception e){}
	}
}
