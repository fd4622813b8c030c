/*
 * Static fields shared across the process; mClientSID starts null until assigned.
 */
package com.example.guangpinhui.shpmall.entity;

public class ApplicationData {

	public static  String mClientSID = null;

	public static int mAppVersionCode;

	public static String mAppVersion;
	public static ResultInfo mCustomer;

}
