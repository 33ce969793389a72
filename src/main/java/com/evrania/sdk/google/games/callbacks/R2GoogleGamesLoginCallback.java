/*
 * Receives the outcome of a Google Games login: a result on success, a bare cancel, or an error.
 */
package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

public interface R2GoogleGamesLoginCallback {

	void onSuccess(R2GoogleGamesLoginResult result);

	void onCancel();

	void onError(R2GoogleGamesLoginError error);
}
