package com.evrania.sdk.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the account server: JSON with "code" ("0" for success), "msg" and the data.
 * A reply that is not JSON has no code, which the requests treat as an error.
 */
public class ResponseData {
	protected JSONObject json;

	public ResponseData(String response) {
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			json = new JSONObject();
		}
	}

	public String getCode() {
		return json.optString("code", null);
	}

	public String getMsg() {
		return json.optString("msg", null);
	}
}
