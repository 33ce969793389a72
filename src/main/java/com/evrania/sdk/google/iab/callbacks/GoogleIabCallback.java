/*
 * Receives a purchase outcome: a typed result, a cancel, or a GoogleIabError.
 */
package com.evrania.sdk.google.iab.callbacks;

import com.evrania.sdk.google.iab.entity.GoogleIabError;

public interface GoogleIabCallback<T> {

	void onSuccess(T result);

	void onCancel();

	void onError(GoogleIabError error);
}
