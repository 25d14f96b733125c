/*
 * Chooses the ApiClient call: GET uses get, and any other value uses post.
 */
package com.zenvovia.network.base;

public enum HttpMethod {
	POST,
	GET,
}
