/*
 * A compile-time constant, so its true value is inlined wherever it is read.
 */
package com.lantetix;

/** The release flag that RGManager.init takes. */
public class RGDevMode {
	public static final boolean RELEASE_MODE = true;
}
