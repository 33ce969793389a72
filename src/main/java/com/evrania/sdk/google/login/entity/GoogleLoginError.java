/*
 * Immutable code and description for a failed Google login. R2GoogleGamesLoginError extends it to
 * reuse both.
 */
package com.evrania.sdk.google.login.entity;

public class GoogleLoginError {

	private final String code;
	private final String description;

	public GoogleLoginError(String code, String description) {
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
