package com.evrania.sdk;

import android.app.Activity;
import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.AppFileStore;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.DeviceUtils;
import com.evrania.sdk.common.utils.FileUtils;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.response.ResponseLoginData;

public class R2SDK {
	private static R2SDK instance = null;
	Context appContext;

	/**
	 * The instance is shared; it works with the application context of the latest call.
	 */
	public static synchronized R2SDK getInstance(Context context) {
		if (instance == null) {
			instance = new R2SDK();
		}
		instance.appContext = context.getApplicationContext();
		return instance;
	}

	/**
	 * Sends the device activation once per device: after a success the flag is saved in the app
	 * file and on the sd card, and later calls send nothing. Call it on a thread with a Looper.
	 */
	public void init() {
		if (isActivationFlagSaved()) {
			DebugLog.info("device activation was sent before");
			return;
		}
		new DeviceActivationRequest(appContext, DeviceUtils.getAndroidId(appContext),
				new ActivationCallback(this)).executeAsync();
	}

	boolean isActivationFlagSaved() {
		return R2Constants.ACTIVATION_FLAG.equals(AppFileStore.read(appContext, R2Constants.getActivationFlagSaveName()))
				|| R2Constants.ACTIVATION_FLAG.equals(FileUtils.read(appContext, R2Constants.getActivationFlagSavePath(appContext)));
	}

	void saveActivationFlag() {
		AppFileStore.write(appContext, R2Constants.getActivationFlagSaveName(), R2Constants.ACTIVATION_FLAG);
		FileUtils.write(appContext, R2Constants.ACTIVATION_FLAG, R2Constants.getActivationFlagSavePath(appContext));
	}

	/**
	 * Google login; without a Google account, a token login with the saved token, else a temp
	 * login.
	 */
	public void loginWithGoogle(Activity activity, R2Callback<ResponseLoginData> callback) {
		new GooglePlusLoginHandler(activity, callback).start();
	}
}
