package com.evrania.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.crypto.CryptoManager;

/**
 * The login token, kept encrypted in the app's private area and on the sd card.
 */
public class R2LoginTokenUtil {

	/**
	 * The app file first, then the sd card; a token found is written back to both.
	 */
	public static String getLoginToken(Context context) {
		CryptoManager cryptoManager = CryptoManager.getInstance();
		String token = cryptoManager.decrypt(AppFileStore.read(context, R2Constants.getTokenSaveName()));
		if (TextUtils.isEmpty(token)) {
			token = cryptoManager.decrypt(FileUtils.read(context, R2Constants.getTokenSavePath(context)));
		}
		if (!TextUtils.isEmpty(token)) {
			saveOrUpdateLoginToken(context, token);
		}
		return token;
	}

	public static void saveOrUpdateLoginToken(Context context, String token) {
		if (TextUtils.isEmpty(token)) {
			return;
		}
		String encryptedToken = CryptoManager.getInstance().encrypt(token);
		AppFileStore.write(context, R2Constants.getTokenSaveName(), encryptedToken);
		FileUtils.write(context, encryptedToken, R2Constants.getTokenSavePath(context));
	}
}
