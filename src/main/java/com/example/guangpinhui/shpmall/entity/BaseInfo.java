/*
 * Holds one goods record as strings: prices, stock and sales counts, shop details, codes, title,
 * summary and flags. Every field is a String, including numeric ones such as goodsprice, totalnum
 * and inventorynum, so callers must parse them and handle null or non-numeric text. The class has
 * no logic; each getter returns exactly what its setter stored.
 */
package com.example.guangpinhui.shpmall.entity;

public class BaseInfo {

	/**
	 * Numeric-looking fields such as this one are kept as text; the sample in the comment below
	 * shows salenum as 0.
	 */
	private String salenum;
	private String goodsprice;
	private String shopusercode;

	private String shopName;
	/**
	 * Nothing here checks originalprice against goodsprice; the sample below has goodsprice 500
	 * and originalprice 1.
	 */
	private String originalprice;

	private String totalnum;

	public String getShopusercode() {
		return shopusercode;
	}

	public void setShopusercode(String shopusercode) {
		this.shopusercode = shopusercode;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * costprice is declared further down, after the accessors that use it; Java allows fields
	 * anywhere in the class body.
	 */
	public String getCostprice() {
		return costprice;
	}

	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}

	private String costprice;
	/**
	 * goodsstatecode : 00008888 brandcode : aa00099trghhh enabled : 1
	 * coverimagecode : ghyiuiiuuu barcode : 102020302 goodstypecode :
	 * 00008888001 goodsweight : 219 goodssummary : dfgh goodsprice : 500
	 * originalprice : 1 totalnum : 230 inventorynum : 44 salenum : 0
	 * collectionnum : 0 clicknum : 0 commontscore : 0 commontnum : 3
	 * goodstitle : xuanzhong
	 */

	private String goodsstatecode;
	private String brandcode;
	/**
	 * enabled is a string flag, shown as 1 in the sample, so checks compare text rather than a
	 * boolean.
	 */
	private String enabled;
	private String coverimagecode;
	private String barcode;
	private String goodstypecode;
	private String goodsweight;
	private String goodssummary;

	/**
	 * inventorynum and totalnum are separate strings; the sample has 230 total and 44 in
	 * inventory, and no relation between them is checked.
	 */
	private String inventorynum;

	private String collectionnum;
	private String clicknum;
	private String commontscore;
	private String commontnum;
	private String goodstitle;
	/**
	 * exchangeintegral has no sample value above and no default, so it stays null until set.
	 */
	private String exchangeintegral;

	public String getGoodsstatecode() {
		return goodsstatecode;
	}

	public void setGoodsstatecode(String goodsstatecode) {
		this.goodsstatecode = goodsstatecode;
	}

	public String getCoverimagecode() {
		return coverimagecode;
	}

	public void setCoverimagecode(String coverimagecode) {
		this.coverimagecode = coverimagecode;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getGoodstypecode() {
		return goodstypecode;
	}

	public void setGoodstypecode(String goodstypecode) {
		this.goodstypecode = goodstypecode;
	}

	/**
	 * Returns the price as stored text; parsing, for example Double.parseDouble("500"), is left to
	 * callers and throws on null or malformed input.
	 */
	public String getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(String goodsprice) {
		this.goodsprice = goodsprice;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getInventorynum() {
		return inventorynum;
	}

	public void setInventorynum(String inventorynum) {
		this.inventorynum = inventorynum;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getCommontnum() {
		return commontnum;
	}

	public void setCommontnum(String commontnum) {
		this.commontnum = commontnum;
	}

	public String getGoodstitle() {
		return goodstitle;
	}

	public void setGoodstitle(String goodstitle) {
		this.goodstitle = goodstitle;
	}

	public String getGoodssummary() {
		return goodssummary;
	}

	public void setGoodssummary(String goodssummary) {
		this.goodssummary = goodssummary;
	}

	public String getCollectionnum() {
		return collectionnum;
	}

	public void setCollectionnum(String collectionnum) {
		this.collectionnum = collectionnum;
	}

	public String getClicknum() {
		return clicknum;
	}

	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}

	public String getGoodsweight() {
		return goodsweight;
	}

	public void setGoodsweight(String goodsweight) {
		this.goodsweight = goodsweight;
	}

	public String getCommontscore() {
		return commontscore;
	}

	public void setCommontscore(String commontscore) {
		this.commontscore = commontscore;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getExchangeintegral() {
		return exchangeintegral;
	}

	public void setExchangeintegral(String exchangeintegral) {
		this.exchangeintegral = exchangeintegral;
	}
}
