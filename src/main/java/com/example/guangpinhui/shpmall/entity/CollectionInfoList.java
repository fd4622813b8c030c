/*
 * Holds one item of a CollectionInfo page as seven strings, each prefixed with this: cover image
 * code, head, price, title, shop, barcode and collection code. There is no logic; values are
 * stored and returned unchanged, so any of them may be null.
 */
package com.example.guangpinhui.shpmall.entity;

public class CollectionInfoList {
	private String thiscoverimagecode;
	private String thisHead;
	/**
	 * thisprice is text; numeric use needs parsing and a null check in the caller.
	 */
	private String thisprice;
	private String thistitle;
	private String thisshop;
	private String thisbarcode;
	private String thiscollectioncode;

	public String getThisshop() {
		return thisshop;
	}

	public void setThisshop(String thisshop) {
		this.thisshop = thisshop;
	}

	public String getThisHead() {
		return thisHead;
	}

	public void setThisHead(String thisHead) {
		this.thisHead = thisHead;
	}

	public String getThiscollectioncode() {
		return thiscollectioncode;
	}

	public void setThiscollectioncode(String thiscollectioncode) {
		this.thiscollectioncode = thiscollectioncode;
	}

	public String getThisbarcode() {
		return thisbarcode;
	}

	public void setThisbarcode(String thisbarcode) {
		this.thisbarcode = thisbarcode;
	}

	public String getThistitle() {
		return thistitle;
	}

	public void setThistitle(String thistitle) {
		this.thistitle = thistitle;
	}

	public String getThisprice() {
		return thisprice;
	}

	public void setThisprice(String thisprice) {
		this.thisprice = thisprice;
	}

	public String getThiscoverimagecode() {
		return thiscoverimagecode;
	}

	public void setThiscoverimagecode(String thiscoverimagecode) {
		this.thiscoverimagecode = thiscoverimagecode;
	}
}
