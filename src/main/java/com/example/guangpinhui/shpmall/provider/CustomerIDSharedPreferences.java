/*
 * Static holder for a private SharedPreferences file that stores the logged-in member id under a
 * key with the same name as the file. init sets the static field that both writers use. clear and
 * setCustomerId commit each change immediately.
 */
package com.example.guangpinhui.shpmall.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CustomerIDSharedPreferences {

	// 登录会员编号
	private static final String CUSTOMER_ID_PREFERENCES = "customer_id_preferences";

	/**
	 * Shared by all callers and null until init runs.
	 */
	private static SharedPreferences mSettingPreferences;

	/**
	 * Must run before any other method.
	 */
	public static void init(Context context) {
		mSettingPreferences = context.getSharedPreferences(CUSTOMER_ID_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void clear() {
		Editor editor = mSettingPreferences.edit();
		// Writing null for a key removes it, so only the id is cleared and the file stays.
		editor.putString(CUSTOMER_ID_PREFERENCES, null);
		// commit writes to storage before returning.
		editor.commit();
	}

	public static void setCustomerId(String customerId) {
		Editor editor = mSettingPreferences.edit();
		editor.putString(CUSTOMER_ID_PREFERENCES, customerId);
		editor.commit();
	}
}
