/*
 * Passes the Google Games sign-in result to GoogleGamesLoginHandler. A non-empty Google uid goes
 * to loginWithUid. Cancel, error, a null result or an empty uid all fall back to continueLogin, so
 * a sign-in failure never reaches the caller as an error here.
 */
package com.evrania.sdk;

import android.text.TextUtils;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

class GoogleGamesLoginCallbackImpl implements R2GoogleGamesLoginCallback {
	final GoogleGamesLoginHandler handler;

	GoogleGamesLoginCallbackImpl(GoogleGamesLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel() {
		DebugLog.info("LoginWithGoogleGames cancelled.");
		handler.continueLogin();

	}

	@Override
	public void onError(R2GoogleGamesLoginError error) {
		DebugLog.error("GLoginWithGoogleGames failed [code:" + error.getCode()
				+ "desc=" + error.getDescription() + "]");
		handler.continueLogin();

	}

	@Override
	public void onSuccess(R2GoogleGamesLoginResult result) {
		DebugLog.info("LoginWithGoogleGames Succeeded.");
		String userId = "";
		if (result != null) {
			userId = result.getGoogleUid();
			result.getGoogleDisplayName();
			// A null uid becomes empty, so the isEmpty check sends it to the fallback.
			userId = userId == null ? "" : userId;
		}
		if (TextUtils.isEmpty(userId)) {
			handler.continueLogin();
		}else {
			handler.loginWithUid(userId);
		}
	}
}
