/*
 * Adds the bind fields token, third_party_uid, third_party_token and account_type to the base
 * form. Each setter overwrites its key, and put sends a null as an empty value.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;

public class BindThirdPartyUidRequestParams extends RequestParams {

	public BindThirdPartyUidRequestParams(Context context) {
		super(context);
	}

	public void setLoginToken(String loginToken) {
		put("token", loginToken);
	}

	public void setThirdPartyUid(String thirdPartyUid) {
		put("third_party_uid", thirdPartyUid);
	}

	public void setThirdPartyToken(String thirdPartyToken) {
		put("third_party_token", thirdPartyToken);
	}

	public void setAccountType(String accountType) {
		put("account_type", accountType);
	}
}
