/*
 * A WebView that loads its start page at most once and routes the links it should not open itself
 * to a WebViewCallback.
 */
package com.lantetix.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantetix.WebViewCallback;

public class RGWebView extends WebView {
	public boolean loaded = false;
	public String startPage = null;

	public RGWebView(Context context) {
		super(context);
	}

	public void load(Activity activity) {
		if (!loaded) {
			loadUrl(startPage);
			loaded = true;
		}
	}

	public void setCallback(final WebViewCallback callback) {
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This prefix covers https too. Any other scheme, such as market:, goes to the
				// callback instead, as does every download.
				if (url.startsWith("http")) {
					return false;
				}
				callback.openLink(url);
				return true;
			}
		});
		setDownloadListener((url, userAgent, contentDisposition, mimeType, length) -> callback.openLink(url));
	}

	public void clearPage() {
		stopLoading();
		clearHistory();
	}

	public void release() {
		destroy();
	}
}
