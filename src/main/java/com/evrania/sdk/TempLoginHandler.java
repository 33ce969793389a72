/*
 * Login handler with account type "5" that logs in with a temporary id kept on the device. The id
 * is read from TempLoginIdStore and is generated and saved only when missing or empty, so later
 * temp logins reuse the same id.
 */
package com.evrania.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.IdGenerator;
import com.evrania.sdk.common.utils.TempLoginIdStore;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * 
 * handler for temp login
 *
 */
public class TempLoginHandler extends BaseLoginHandler {

    public TempLoginHandler(Activity activity, R2Callback<ResponseLoginData> callback) {
        super(activity, "5", callback);
    }

    private String getOrCreateTempLoginId() {
        String tempId = TempLoginIdStore.getTempLoginId2(activity.getApplicationContext());
        if (TextUtils.isEmpty(tempId)) {
            tempId = generateTempLoginId();
            // The id is saved before the login runs, so it is reused even if this login fails.
            TempLoginIdStore.saveTempLoginId2(activity.getApplicationContext(), tempId);
        }
        return tempId;
    }

    private String generateTempLoginId() {
        return IdGenerator.generateId();
    }

    @Override
    public void doLogin() {
        String tempLoginId = getOrCreateTempLoginId();
        DebugLog.error("tempLoginId = "+tempLoginId);
        loginWithUid(tempLoginId);
    }
}
