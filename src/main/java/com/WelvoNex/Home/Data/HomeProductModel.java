/*
 * Holds one home-page product read from a JSON object. The constructor copies eleven keys into
 * string fields, and the getters and setters expose them unchanged. Prices and tk_rate stay text,
 * so any arithmetic on them needs parsing by the caller.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

public class HomeProductModel extends HttpPostBLL
{


	/**
	 * Filled from the key spelled ImagePath, with the same capitalisation as the field.
	 */
	private String ImagePath;
	public String getImagePath()
	{
		return ImagePath;
	}

	public void setImagePath(String imagePath)
	{
		ImagePath = imagePath;
	}

	public HomeProductModel(JSONObject pJsonObject)
	{
		// A null object leaves every field null. Otherwise each key is read through
		// JsonObjectToString with an empty string as its third argument.
		if (pJsonObject != null)
		{
			// If any read throws, the empty catch swallows it and the fields read after that point
			// stay null.
			try
			{
//服务产品数据
				 ImagePath = JsonObjectToString(pJsonObject, "ImagePath", "");
				 title = JsonObjectToString(pJsonObject, "title", "");
				 open_id = JsonObjectToString(pJsonObject, "open_id", "");
				 open_iid = JsonObjectToString(pJsonObject, "open_iid", "");
				 cid = JsonObjectToString(pJsonObject, "cid", "");
				 // price_wap and reserve_price come from separate keys and are kept as two
				 // independent strings; nothing here compares them.
				 price_wap = JsonObjectToString(pJsonObject, "price_wap", "");
				 reserve_price = JsonObjectToString(pJsonObject, "reserve_price", "");
				 nick = JsonObjectToString(pJsonObject, "nick", "");
				 pic_url = JsonObjectToString(pJsonObject, "pic_url", "");
				 shop_name = JsonObjectToString(pJsonObject, "shop_name", "");
				 tk_rate = JsonObjectToString(pJsonObject, "tk_rate", "");
			}
			catch (Exception e)
			{}
		}
	}



	/// <summary>
	/// 描述
	/// </summary>
	private String title;
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}



	private String open_id;
	public void setOpen_id(String open_id)
	{
		this.open_id = open_id;
	}

	public String getOpen_id()
	{
		return open_id;
	}


	private String open_iid;

	public void setOpen_iid(String open_iid)
	{
		this.open_iid = open_iid;
	}

	public String getOpen_iid()
	{
		return open_iid;
	}
	private String cid;

	public void setCid(String cid)
	{
		this.cid = cid;
	}

	public String getCid()
	{
		return cid;
	}
	private String price_wap;
	public void setPrice_wap(String price_wap)
	{
		this.price_wap = price_wap;
	}
	public String getPrice_wap()
	{
		return price_wap;
	}
	private  String reserve_price;
	public void setReserve_price(String reserve_price)
	{
		this.reserve_price = reserve_price;
	}
	public String getReserve_price()
	{
		return reserve_price;
	}

	private String nick;

	/// <summary>
	/// 卖家昵称
	/// </summary>
	public void setNick(String nick)
	{
		this.nick = nick;
	}
	public String getNick()
	{
		return nick;
	}
	private  String pic_url;
	public void setPic_url(String pic_url)
	{
		this.pic_url = pic_url;
	}
	public String getPic_url()
	{
		return pic_url;
	}
	private String shop_name;
	public void setShop_name(String shop_name)
	{
		this.shop_name = shop_name;
	}
	public String getShop_name()
	{
		return shop_name;
	}
	private String tk_rate;
	public void setTk_rate(String tk_rate)
	{
		this.tk_rate = tk_rate;
	}
	public String getTk_rate()
	{
		return tk_rate;
	}

}
