/*
 * Reads the fields of a login reply with optString, so an absent field comes back as "" while code
 * and msg are null.
 */
package com.evrania.sdk.entity.response;

public class ResponseLoginData extends ResponseData {

	public ResponseLoginData(String response) {
		super(response);
	}

	public String getR2Uid() {
		return json.optString("r2_uid");
	}

	public String getToken() {
		return json.optString("token");
	}

	public String getFBUid() {
		return json.optString("fb_uid");
	}

	public String getGPUid() {
		return json.optString("gp_uid");
	}

	public String getR2UserName() {
		return json.optString("username");
	}

	public String getR2EmailAccount() {
		return json.optString("email");
	}

	@Override
	public String toString() {
		// The token and the email are left out, so logging the whole result, as
		// LoginResultCallback does, does not print the token.
		return "ResponseLoginData [code=" + getCode() + ", msg=" + getMsg() + ", r2Uid=" + getR2Uid()
				+ ", fbUid=" + getFBUid() + ", gpUid=" + getGPUid() + ", username=" + getR2UserName() + "]";
	}
}
