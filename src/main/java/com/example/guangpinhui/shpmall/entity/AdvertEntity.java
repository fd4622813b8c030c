/*
 * Holds six separate lists of ImagelistInfo, appadvert and appadvert1 through appadvert5, each
 * with its own getter and setter. No logic links the lists, and any list left unset stays null, so
 * callers must null-check before iterating.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class AdvertEntity {
	private List<ImagelistInfo> appadvert;
	private List<ImagelistInfo> appadvert1;
	private List<ImagelistInfo> appadvert2;
	private List<ImagelistInfo> appadvert3;
	private List<ImagelistInfo> appadvert4;
	private List<ImagelistInfo> appadvert5;

	/**
	 * Returns the stored list reference itself, so changes a caller makes to it show up in this
	 * object.
	 */
	public List<ImagelistInfo> getAppadvert() {
		return appadvert;
	}

	public void setAppadvert(List<ImagelistInfo> appadvert) {
		this.appadvert = appadvert;
	}

	public List<ImagelistInfo> getAppadvert1() {
		return appadvert1;
	}

	public void setAppadvert1(List<ImagelistInfo> appadvert1) {
		this.appadvert1 = appadvert1;
	}

	public List<ImagelistInfo> getAppadvert2() {
		return appadvert2;
	}

	public void setAppadvert2(List<ImagelistInfo> appadvert2) {
		this.appadvert2 = appadvert2;
	}

	public List<ImagelistInfo> getAppadvert3() {
		return appadvert3;
	}

	public void setAppadvert3(List<ImagelistInfo> appadvert3) {
		this.appadvert3 = appadvert3;
	}

	public List<ImagelistInfo> getAppadvert4() {
		return appadvert4;
	}

	public void setAppadvert4(List<ImagelistInfo> appadvert4) {
		this.appadvert4 = appadvert4;
	}

	public List<ImagelistInfo> getAppadvert5() {
		return appadvert5;
	}

	public void setAppadvert5(List<ImagelistInfo> appadvert5) {
		this.appadvert5 = appadvert5;
	}
}
