/*
 * Adds username and password to the base form; encode sends both form-encoded.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;

public class RegisterRequestParams extends RequestParams {

	public RegisterRequestParams(Context context) {
		super(context);
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
