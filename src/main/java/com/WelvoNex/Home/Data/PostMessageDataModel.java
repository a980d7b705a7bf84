/*
 * Reads a post-message reply into status, articleid, article_attach_id, hasmore and msg. The
 * constructor never fills the data field; only setData does.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class PostMessageDataModel extends HttpPostBLL
{
	private int articleid;
	private int article_attach_id;
	private int status;
	private boolean hasmore;
	private String data;
	private  String msg;
	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}


	public int getArticleid()
	{
		return articleid;
	}

	public void setArticleid(int articleid)
	{
		this.articleid = articleid;
	}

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
	/// 逻辑id， article_attach_id
	/// </summary>
	public void setArticle_attach_id(int pArticle_attach_id)
	{
		this.article_attach_id = pArticle_attach_id;
	}

	public int getArticle_attach_id()
	{
		return article_attach_id;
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

	/**
	 * On invalid JSON the catch leaves Java's defaults: zero ids and status, hasmore false and msg
	 * null. These differ from the fallback arguments passed below.
	 */
	public PostMessageDataModel(String pJsonStr)
	{

		try
		{
			JSONObject data = new JSONObject(pJsonStr);
			if (data != null)
			{
				this.setStatus(JsonObjectToInt(data, "status", 0));
				this.setArticleid(JsonObjectToInt(data, "articleid", 0));
				// article_attach_id passes 1 as its fallback, whereas articleid and status pass 0.
				this.setArticle_attach_id(JsonObjectToInt(data, "article_attach_id", 1));
				this.setHasmore(JsonObjectToBoolean(data, "hasmore", true));
				this.setMsg(JsonObjectToString(data, "msg", "错误"));
			}

		}catch (Exception e){}
	}
}
