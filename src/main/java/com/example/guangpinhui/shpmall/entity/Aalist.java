/*
 * Plain data holder pairing a barcode with a codename; both are strings with no validation, so
 * either may be null.
 */
package com.example.guangpinhui.shpmall.entity;

public class Aalist {
	/**
	 * barcode : 001001011
	 * codename : 衬衣袖品牌;
	 */

	private String barcode;
	private String codename;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCodename() {
		return codename;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}
}
