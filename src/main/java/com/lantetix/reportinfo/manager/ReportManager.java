/*
 * Sends numbered report events to the server's report path through one shared instance; the
 * server's answer is only logged, never returned.
 */
package com.lantetix.reportinfo.manager;

import android.content.Context;

import com.lantetix.systeminfo.SdkLog;
import com.lantetix.systeminfo.SystemInfo;

public class ReportManager {
	private static ReportManager instance = null;
	private final String appId;

	private ReportManager(String appId) {
		this.appId = appId;
	}

	public static synchronized ReportManager getInstance(Context context, String appId) {
		// A different app ID replaces the shared instance, so only the manager for the latest app
		// ID is kept.
		if (instance == null || !instance.appId.equals(appId)) {
			instance = new ReportManager(appId);
		}
		return instance;
	}

	public void report(int type) {
		SystemInfo.request("report", (code, body) -> SdkLog.debug("报告 " + type + ": " + code),
				"appid", appId, "type", "" + type);
	}
}
