/*
 * Dialog subclass used for a popup; only the no-extra-argument constructor builds content. It adds
 * a 480 by 75 pixel view with the app icon as background, and a click on it calls
 * QuMiConnect.canceldialog. The other two constructors only call the superclass and log.
 */
package com.valneno.sdkoffer;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaretor.xiaonimei.R;

public class QuMiDialog extends Dialog {
	/**
	 * Stays null when either of the other two constructors is used.
	 */
	private View adView;

	public QuMiDialog(Context context, boolean cancelable,
                      OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		Log.i("MprivateDialog", "3");
	}
 
	public QuMiDialog(Context context, int theme) {
		super(context, theme);
		Log.i("MprivateDialog", "2");
	}

	public QuMiDialog(Context context) {
		super(context);
		Log.i("MprivateDialog", "1");
		adView = new View(context);
		adView.setBackgroundResource(R.drawable.app_icon);
		adView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Log.i("5555", "33333333333");
				QuMiConnect.canceldialog();
			}
			
		});
		// The size is in raw pixels and is not scaled by screen density.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(480,75);
		addContentView(adView, params);
	}
}
