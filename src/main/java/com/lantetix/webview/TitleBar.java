/*
 * A colored bar with a close button on its right; the button does nothing until a click listener
 * is set on it.
 */
package com.lantetix.webview;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {
	public Button closeButton;

	public TitleBar(Context context) {
		super(context);
		setBackgroundColor(0xFF1565C0);
		closeButton = new Button(context);
		closeButton.setText("关闭");
		// -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the button is as wide as its text and as
		// tall as the bar.
		LayoutParams params = new LayoutParams(-2, -1);
		params.addRule(ALIGN_PARENT_RIGHT);
		addView(closeButton, params);
	}

	public void release() {
		closeButton.setOnClickListener(null);
		removeAllViews();
	}
}
