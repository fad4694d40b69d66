/*
 * A compile-time constant, so its true value is inlined where read.
 */
package com.lantetix.sdk;

/** The release flag that RRGScreen takes. */
public class RRGDevMode {
	public static final boolean RELEASE_MODE = true;
}
