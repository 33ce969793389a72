/*
 * Describes one request that binds a third-party uid to the account of the saved login token. The
 * constructor fills the form with the base fields of RequestParams plus the token, uid,
 * third-party token and account type. The overrides hand BaseApiRequest that form, the bind URL, a
 * requestTime of 1 and a parser for the reply.
 */
package com.evrania.sdk;

import android.content.Context;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.request.BindThirdPartyUidRequestParams;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;

/**
 * binds a third-party uid to the account of the saved login token
 *
 */
public class R2ThirdPartyUidBind extends BaseApiRequest<BindThirdPartyUidRequestParams, ResponseBindThirdPartyUidData> {
	/**
	 * Filled once in the constructor, and returned unchanged by requestData.
	 */
	private BindThirdPartyUidRequestParams requestParams = null;
	/**
	 * The last parsed reply; it stays null until a non-empty reply arrives.
	 */
	private ResponseBindThirdPartyUidData response = null;

	/**
	 * @param uid third-party uid
	 * @param token third-party token
	 * @param accountType "2", facebook, "3", google+
	 */
	public R2ThirdPartyUidBind(Context context, String uid, String token, String accountType,
			R2Callback<ResponseBindThirdPartyUidData> callback) {
		super(context, callback);
		requestParams = new BindThirdPartyUidRequestParams(getContext());
		// The token is read once, at construction, and getLoginToken also writes it back to both
		// stores; with none stored, put turns the null into an empty field.
		requestParams.setLoginToken(R2LoginTokenUtil.getLoginToken(getContext()));
		requestParams.setThirdPartyUid(uid);
		requestParams.setThirdPartyToken(token);
		requestParams.setAccountType(accountType);
	}

	@Override
	public ResponseBindThirdPartyUidData handleResponse(String response) {
		// A null or empty reply keeps the earlier value, which is null on a first call. A reply
		// that is not JSON still yields an object, whose getCode is null.
		if (response != null && !"".equals(response)) {
			this.response = new ResponseBindThirdPartyUidData(response);
		}
		return this.response;
	}

	@Override
	public BindThirdPartyUidRequestParams requestData() {
		return requestParams;
	}

	@Override
	public int requestTime() {
		return 1;
	}

	@Override
	public String requestUrl() {
		// The URL is rebuilt on each call from the system property, so a property set after
		// construction still applies.
		return R2RequestURL.BIND_THIRD_PARTY_UID.getUrl();
	}
}
