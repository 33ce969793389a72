/*
 * Activation reply that carries only the code and msg of ResponseData.
 */
package com.evrania.sdk.entity.response;

public class ResponseDeviceActivationData extends ResponseData {

	public ResponseDeviceActivationData(String response) {
		super(response);
	}
}
