/*
 * Login handler with account type "3" that runs Google sign-in through R2GoogleApi, with
 * GooglePlusLoginCallbackImpl receiving the result. If no uid results, continueLogin uses the
 * stored login token with an empty uid, or starts a TempLoginHandler when no token is stored.
 */
package com.evrania.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.R2GoogleApi;
import com.evrania.sdk.google.login.callbacks.GoogleLoginCallback;

/**
 * handler for google+ login
 *
 */
public class GooglePlusLoginHandler extends BaseLoginHandler {

	private GoogleLoginCallback googleCallback = new GooglePlusLoginCallbackImpl(this);

	public GooglePlusLoginHandler(Activity activity, R2Callback<ResponseLoginData> callback) {
		super(activity, "3", callback);
	}

	final void continueLogin() {
		String loginToken = R2LoginTokenUtil.getLoginToken(activity.getApplicationContext());
		if (!TextUtils.isEmpty(loginToken)) {

			DebugLog.error("loginToken exists, so next is token login");
			loginWithUid("");

		}else {
            DebugLog.error("loginToken not exists, so next is temp login");
            new TempLoginHandler(activity, callback).start();
		}
	}

	@Override
	public void doLogin() {
		// Unlike the Google Games handler, this passes the application context, not the activity.
		R2GoogleApi.doGoogleLogin(activity.getApplicationContext(), googleCallback);
	}
}
