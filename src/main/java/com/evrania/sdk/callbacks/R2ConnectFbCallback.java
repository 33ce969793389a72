/*
 * Outcomes of connecting a Facebook account: the current account bound, a switch to a new or an
 * existing account, or an error.
 */
package com.evrania.sdk.callbacks;

import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;

public interface R2ConnectFbCallback {
	void onBindCurrentAccountSuccess(ResponseBindThirdPartyUidData data);

	void onSwitchNewAccountSuccess(ResponseLoginData data);

	void onSwitchOldAccountSuccess(ResponseLoginData data);

	void onError(R2Error error);
}
