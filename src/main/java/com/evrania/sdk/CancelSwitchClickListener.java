/*
 * Negative button of the connector's switch dialog. It reports -2003 to the connect callback and
 * starts no login.
 */
package com.evrania.sdk;

import android.content.DialogInterface;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.entity.R2Error;

class CancelSwitchClickListener implements DialogInterface.OnClickListener {

    final FbAccountConnector connector;

    CancelSwitchClickListener(FbAccountConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        DebugLog.error("user cancels to switch or create the another r2Uid");
        connector.connectCallback.onError(new R2Error("-2003",
                "user cancels to switch or create the another r2Uid"));
    }
}
