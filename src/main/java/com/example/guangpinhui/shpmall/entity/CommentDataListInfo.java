/*
 * Flat record of one comment entry: the comment text, time and type name, the commenter's
 * nickname, member code and phone, and order, goods, package and client type and style codes and
 * names. Every field is a String and nothing is validated, so any may be null. Eight of the
 * seventeen fields are declared at the bottom, after their accessors.
 */
package com.example.guangpinhui.shpmall.entity;

public class CommentDataListInfo {
	/**
	 * clientstylecode pairs by name with clientstylename and clientstyleremark further down; the
	 * three are set independently.
	 */
	private String clientstylecode;
	private String commonttypename;
	/**
	 * commontime is raw text; this class does no date parsing or format check.
	 */
	private String commontime;
	private String nickname;
	private String packagename;
	private String commoncontent;

	private String barcode;
	private String menbercode;
	private String phone;

	public String getClientstylecode() {
		return clientstylecode;
	}

	public void setClientstylecode(String clientstylecode) {
		this.clientstylecode = clientstylecode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCommonttypename() {
		return commonttypename;
	}

	public void setCommonttypename(String commonttypename) {
		this.commonttypename = commonttypename;
	}

	public String getCommontime() {
		return commontime;
	}

	public void setCommontime(String commontime) {
		this.commontime = commontime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getCommoncontent() {
		return commoncontent;
	}

	public void setCommoncontent(String commoncontent) {
		this.commoncontent = commoncontent;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getMenbercode() {
		return menbercode;
	}

	public void setMenbercode(String menbercode) {
		this.menbercode = menbercode;
	}

	/**
	 * The accessors from here on use fields declared at the end of the class.
	 */
	public String getClientstyleremark() {
		return clientstyleremark;
	}

	public void setClientstyleremark(String clientstyleremark) {
		this.clientstyleremark = clientstyleremark;
	}

	public String getGoodscode() {
		return goodscode;
	}

	public void setGoodscode(String goodscode) {
		this.goodscode = goodscode;
	}

	/**
	 * goodsnum is text like the other fields; callers parse it and must handle null.
	 */
	public String getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(String goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getClientstylename() {
		return clientstylename;
	}

	public void setClientstylename(String clientstylename) {
		this.clientstylename = clientstylename;
	}

	public String getClienttypecode() {
		return clienttypecode;
	}

	public void setClienttypecode(String clienttypecode) {
		this.clienttypecode = clienttypecode;
	}

	public String getPackagecode() {
		return packagecode;
	}

	public void setPackagecode(String packagecode) {
		this.packagecode = packagecode;
	}

	public String getClienttypename() {
		return clienttypename;
	}

	public void setClienttypename(String clienttypename) {
		this.clienttypename = clienttypename;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	/**
	 * These fields are declared after their accessors; moving them above changes nothing at
	 * runtime.
	 */
	private String clientstyleremark;
	private String goodscode;
	private String goodsnum;
	private String clientstylename;
	private String clienttypecode;
	private String packagecode;
	private String clienttypename;
	private String ordercode;
}
