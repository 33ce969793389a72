/*
 * Result callback with three outcomes: a typed success, a cancel, or an R2Error.
 */
package com.evrania.sdk.callbacks;

import com.evrania.sdk.entity.R2Error;

public interface R2Callback<T> {
	void onSuccess(T result);

	void onCancel();

	void onError(R2Error error);
}
