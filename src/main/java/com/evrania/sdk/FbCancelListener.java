/*
 * Listens on the connector's progress dialog, which is cancelled both by the user and by the
 * connector's own cancel() calls. It always sets cancelled, and it reports -2001 only when
 * resultPending is still true.
 */
package com.evrania.sdk;

import android.content.DialogInterface;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.entity.R2Error;

class FbCancelListener implements DialogInterface.OnCancelListener {

    final FbAccountConnector connector;

    FbCancelListener(FbAccountConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        connector.cancelled = true;
        DebugLog.error("progressDialog is cancelled,now isCancelled = true");
        if (connector.resultPending) {
            connector.connectCallback.onError(new R2Error("-2001", "operation is cancelled"));
        }
    }
}
