package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.QueryR2UidsRequestParams;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseData;
import com.evrania.sdk.entity.response.ResponseQueryR2UidsByTPUidsData;

import java.util.HashSet;

/**
 * query r2Uids by gpUids, or query r2Uids by fbUids
 * can query multiple google+/facebook accounts at the same time
 *
 */
public class QueryR2UidsByThirdPartyUidsRequest extends BaseApiRequest {
	private QueryR2UidsRequestParams requestParams = null;
	private ResponseQueryR2UidsByTPUidsData response = null;

	/**
	 * 
	 * @param context application context
	 * @param thirdPartyUids third party uids
	 * @param accountType "2", facebook, "3", google+
	 * @param callback call logic, can be null
	 */
	public QueryR2UidsByThirdPartyUidsRequest(Context context,
                                              HashSet<String> thirdPartyUids, String accountType,
                                              R2Callback<ResponseQueryR2UidsByTPUidsData> callback) {
		super(context, callback);
		requestParams = new QueryR2UidsRequestParams(getContext());
		requestParams.setThirdPartyUids(thirdPartyUids);
		// Account type "2" is Facebook and "3" is Google+, matching the codes FbAccountConnector
		// and the Google login handlers pass.
		requestParams.setAccountType(accountType);
	}

	public QueryR2UidsRequestParams getRequestParams() {
		return requestParams;
	}

	/**
	 * A null or empty reply keeps the previously parsed response. A first empty reply returns
	 * null, which ApiRequestThread turns into a 404 network error.
	 */
	public ResponseQueryR2UidsByTPUidsData parseResponse(String response) {
		if (response != null && !"".equals(response)) {
			this.response = new ResponseQueryR2UidsByTPUidsData(response);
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
		// Passed as the third argument to ApiHttpClient.request; same value as the register
		// request.
		return 1;
	}

	@Override
	public String requestUrl() {
		return R2RequestURL.QUERY_R2_UIDS_BY_THIRD_PARTY_UIDS.getUrl();
	}

}
