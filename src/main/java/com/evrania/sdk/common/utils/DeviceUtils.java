/*
 * Static getters for device facts: model, OS release, locale, Android ID, active network type, and
 * screen size and density. They read from Build, Settings, ConnectivityManager and the display
 * metrics.
 */
package com.evrania.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLocaleLanguage(Context context) {
		// Locale.toString joins language and country with an underscore, for example "en_US".
		return context.getResources().getConfiguration().locale.toString();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The type of the active network, such as "WIFI", or "" when there is none.
	 */
	public static String getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both lead to "", so
		// callers always get a string.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static int getPixelsInWidth(Context context) {
		return DisplayUtil.getScreenWidth(context);
	}

	public static int getPixelsInHeight(Context context) {
		return DisplayUtil.getScreenHeight(context);
	}

	/**
	 * Returns densityDpi, the screen's dots per inch, for example 320 when the density factor is
	 * 2.0.
	 */
	public static int getPixelsPerDot(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
