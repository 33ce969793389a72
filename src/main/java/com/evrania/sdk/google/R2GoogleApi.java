/*
 * Resolves a Google login from the device's accounts instead of a network sign-in. It takes the
 * first "com.google" account AccountManager lists and derives a display name from the account
 * name. It calls the callback synchronously on the calling thread, exactly once per call, with
 * success or error.
 */
package com.evrania.sdk.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.evrania.sdk.google.login.callbacks.GoogleLoginCallback;
import com.evrania.sdk.google.login.entity.GoogleLoginError;
import com.evrania.sdk.google.login.entity.GoogleLoginResult;

public class R2GoogleApi {

	/** First Google account on the device, or null if none can be read. */
	public static Account getFirstGoogleAccount(Context context) {
		try {
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			return accounts.length == 0 ? null : accounts[0];
		} catch (SecurityException e) {
			return null;
		}
	}

	/** The part of the account name before '@'. */
	public static String getDisplayName(Account account) {
		int at = account.name.indexOf('@');
		// For a name whose '@' sits at index 3, substring(0, 3) keeps the first three characters.
		// A name without '@' is returned whole, and one that starts with '@' gives "".
		return at < 0 ? account.name : account.name.substring(0, at);
	}

	public static void doGoogleLogin(Context context, GoogleLoginCallback callback) {
		Account account = getFirstGoogleAccount(context);
		if (account == null) {
			// Error code "-1" covers both no account and unreadable accounts.
			callback.onError(new GoogleLoginError("-1", "no google account"));
		} else {
			callback.onSuccess(new GoogleLoginResult(account.name, getDisplayName(account)));
		}
	}
}
