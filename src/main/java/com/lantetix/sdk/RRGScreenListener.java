/*
 * After load comes onScreenReady or onScreenFailed; after show comes present, then leave on a tap,
 * then dismiss.
 */
package com.lantetix.sdk;

/** Told on the main thread how an RRGScreen interstitial fares. */
public interface RRGScreenListener {
	void onScreenPresent();

	void onScreenDismiss();

	void onScreenLeaveApplication();

	void onScreenFailed(int code, String message);

	void onScreenReady();
}
