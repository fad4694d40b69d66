/*
 * ConnectQuMi must run before getQumiConnectInstance returns anything but null, and each call
 * replaces the instance. The dialog is static, so all instances share it, and it is built once
 * with the first context given.
 */
package com.valneno.sdkoffer;

import android.content.Context;

public class QuMiConnect {
	private static QuMiConnect instance = null;
	private static QuMiDialog dialog = null;

	public static void ConnectQuMi(Context context, String appId, String appSecret) {
		instance = new QuMiConnect();
	}

	public static QuMiConnect getQumiConnectInstance(Context context) {
		return instance;
	}

	public void initPopAd(Context context) {
		dialog = new QuMiDialog(context);
	}

	public void showPopUpAd(Context context) {
		if (dialog == null) {
			initPopAd(context);
		}
		dialog.show();
	}

	public static void canceldialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
