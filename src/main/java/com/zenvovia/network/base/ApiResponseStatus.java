/*
 * States that getApiResponseStatus derives from a response; each has a fixed int returned by
 * getValue.
 */
package com.zenvovia.network.base;

public enum ApiResponseStatus {
	ApiResponseStatusLoading(0),
	ApiResponseStatusOk(1),
	ApiResponseStatusObjectNotFound(2),
	ApiResponseStatusError(3);

	private int value;

	private ApiResponseStatus(int value) {
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
}
