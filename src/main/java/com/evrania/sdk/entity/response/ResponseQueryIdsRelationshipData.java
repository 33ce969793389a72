/*
 * Reads r2_uid, fb_uid and gp_uid from a relationship reply; a missing field comes back as ""
 * rather than null.
 */
package com.evrania.sdk.entity.response;

public class ResponseQueryIdsRelationshipData extends ResponseData {

	public ResponseQueryIdsRelationshipData(String response) {
		super(response);
	}

	public String getR2Uid() {
		return json.optString("r2_uid");
	}

	public String getFbUid() {
		return json.optString("fb_uid");
	}

	public String getGpUid() {
		return json.optString("gp_uid");
	}
}
