/*
 * Immutable Google user id and display name from a login. R2GoogleGamesLoginResult extends it, so
 * both login paths expose the same getters.
 */
package com.evrania.sdk.google.login.entity;

public class GoogleLoginResult {

	private final String googleUid;
	private final String googleDisplayName;

	public GoogleLoginResult(String googleUid, String googleDisplayName) {
		this.googleUid = googleUid;
		this.googleDisplayName = googleDisplayName;
	}

	public String getGoogleUid() {
		return googleUid;
	}

	public String getGoogleDisplayName() {
		return googleDisplayName;
	}
}
