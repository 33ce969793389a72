/*
 * Adds whichever of r2_uid, fb_uid and gp_uid are set to the base form. Unset keys are absent from
 * the body, while a null that is set is sent empty.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;

public class QueryIdsRelationshipRequestParams extends RequestParams {

	public QueryIdsRelationshipRequestParams(Context context) {
		super(context);
	}

	public void setR2Uid(String r2Uid) {
		put("r2_uid", r2Uid);
	}

	public void setFbUid(String fbUid) {
		put("fb_uid", fbUid);
	}

	public void setGpUid(String gpUid) {
		put("gp_uid", gpUid);
	}
}
