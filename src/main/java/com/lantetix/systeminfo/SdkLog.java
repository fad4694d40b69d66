/*
 * Static helpers that log at verbose, info or debug level, all under one fixed tag.
 */
package com.lantetix.systeminfo;

import android.util.Log;

public class SdkLog {
	private static final String TAG = "com.renren.RG";

	public static void trace(String message) {
		Log.v(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}
