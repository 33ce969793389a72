/*
 * Login task for the switch-account step. doInBackground calls R2Login.executeSync, and a null
 * login yields null. onResult clears resultPending, closes the progress dialog and passes the
 * response to handleLoginResult. The activity is the connector's, and onCancelled does nothing.
 */
package com.evrania.sdk;

import android.app.Activity;

import com.evrania.sdk.common.utils.BackgroundTask;
import com.evrania.sdk.entity.response.ResponseLoginData;

class FbLoginTask extends BackgroundTask<ResponseLoginData> {

    final FbAccountConnector connector;
    final R2Login login;

    FbLoginTask(FbAccountConnector connector, R2Login login) {
        super();
        this.connector = connector;
        this.login = login;
    }

    @Override
    public Activity getActivity() {
        return connector.activity;
    }

    protected void onLoginFinished(ResponseLoginData response) {
        connector.resultPending = false;
        connector.dismissProgressDialog();
        connector.handleLoginResult(response);
    }

    @Override
    protected void onResult(ResponseLoginData response) {
        onLoginFinished(response);
    }

    protected ResponseLoginData executeLogin() {
        return login != null ? login.executeSync() : null;
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected ResponseLoginData doInBackground() {
        return executeLogin();
    }
}
