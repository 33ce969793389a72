/*
 * Confirm button of the switch dialog. It builds an R2Login from the connector's Facebook token,
 * with account type "2" and the login URL, and runs it as an FbLoginTask.
 */
package com.evrania.sdk;

import android.content.DialogInterface;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.config.R2RequestURL;

class SwitchAccountClickListener implements DialogInterface.OnClickListener {


    final FbAccountConnector connector;

    SwitchAccountClickListener(FbAccountConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        DebugLog.error("user switches or creates the another r2Uid");
        R2Login login = new R2Login(connector.appContext, null);
        login.initThirdPartyUidLoginData(connector.fbToken,
                "2");
        login.setRequestUrl(R2RequestURL.LOGIN.getUrl());
        // This must come before startLoginTask, because it resets cancelled, which was set by the
        // earlier dialog's cancel.
        connector.showProgressDialog();
        connector.startLoginTask(login);
    }
}
