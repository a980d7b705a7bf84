/*
 * Reads a search-tag reply into an integer status, a hasmore flag and the data value as a single
 * string.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class SearchTagDataModel extends HttpPostBLL
{

	/// <summary>
	/// 状态
	/// </summary>
	private int status;
	/// <summary>
	/// 是否有数据
	/// </summary>
	private boolean hasmore;
	/// <summary>
	/// 数据
	/// </summary>
	private String data;

	/// <summary>
	/// 状态
	/// </summary>
	public void setStatus(int pStatus)
	{
		this.status = pStatus;
	}

	public int getStatus()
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
	/// 数据
	/// </summary>
	public void setData(String pData)
	{
		this.data = pData;
	}

	public String getData()
	{
		return data;
	}


	public SearchTagDataModel(String pJsonStr)
	{
		try
		{
			// There is no null check after this. Invalid JSON throws here, and the catch leaves
			// status 0, hasmore false and data null.
			JSONObject data = new JSONObject(pJsonStr);
			this.setStatus(JsonObjectToInt(data, "status", 0));
			this.setHasmore(JsonObjectToBoolean(data, "hasmore", true));
			// data is taken as one string with an empty-string fallback argument; splitting it
			// into tags is left to whoever calls getData.
			this.setData(JsonObjectToString(data, "data", ""));
		}catch (Exception e){}
	}

}
