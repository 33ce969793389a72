/*
 * Reads r2_uid and third_party_uid from the parsed reply. optString gives "" for a missing key,
 * where getCode gives null.
 */
package com.evrania.sdk.entity.response;

public class ResponseBindThirdPartyUidData extends ResponseData {

	public ResponseBindThirdPartyUidData(String response) {
		super(response);
	}

	public String getR2Uid() {
		return json.optString("r2_uid");
	}

	public String getThirdPartyUid() {
		return json.optString("third_party_uid");
	}
}
