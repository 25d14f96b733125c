package com.zenvovia.network.base;

import java.util.HashMap;

/**
 * Values are stored as strings. A null passed as an Object is stored as the text null.
 */
public class HttpParams extends HashMap<String, String> {

	public void setParameter(String string, Object id) {
		put(string, "" + id);
	}

	public void setParameter(String string, String str) {
		put(string, str);
	}

	public void setParameter(String string, int number) {
		put(string, String.valueOf(number));
	}
}
