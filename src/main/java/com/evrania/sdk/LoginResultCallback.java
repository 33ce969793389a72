/*
 * Wraps the caller's login callback. On success it stores the returned token through
 * R2LoginTokenUtil, where the next token login reads it, and then forwards the result. Cancel is
 * forwarded unchanged, and errors are logged and then forwarded.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * Saves the token of a successful login before passing the result on.
 */
class LoginResultCallback implements R2Callback<ResponseLoginData> {

	final Context context;
	final R2Callback<ResponseLoginData> callback;

	LoginResultCallback(Context context, R2Callback<ResponseLoginData> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseLoginData result) {
		DebugLog.info("Login Succeeded - " + result);
		// optString gives "" for an absent token, so a reply without one leaves the token already
		// saved in place.
		if (R2Checker.isStringNotNullAndEmpty(result.getToken())) {
			R2LoginTokenUtil.saveOrUpdateLoginToken(context, result.getToken());
		}
		// The token is saved first, so the caller's onSuccess already finds the new token in
		// storage.
		callback.onSuccess(result);
	}

	@Override
	public void onCancel() {
		callback.onCancel();
	}

	@Override
	public void onError(R2Error error) {
		DebugLog.error("Login Failed [code:" + error.getCode() + " desc=" + error.getDesc() + "]");
		callback.onError(error);
	}
}
