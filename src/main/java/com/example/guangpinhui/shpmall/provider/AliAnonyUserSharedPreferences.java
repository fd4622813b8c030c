/*
 * Keeps one key/value pair as a single comma-joined string in a private preferences file, stored
 * under a preference key equal to the file name. init must run before clear, getAliAnonyUser or
 * setAliAnonyUser, because they all use the static preferences handle, and relese sets that handle
 * back to null.
 */
package com.example.guangpinhui.shpmall.provider;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

public class AliAnonyUserSharedPreferences {

	// 用户设置
	private static final String ALI_ANONY_USER_PREFERENCES = "ali_anony_user_preferences";

	private static SharedPreferences mSettingPreferences;

	private static String strValString;

	public static void init(Context context) {
		mSettingPreferences = context.getSharedPreferences(ALI_ANONY_USER_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static void relese() {
		mSettingPreferences = null;
	}

	public static void clear() {
		Editor editor = mSettingPreferences.edit();
		// Putting null for a key removes it in SharedPreferences, so getAliAnonyUser returns null
		// afterwards.
		editor.putString(ALI_ANONY_USER_PREFERENCES, null);
		editor.commit();
	}

	@SuppressLint("NewApi") public static String[] getAliAnonyUser() {
		strValString = mSettingPreferences.getString(ALI_ANONY_USER_PREFERENCES, null);
		if (strValString != null) {
			// A key or value that itself contains a comma gives more than two parts; for example
			// "a,b" and "c" come back as three.
			return strValString.split(",");
		} else {
			return null;
		}
	}

	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) public static void setAliAnonyUser(String strKey, String strVal) {

		Editor editor = mSettingPreferences.edit();

		editor.putString(ALI_ANONY_USER_PREFERENCES, strKey + "," + strVal);

		editor.commit();
	}
}
