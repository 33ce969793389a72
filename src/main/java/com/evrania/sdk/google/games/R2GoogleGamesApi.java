/*
 * Google Games login that works like R2GoogleApi.doGoogleLogin. It takes the first "com.google"
 * account and calls the callback at once on the calling thread: onError with code "-1" when no
 * account can be read, otherwise onSuccess with the full account name and the part before '@'.
 */
package com.evrania.sdk.google.games;

import android.accounts.Account;
import android.app.Activity;

import com.evrania.sdk.google.R2GoogleApi;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

public class R2GoogleGamesApi {

	public static void doGoogleGamesLogin(Activity activity, R2GoogleGamesLoginCallback callback) {
		Account account = R2GoogleApi.getFirstGoogleAccount(activity);
		if (account == null) {
			callback.onError(new R2GoogleGamesLoginError("-1", "no google account"));
		} else {
			callback.onSuccess(new R2GoogleGamesLoginResult(account.name,
					R2GoogleApi.getDisplayName(account)));
		}
	}
}
