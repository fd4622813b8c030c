/*
 * Stand-in for the Umeng social SDK's device settings, written for this project. It does only
 * what the app's calls need: the application stores itself in the context field at start-up.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
