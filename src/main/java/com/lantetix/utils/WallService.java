/*
 * Holds the state RGActivity's wall needs, set up in one of two ways: setConfigItem then
 * applyConfig for an online config, or loadConfig, which makes a local config whose start page is
 * the server's wall path. applyConfig builds the web view only when there is a start page, and the
 * lifecycle methods forward to that view. release drops every reference this object holds.
 */
package com.lantetix.utils;

import android.app.Activity;

import com.lantetix.RGListener;
import com.lantetix.meta.ConfigItem;
import com.lantetix.systeminfo.SystemInfo;
import com.lantetix.webview.RGWebView;

/** RGActivity's wall: its config, its web view and its listener. */
public class WallService {
	public RGWebView webView = null;
	public RGListener listener = null;
	private Activity activity;
	private String appId = null;
	private String mode = null;
	private ConfigItem configItem = null;

	public WallService(Activity activity) {
		this.activity = activity;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setListener(RGListener listener) {
		this.listener = listener;
	}

	public void setConfigItem(ConfigItem configItem) {
		this.configItem = configItem;
	}

	public void applyConfig() {
		// configItem must be set first. A null startPage leaves webView null, and each call makes
		// a new RGWebView.
		if (configItem.startPage != null) {
			webView = new RGWebView(activity);
			webView.startPage = configItem.startPage;
		}
	}

	public void loadConfig() {
		// For example, appId "app1" and mode "true" give serverUrl +
		// "wall?package=...&device=...&model=...&os=...&appid=app1&mode=true".
		configItem = new ConfigItem(SystemInfo.url("wall", "appid", appId, "mode", mode));
		applyConfig();
	}

	public void notifyFailure(int code, String message) {
		if (listener != null) {
			listener.onFailure(code, message);
		}
	}

	// The points may have changed meanwhile.
	public void onRestart() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (webView == null) {
			return;
		}
		if (hasFocus) {
			webView.onResume();
		} else {
			webView.onPause();
		}
	}

	public void release() {
		webView = null;
		listener = null;
		activity = null;
	}
}
