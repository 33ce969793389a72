/*
 * Activation request that sends a device id to the device-activation URL and parses the reply into
 * activation data. It extends the raw BaseApiRequest type, so handleResponse and requestData
 * return the base types, while parseResponse and getRequestParams return the concrete ones.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.DeviceActivationRequestParams;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseData;
import com.evrania.sdk.entity.response.ResponseDeviceActivationData;

/**
 * device activation request
 *
 */
public class DeviceActivationRequest extends BaseApiRequest {
	DeviceActivationRequestParams requestParams = null;
	ResponseDeviceActivationData response = null;

	/**
	 * 
	 * @param context application context
	 * @param deviceId device id
	 * @param callback call logic, can be null
	 */
	public DeviceActivationRequest(Context context, String deviceId, R2Callback<ResponseDeviceActivationData> callback) {
		super(context, callback);
		requestParams = new DeviceActivationRequestParams(getContext());
		requestParams.setDeviceId(deviceId);
	}

	public DeviceActivationRequestParams getRequestParams() {
		return requestParams;
	}

	public ResponseDeviceActivationData parseResponse(String response) {
		// A null or empty body leaves the field unchanged, so a fresh request returns null, which
		// ApiRequestThread reports as a 404 network error.
		if (response != null && !"".equals(response)) {
			this.response = new ResponseDeviceActivationData(response);
		}
		return this.response;
	}

	@Override
	public ResponseData handleResponse(String response) {
		return parseResponse(response);
	}

	@Override
	public RequestParams requestData() {
		return getRequestParams();
	}

	@Override
	public int requestTime() {
		// Passed as the third argument of ApiHttpClient.request. This request uses 3 where the
		// other requests here use 1.
		return 3;
	}

	@Override
	public String requestUrl() {
		return R2RequestURL.DEVICE_ACTIVATION.getUrl();
	}

}
