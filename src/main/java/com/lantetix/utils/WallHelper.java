/*
 * Wraps the config, query and spend requests for one app ID and mode, and delivers their results
 * on the main thread. requestOnlineConfig fills configItem for getConfigItem and tells
 * configCallback. query and spend report to the RGListener. Both listeners are read when a result
 * arrives, so setting a new one also redirects requests already in flight.
 */
package com.lantetix.utils;

import android.content.Context;

import com.lantetix.RGListener;
import com.lantetix.meta.ConfigItem;
import com.lantetix.systeminfo.SdkLog;
import com.lantetix.systeminfo.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** RGManager's requests to the ad server: the online config and the points. */
public class WallHelper {
	private final String appId;
	private final String mode;
	private RGListener listener;
	private OnlineConfigListener configCallback = null;
	private ConfigItem configItem = null;

	public WallHelper(Context context, String appId, String mode, RGListener listener) {
		this.appId = appId;
		this.mode = mode;
		this.listener = listener;
	}

	public void setConfigCallback(OnlineConfigListener callback) {
		this.configCallback = callback;
	}

	public void setListener(RGListener listener) {
		this.listener = listener;
	}

	public ConfigItem getConfigItem() {
		return configItem;
	}

	public void requestOnlineConfig() {
		SystemInfo.request("config", (code, body) -> {
			// Reset first, so a failed request never leaves an older config in place.
			configItem = null;
			try {
				// A null body, or one that is not a JSON object, leaves configItem null. A JSON
				// object without startPage still gives a ConfigItem, with a null startPage.
				configItem = body == null ? null : new ConfigItem(new JSONObject(body).optString("startPage", null));
			} catch (JSONException e) {
				SdkLog.debug("在线配置无法解析: " + body);
			}
			if (configCallback != null) {
				configCallback.onlineConfigCallback(configItem != null, configItem != null ? body : null);
			}
		}, "appid", appId, "mode", mode);
	}

	public void query() {
		points("query");
	}

	// Spends the whole balance.
	public void spend() {
		points("spend");
	}

	private void points(String action) {
		// The action name is both the server path and what picks the listener method.
		SystemInfo.request(action, (code, body) -> {
			if (listener == null) {
				return;
			}
			// A null body means a status other than 200, or no response at all, which gives code
			// 0.
			if (body == null) {
				listener.onFailure(code, action + " 失败");
			} else if (action.equals("query")) {
				listener.onQuerySuccess(Integer.parseInt(body));
			} else {
				listener.onSpendSuccess(Integer.parseInt(body));
			}
		}, "appid", appId, "mode", mode);
	}
}
