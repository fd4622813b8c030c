/*
 * Plain holder for three strings: a barcode, pictureurl and commitadmincode. Values are stored
 * unchecked; the sample in the field comment shows pictureurl and commitadmincode holding the same
 * path.
 */
package com.example.guangpinhui.shpmall.entity;

public class AppadvertInfo {
	/**
	 * barcode : aa00099trghhh pictureurl : nef/110513i22.zip commitadmincode :
	 * nef/110513i22.zip
	 */

	private String barcode;
	private String pictureurl;
	private String commitadmincode;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getPictureurl() {
		return pictureurl;
	}

	public void setPictureurl(String pictureurl) {
		this.pictureurl = pictureurl;
	}

	public String getCommitadmincode() {
		return commitadmincode;
	}

	public void setCommitadmincode(String commitadmincode) {
		this.commitadmincode = commitadmincode;
	}
}
