/*
 * Adds a device_id field to the base form; a null id is sent as an empty value.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;

public class DeviceActivationRequestParams extends RequestParams {

	public DeviceActivationRequestParams(Context context) {
		super(context);
	}

	public void setDeviceId(String deviceId) {
		put("device_id", deviceId);
	}
}
