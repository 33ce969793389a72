/*
 * Login handler that passes an empty account type to its base class and calls loginWithUid with an
 * empty uid.
 */
package com.evrania.sdk;

import android.app.Activity;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.response.ResponseLoginData;

public class AutoLoginHandler extends BaseLoginHandler {

    public AutoLoginHandler(Activity activity, R2Callback<ResponseLoginData> callback) {
        super(activity, "", callback);
    }


    @Override
    public void doLogin() {

        loginWithUid("");

    }

}
