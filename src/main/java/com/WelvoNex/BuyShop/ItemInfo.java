/*
 * Holds one item's fields as a mutable bean: every field is private and each getter or setter just
 * returns or stores its field, with no checks or conversion, so null, zero or negative values pass
 * through as given. Several accessors are named differently from the field behind them, and some
 * string fields start as "" while others start as null.
 */
package com.WelvoNex.BuyShop;

public class ItemInfo {
	/**
	 * Each new instance starts with type 2, the same value as DEFAULT_TYPE, until setType replaces
	 * it.
	 */
	private int type = 2;
	private String id;
	/**
	 * Kept apart from id and reached only through getOpenIId and setOpenIId; setting one never
	 * changes the other.
	 */
	private String open_iid;
	/**
	 * The three prices are independent doubles that start at 0.0; no setter keeps them consistent
	 * with each other.
	 */
	private double price;
	private double price_wap;
	private double reserve_price;
	private String name;
	private String pic;
	private String shopName;
	/**
	 * Exposed as getFLRate/setFLRate, so a search for the field name will not find its accessors.
	 */
	private int rateFL;
	/**
	 * Exposed as getKCNum/setKCNum.
	 */
	private int mfKCCount;
	/**
	 * Starts as "", so getFLXJ returns an empty string rather than null before setFLXJ is called.
	 */
	private String strFLXianJ = "";

	/**
	 * These two, like the other fields without an initializer, read as null until their setters
	 * run.
	 */
	private String strMFBrandID,strMFProID;
	private String strMFBrandLogo;
	private String strMFBrandName;
	private String strMFEffect;
	/**
	 * getMFLike and setMFLike pass it through unchanged.
	 */
	private int mfLike = 0;
	private String strMFProImage;
	/**
	 * Both start as "", so getMFName and getMFRemark return "" rather than null on a fresh
	 * instance.
	 */
	private String strMFName = "";
	private String strMFRemark = "";
    
	/**
	 * Starts as "" until setMicroProductId stores a value.
	 */
	private String strMicroProductId = ""; 
	private static final int DEFAULT_TYPE = 2;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFLRate() {
		return rateFL;
	}

	public void setFLRate(int rateFL) {
		this.rateFL = rateFL;
	}

	public int getKCNum() {
		return mfKCCount;
	}

	public void setKCNum(int mfkcCount) {
		this.mfKCCount = mfkcCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOpenIId() {
		return this.open_iid;

	}

	public void setOpenIId(String id) {
		this.open_iid = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getWapPrice() {
		return price_wap;
	}

	public void setWapPrice(double price) {
		this.price_wap = price;
	}

	public double getReservePrice() {
		return reserve_price;

	}

	public void setReservePrice(double price) {
		this.reserve_price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String name) {
		this.shopName = name;
	}

	public String getMFRemark() {
		return strMFRemark;
	}

	public void setMFRemark(String name) {
		this.strMFRemark = name;
	}

	public String getMFName() {
		return strMFName;
	}

	public void setMFName(String name) {
		this.strMFName = name;
	}

	public String getMFProImage() {
		return strMFProImage;
	}

	public String getMFBrandID(){
		return strMFBrandID; 
	}
   
	public void setMFBrandID(String bID)
	{
		this.strMFBrandID = bID;
	}


	public String getMFProID(){
		return strMFProID;
	}
	public void setMFProID(String proID){
		this.strMFProID = proID;
	}
	
	public void setMFProImage(String name) {
		this.strMFProImage = name;
	}

	public String getMFBrandLogo() {
		return strMFBrandLogo;
	}

	public void setMFBrandLogo(String name) {
		this.strMFBrandLogo = name;
	}

	public String getMFBrandName() {
		return strMFBrandName;
	}

	public void setMFBrandName(String name) {
		this.strMFBrandName = name;
	}

	public String getMFEffect() {
		return strMFEffect;
	}

	public void setMFEffect(String name) {
		this.strMFEffect = name;
	}

	public int getMFLike() {
		return mfLike;
	}

	public void setMFLike(int MFLike) {
		this.mfLike = MFLike;
	}
	
	public String getFLXJ(){
		return strFLXianJ;
	}
	public void setFLXJ(String strFLXJ){
		this.strFLXianJ = strFLXJ;
	}
	
	public String getMicroProductId(){
		return strMicroProductId;
	}
	public void setMicroProductId(String pMicroProductId){
		this.strMicroProductId = pMicroProductId;
	}
}
