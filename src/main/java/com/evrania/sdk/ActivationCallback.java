/*
 * Receives the result of the device activation that R2SDK.init sends. A success saves the
 * activation flag so later init calls skip the request; an error is only logged.
 */
package com.evrania.sdk;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseDeviceActivationData;

class ActivationCallback implements R2Callback<ResponseDeviceActivationData> {

	final R2SDK sdk;

	ActivationCallback(R2SDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onSuccess(ResponseDeviceActivationData result) {
		DebugLog.info("device activation succeeded");
		sdk.saveActivationFlag();
	}

	/**
	 * A cancel saves nothing, so the next init sends the activation again.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onError(R2Error error) {
		DebugLog.error("device activation failed [code:" + error.getCode() + " desc=" + error.getDesc() + "]");
	}
}
