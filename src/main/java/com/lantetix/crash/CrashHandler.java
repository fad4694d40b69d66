/*
 * Chains a logging handler in front of the process's default uncaught-exception handler: register
 * installs it and remembers the old one, uncaughtException logs and then delegates, and unregister
 * puts the old one back.
 */
package com.lantetix.crash;

import android.content.Context;
import android.util.Log;

/** While registered, logs each uncaught exception and hands it on to the handler that was before. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler previous = null;

	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void register() {
		// The guard keeps a second register from storing this handler as its own previous one,
		// which would make uncaughtException call itself forever.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void unregister() {
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("com.renren.RG", "未捕获的异常", throwable);
		// With no earlier handler the exception is only logged.
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
