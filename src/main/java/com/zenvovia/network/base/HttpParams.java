/*
 * String map of request parameters; each setParameter overload stores its value as text.
 */
package com.zenvovia.network.base;

import java.util.HashMap;

public class HttpParams extends HashMap<String, String> {

	public void setParameter(String key, Object value) {
		// String concatenation stores a null value as the text "null".
		put(key, "" + value);
	}

	public void setParameter(String key, String value) {
		// Stores null as is, unlike the Object overload.
		put(key, value);
	}

	public void setParameter(String key, int value) {
		put(key, String.valueOf(value));
	}
}
