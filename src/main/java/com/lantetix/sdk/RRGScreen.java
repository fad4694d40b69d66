/*
 * Fetches one interstitial ad as JSON through SystemInfo and shows it as a dialog of text. Call
 * setAdListener before load, since load's result always calls the listener. Call show only after
 * onScreenReady, because show does nothing until an ad has parsed. The ad field is the state the
 * two calls share.
 */
package com.lantetix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lantetix.systeminfo.SdkLog;
import com.lantetix.systeminfo.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RRGScreen {
	private final String appId;
	private RRGScreenListener listener = null;
	private JSONObject ad = null;

	// Neither flag has a known use.
	public RRGScreen(Activity activity, String appId, boolean release, boolean flag) {
		this.appId = appId;
		SystemInfo.init(activity);
	}

	public void setAdListener(RRGScreenListener listener) {
		this.listener = listener;
	}

	public void load() {
		SystemInfo.request("ad", (code, body) -> {
			// Cleared first, so a failed load also drops the ad loaded before it.
			ad = null;
			try {
				ad = body == null ? null : new JSONObject(body);
			} catch (JSONException e) {
				SdkLog.debug("广告无法解析: " + body);
			}
			if (ad != null) {
				listener.onScreenReady();
			} else {
				// The code is the HTTP status, or 0 when the server gave no response.
				listener.onScreenFailed(code, "没有广告");
			}
		}, "appid", appId);
	}

	public void show(final Activity activity) {
		if (ad == null) {
			return;
		}
		Dialog dialog = new Dialog(activity);
		TextView adView = new TextView(activity);
		adView.setText(ad.optString("text"));
		adView.setTextSize(24);
		Uri link = Uri.parse(ad.optString("link"));
		adView.setOnClickListener(view -> {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
			listener.onScreenLeaveApplication();
		});
		dialog.setContentView(adView);
		dialog.setOnDismissListener(d -> listener.onScreenDismiss());
		dialog.show();
		listener.onScreenPresent();
	}
}
