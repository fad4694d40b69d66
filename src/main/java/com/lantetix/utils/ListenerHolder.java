/*
 * One process-wide static slot for an RGListener, null until setListener is called.
 */
package com.lantetix.utils;

import com.lantetix.RGListener;

public class ListenerHolder {
	private static RGListener listener = null;

	public static RGListener getListener() {
		return listener;
	}

	public static void setListener(RGListener rgListener) {
		listener = rgListener;
	}
}
