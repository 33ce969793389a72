/*
 * Wraps android.util.Log at the verbose, debug, info and error levels, all under the one SDK tag.
 * error and e log identically.
 */
package com.evrania.sdk.common.utils;

import android.util.Log;

import com.evrania.sdk.config.R2Constants;

public class DebugLog {
	private static final String TAG = R2Constants.DEBUGGER.SDK_TAG;

	public static void log(String msg) {
		Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
