/*
 * Passes the Google sign-in result to GooglePlusLoginHandler. A non-empty Google uid goes to
 * loginWithUid. Cancel, error, a null result or an empty uid fall back to continueLogin instead of
 * reporting an error.
 */
package com.evrania.sdk;

import android.text.TextUtils;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.google.login.callbacks.GoogleLoginCallback;
import com.evrania.sdk.google.login.entity.GoogleLoginError;
import com.evrania.sdk.google.login.entity.GoogleLoginResult;

class GooglePlusLoginCallbackImpl implements GoogleLoginCallback {

	final GooglePlusLoginHandler handler;

	GooglePlusLoginCallbackImpl(GooglePlusLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCancel() {
		DebugLog.info("GooglePlusLogin cancelled.");
		handler.continueLogin();
	}

	@Override
	public void onError(GoogleLoginError error) {
		DebugLog.error("GooglePlusLogin failed [code:" + error.getCode() + "desc="
				+ error.getDescription() + "]");
		handler.continueLogin();
	}

	@Override
	public void onSuccess(GoogleLoginResult result) {
		DebugLog.info("GooglePlusLogin Succeeded.");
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
