/*
 * Request that asks how an account's ids relate, filled either from an r2Uid or from a Facebook
 * and Google+ uid pair, and parsed into relationship data. Each constructor sets all three id
 * fields, using empty strings for the ids it does not take.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.QueryIdsRelationshipRequestParams;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseData;
import com.evrania.sdk.entity.response.ResponseQueryIdsRelationshipData;

/**
 * query the ids relationship
 *
 */
public class QueryIdsRelationshipRequest extends BaseApiRequest {
	private QueryIdsRelationshipRequestParams requestParams = null;
	private ResponseQueryIdsRelationshipData response = null;

    /**
     * @param context application context
     * @param r2Uid user uid
     * @param callback call logic, can be null
     */
    public QueryIdsRelationshipRequest(Context context,
                                       String r2Uid, R2Callback<ResponseQueryIdsRelationshipData> callback) {
		super(context, callback);
		requestParams = new QueryIdsRelationshipRequestParams(getContext());
		requestParams.setR2Uid(r2Uid);
		// The ids this constructor does not take are sent as empty strings rather than left unset.
		requestParams.setGpUid("");
		requestParams.setFbUid("");
	}

    /**
     * @param context  application context
     * @param fbUid     facebook uid
     * @param gpUid     google+ uid
     * @param callback  call logic, can be null
     */
	public QueryIdsRelationshipRequest(Context context, String fbUid,
                                       String gpUid, R2Callback<ResponseQueryIdsRelationshipData> callback) {
		super(context, callback);
		requestParams = new QueryIdsRelationshipRequestParams(getContext());
		// Here the r2Uid is the empty one, and both third-party ids come from the caller.
		requestParams.setR2Uid("");
		requestParams.setFbUid(fbUid);
		requestParams.setGpUid(gpUid);
	}

	public QueryIdsRelationshipRequestParams getRequestParams() {
		return requestParams;
	}

	public ResponseQueryIdsRelationshipData parseResponse(String response) {
		// A null or empty body keeps the field unchanged, which is null for a new request.
		// ApiRequestThread then reports a 404 error.
		if (response != null && !"".equals(response)) {
			this.response = new ResponseQueryIdsRelationshipData(response);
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
		// Third argument of ApiHttpClient.request. The register request uses the same value, while
		// device activation uses 3.
		return 1;
	}

	@Override
	public String requestUrl() {
		return R2RequestURL.QUERY_IDS_RELATIONSHIP.getUrl();
	}


}
