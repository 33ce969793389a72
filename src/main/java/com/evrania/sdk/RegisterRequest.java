/*
 * Register request that sends a username and an already encrypted password to the register URL and
 * parses the reply as ResponseLoginData. It extends the raw BaseApiRequest, so handleResponse
 * returns the base ResponseData type.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.RegisterRequestParams;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseData;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * register request
 *
 */
public class RegisterRequest extends BaseApiRequest {
	private RegisterRequestParams requestParams = null;
	private ResponseLoginData response = null;

	/**
	 * 
	 * @param context application context
	 * @param username user name
	 * @param encryptedPassword encrypted password
	 * @param callback call logic, can be null
	 */
	public RegisterRequest(Context context, String username,
			String encryptedPassword, R2Callback<ResponseLoginData> callback) {
		super(context, callback);
		requestParams = new RegisterRequestParams(getContext());
		requestParams.setUsername(username);
		// The password is stored exactly as given. No encryption happens in this class.
		requestParams.setPassword(encryptedPassword);
	}

	public RegisterRequestParams getRequestParams() {
		return requestParams;
	}

	public ResponseLoginData parseResponse(String response) {
		// A null or empty body returns the previous value, null for a new request, which
		// ApiRequestThread reports as a 404 error.
		if (response != null && !"".equals(response)) {
			this.response = new ResponseLoginData(response);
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
		return 1;
	}

	@Override
	public String requestUrl() {
		return R2RequestURL.REGISTER.getUrl();
	}

}
