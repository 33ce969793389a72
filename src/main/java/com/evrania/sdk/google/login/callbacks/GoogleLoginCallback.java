/*
 * Receives a Google login outcome: a GoogleLoginResult on success, a cancel, or a
 * GoogleLoginError.
 */
package com.evrania.sdk.google.login.callbacks;

import com.evrania.sdk.google.login.entity.GoogleLoginError;
import com.evrania.sdk.google.login.entity.GoogleLoginResult;

public interface GoogleLoginCallback {

	void onSuccess(GoogleLoginResult result);

	void onCancel();

	void onError(GoogleLoginError error);
}
