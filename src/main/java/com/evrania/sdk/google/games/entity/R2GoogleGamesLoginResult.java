/*
 * Holds a Google Games login's user id and display name, which are stored and read through
 * GoogleLoginResult.
 */
package com.evrania.sdk.google.games.entity;

import com.evrania.sdk.google.login.entity.GoogleLoginResult;

public class R2GoogleGamesLoginResult extends GoogleLoginResult {

	public R2GoogleGamesLoginResult(String googleUid, String googleDisplayName) {
		super(googleUid, googleDisplayName);
	}
}
