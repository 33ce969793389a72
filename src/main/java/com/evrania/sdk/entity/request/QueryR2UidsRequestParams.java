/*
 * Adds the query fields for third-party uids and account type to the base form.
 */
package com.evrania.sdk.entity.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

public class QueryR2UidsRequestParams extends RequestParams {

	public QueryR2UidsRequestParams(Context context) {
		super(context);
	}

	/**
	 * Sent as one comma-separated field.
	 */
	public void setThirdPartyUids(Set<String> thirdPartyUids) {
		// The set {"a", "b"} becomes "a,b", in the set's own iteration order, and encode sends it
		// as a%2Cb. An empty set gives "".
		put("third_party_uids", TextUtils.join(",", thirdPartyUids));
	}

	public void setAccountType(String accountType) {
		put("account_type", accountType);
	}
}
