/*
 * A LinearLayout whose webView and startPage fields are set from outside and read only when the
 * back key is released.
 */
package com.lantetix.webview;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.lantetix.ContainerCallback;

/** The back key steps the web view back, and on the start page tells the callback. */
public class WallLayout extends LinearLayout {
	public RGWebView webView = null;
	public String startPage = null;
	private ContainerCallback callback = null;

	public WallLayout(Context context) {
		super(context);
	}

	public void setCallback(ContainerCallback callback) {
		this.callback = callback;
	}

	// Takes the focus, so the back key passes through.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// Both the down and up events are consumed, but only the up acts, so one press steps back
		// once. With history [start, start&offer=1], the first release goes back to start. The
		// second finds the start page showing and calls onBackAtStart.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (webView != null && webView.canGoBack() && !TextUtils.equals(startPage, webView.getUrl())) {
				webView.goBack();
			} else if (callback != null) {
				callback.onBackAtStart();
			}
		}
		return true;
	}
}
