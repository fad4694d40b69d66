/*
 * WallHelper and WallService.notifyFailure call these; a failure code of 0 means no HTTP response
 * came back.
 */
package com.lantetix;

/** Receives the results of RGManager's calls on the main thread. */
public interface RGListener {
	void onQuerySuccess(int points);

	void onSpendSuccess(int points);

	void onFailure(int code, String message);
}
