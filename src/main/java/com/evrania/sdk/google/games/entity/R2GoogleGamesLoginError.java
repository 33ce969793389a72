/*
 * Carries a Google Games login error by passing its code and description to GoogleLoginError
 * unchanged.
 */
package com.evrania.sdk.google.games.entity;

import com.evrania.sdk.google.login.entity.GoogleLoginError;

public class R2GoogleGamesLoginError extends GoogleLoginError {

	public R2GoogleGamesLoginError(String code, String description) {
		super(code, description);
	}
}
