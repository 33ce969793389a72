package com.evrania.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DeviceUtils;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * base class of the login handlers
 *
 */
public abstract class BaseLoginHandler {
	protected Activity activity;
	protected R2Callback<ResponseLoginData> callback;
	private String accountType;

	public BaseLoginHandler(Activity activity, String accountType, R2Callback<ResponseLoginData> callback) {
		this.activity = activity;
		this.accountType = accountType;
		this.callback = callback;
	}

	public void start() {
		doLogin();
	}

	public abstract void doLogin();

	/**
	 * An empty uid is a token login with the saved token; any other uid a third-party login with
	 * this handler's account type. Runs asynchronously on a thread with a Looper.
	 */
	public void loginWithUid(String uid) {
		R2Login login = new R2Login(activity, new LoginResultCallback(activity, callback));
		if (TextUtils.isEmpty(uid)) {
			login.initTokenLoginData(RequestParams.getMetaData(activity, R2Constants.GAME_META_DATA.R2_GAME_ID),
					R2LoginTokenUtil.getLoginToken(activity.getApplicationContext()), DeviceUtils.getAndroidId(activity));
		} else {
			login.initThirdPartyUidLoginData(uid, accountType);
		}
		login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
		login.executeAsync();
	}
}
