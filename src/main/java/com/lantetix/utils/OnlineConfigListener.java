/*
 * WallHelper passes true with the raw config body, or false with null.
 */
package com.lantetix.utils;

public interface OnlineConfigListener {
	void onlineConfigCallback(boolean connectionResult, String compressedData);
}
