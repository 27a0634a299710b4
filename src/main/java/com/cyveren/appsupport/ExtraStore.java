package com.cyveren.appsupport;

import java.util.HashMap;

/**
 * Hands objects too large for an Intent from one screen to the next, in memory.
 */
public class ExtraStore {
	private static final HashMap<String, Object> values = new HashMap<String, Object>();

	public static synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	/** Returns the value stored under key and forgets it, or null when there is none. */
	public static synchronized Object take(String key) {
		return values.remove(key);
	}
}
