/*
 * Immutable code and description handed to GoogleIabCallback.onError. The code is a string, so
 * billing response numbers and local codes such as -1003 share one field.
 */
package com.evrania.sdk.google.iab.entity;

public class GoogleIabError {

	private final String code;
	private final String description;

	public GoogleIabError(String code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
