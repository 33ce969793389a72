/*
 * Receives the result of the bind request started by bindFbAccount and turns it into connector
 * callbacks. Each method first drops the result if the user cancelled the progress dialog. Success
 * and cancel are reported directly. Errors 1008, 1009 and 1010 record isNewAccount and open a
 * confirm dialog instead of reporting. Each path then clears resultPending and closes the progress
 * dialog.
 */
package com.evrania.sdk;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;

class FbBindCallback implements R2Callback<ResponseBindThirdPartyUidData> {

    final FbAccountConnector connector;

    FbBindCallback(FbAccountConnector connector) {
        this.connector = connector;
    }

    /**
     * resultPending is cleared before dismissing, so the dialog's cancel does not also send -2001.
     * Once the user has cancelled the progress dialog, the bind's result is dropped.
     */
    public void onBindSuccess(ResponseBindThirdPartyUidData data) {
        if (connector.cancelled) {
            return;
        }
        DebugLog.error("bind r2Uid and fbUid success, so bind Facebook success with current r2Uid");
        connector.connectCallback.onBindCurrentAccountSuccess(data);
        connector.resultPending = false;
        connector.dismissProgressDialog();
    }

    @Override
    public void onCancel() {
        if (connector.cancelled) {
            return;
        }
        DebugLog.error("bind r2Uid and fbUid cancel");
        connector.connectCallback.onError(new R2Error("-2002",
                "bind operation is cancelled"));
        connector.resultPending = false;
        connector.dismissProgressDialog();
    }

    @Override
    public void onError(R2Error r2Error) {
        if (connector.cancelled) {
            return;
        }
        DebugLog.error("bind r2Uid and fbUid error");
        if (r2Error != null) {
            String error_code = r2Error.getCode();
            // 1008 means confirming creates a new account, so isNewAccount is true. 1009 and 1010
            // switch to an existing account.
            if ("1008".equals(error_code)) {
                connector.isNewAccount = true;
                connector.showCreateFbAccountHint();
            }else if ("1009".equals(error_code)) {
                connector.isNewAccount = false;
                connector.showSwitchFbAccountHint();
            }else if ("1010".equals(error_code)) {
                connector.isNewAccount = false;
                connector.showSwitchAccountHint();
            }else {
                connector.connectCallback.onError(r2Error);
            }
        }else {
            connector.connectCallback.onError(r2Error);
        }
        // For 1008 to 1010, the progress dialog closes while the switch dialog stays open.
        // Confirming it shows a new progress dialog.
        connector.resultPending = false;
        connector.dismissProgressDialog();
    }

    @Override
    public void onSuccess(ResponseBindThirdPartyUidData data) {
        // The generic success entry forwards here, so both entries share the cancelled check.
        onBindSuccess(data);
    }
}
