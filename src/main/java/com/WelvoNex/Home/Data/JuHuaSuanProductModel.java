/*
 * Holds one paged product read from a JSON object. Coupon start and end, coupon price and rate,
 * seller nick, id and score, price, sales volume and location are all stored as strings. The JSON
 * constructor copies fifteen keys. The no-argument constructor leaves every field null for callers
 * that fill it through setters. The class declares Serializable, and all of its own fields are
 * Strings.
 */
package com.WelvoNex.Home.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import java.io.Serializable;

import org.json.JSONObject;

public class JuHuaSuanProductModel extends HttpPostBLL implements Serializable
{

	/**
	 * Leaves every field null; only the JSON constructor below reads values.
	 */
	public JuHuaSuanProductModel()
	{
	}

	public JuHuaSuanProductModel(JSONObject pJsonObject)
	{
		// Null input leaves all fields null. Otherwise each key is read with an empty string as
		// JsonObjectToString's third argument.
		if (pJsonObject != null)
		{
			// A throw from any read ends the block silently, so the fields read after it stay
			// null.
			try
			{
				coupon_end_time = JsonObjectToString(pJsonObject, "coupon_end_time", "");
				coupon_price = JsonObjectToString(pJsonObject, "coupon_price", "");
				coupon_rate = JsonObjectToString(pJsonObject, "coupon_rate", "");
				coupon_start_time = JsonObjectToString(pJsonObject, "coupon_start_time", "");
				nick = JsonObjectToString(pJsonObject, "nick", "");
				open_iid = JsonObjectToString(pJsonObject, "open_iid", "");
				open_id = JsonObjectToString(pJsonObject, "open_id", "");
				pic_url = JsonObjectToString(pJsonObject, "pic_url", "");
				price = JsonObjectToString(pJsonObject, "price", "");
				seller_credit_score = JsonObjectToString(pJsonObject, "seller_credit_score", "");
				seller_id = JsonObjectToString(pJsonObject, "seller_id", "");
				title = JsonObjectToString(pJsonObject, "title", "");
				volume = JsonObjectToString(pJsonObject, "volume", "");
				item_location = JsonObjectToString(pJsonObject, "item_location", "");
				price_wap = JsonObjectToString(pJsonObject, "price_wap", "");
			}
			catch (Exception e)
			{}
		}
	}


	/// <summary>
	/// 优惠券结束
	/// </summary>
	private String coupon_end_time;

	private String open_id;
	public String getOpen_id()
	{
		return open_id;
	}
	public void setOpen_id(String open_id)
	{
		this.open_id = open_id;
	}

	/**
	 * A second price string, filled from the price_wap key, while price is filled from its own
	 * key; the two are never compared here.
	 */
	private String price_wap;
	public String getPrice_wap()
	{
		return price_wap;
	}

	public void setPrice_wap(String price_wap)
	{
		this.price_wap = price_wap;
	}

	public void setCoupon_end_time(String pCoupon_end_time)
	{
		this.coupon_end_time = pCoupon_end_time;
	}

	public String getCoupon_end_time()
	{
		return coupon_end_time;
	}

	/// <summary>
	/// 优惠券价格
	/// </summary>
	private String coupon_price;

	/**
	 * Stored as received text; for example, "5.00" stays a string, so compute with it only after
	 * parsing.
	 */
	public void setCoupon_price(String pCoupon_price)
	{
		this.coupon_price = pCoupon_price;
	}

	public String getCoupon_price()
	{
		return coupon_price;
	}

	/// <summary>
	/// 优惠券比例
	/// </summary>
	private String coupon_rate;

	public void setCoupon_rate(String pCoupon_rate)
	{
		this.coupon_rate = pCoupon_rate;
	}

	public String getCoupon_rate()
	{
		return coupon_rate;
	}

	/// <summary>
	/// 优惠券开始
	/// </summary>
	private String coupon_start_time;

	/**
	 * Start and end times are kept exactly as the server sends them. No date parsing or ordering
	 * check happens in this class.
	 */
	public void setCoupon_start_time(String pCoupon_start_time)
	{
		this.coupon_start_time = pCoupon_start_time;
	}

	public String getCoupon_start_time()
	{
		return coupon_start_time;
	}

	private String item_location;

	public void setItem_location(String pItem_location)
	{
		this.item_location = pItem_location;
	}

	public String getItem_location()
	{
		return item_location;
	}

	/// <summary>
	/// 卖家昵称
	/// </summary>
	private String nick;

	public void setNick(String pNick)
	{
		this.nick = pNick;
	}

	public String getNick()
	{
		return nick;
	}

	/// <summary>
	/// 卖家开源id
	/// </summary>
	private String open_iid;

	public void setOpen_iid(String pOpen_iid)
	{
		this.open_iid = pOpen_iid;
	}

	public String getOpen_iid()
	{
		return open_iid;
	}

	/// <summary>
	/// 图片
	/// </summary>
	private String pic_url;

	public void setPic_url(String pPic_url)
	{
		this.pic_url = pPic_url;
	}

	public String getPic_url()
	{
		return pic_url;
	}

	/// <summary>
	/// 价格
	/// </summary>
	private String price;

	/**
	 * Kept as text like the other prices; for example, "19.90" is not converted to a number.
	 */
	public void setPrice(String pPrice)
	{
		this.price = pPrice;
	}

	public String getPrice()
	{
		return price;
	}

	/// <summary>
	/// 卖家评分
	/// </summary>
	private String seller_credit_score;

	public void setSeller_credit_score(String pSeller_credit_score)
	{
		this.seller_credit_score = pSeller_credit_score;
	}

	public String getSeller_credit_score()
	{
		return seller_credit_score;
	}

	/// <summary>
	/// 卖家id
	/// </summary>
	private String seller_id;

	public void setSeller_id(String pSeller_id)
	{
		this.seller_id = pSeller_id;
	}

	public String getSeller_id()
	{
		return seller_id;
	}

	/// <summary>
	/// 描述
	/// </summary>
	private String title;

	public void setTitle(String pTitle)
	{
		this.title = pTitle;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Sales volume is held as text; for example, "1200" stays a string until a caller parses it.
	 */
	private String volume;

	public void setVolume(String pVolume)
	{
		this.volume = pVolume;
	}

	public String getVolume()
	{
		return volume;
	}

}
