/*
 * Serializable so it can ride in an Intent extra; startPage may be null.
 */
package com.lantetix.meta;

import java.io.Serializable;

/** The wall's online config; it travels in the intent. */
public class ConfigItem implements Serializable {
	public String startPage;

	public ConfigItem(String startPage) {
		this.startPage = startPage;
	}
}
