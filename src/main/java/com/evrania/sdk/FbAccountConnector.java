/*
 * Links a Facebook uid and token to the current account and reports the outcome through
 * R2ConnectFbCallback. bindFbAccount shows a progress dialog and sends an async bind request whose
 * result goes to FbBindCallback. Codes 1008, 1009 and 1010 open a confirm dialog, and confirming
 * starts an FbLoginTask whose result handleLoginResult reports as a new- or old-account switch.
 * The cancelled and resultPending flags are shared with the callback, listeners and task.
 * Cancelling the progress dialog sets cancelled so that later results are dropped, and
 * resultPending decides whether that cancel also reports -2001.
 */
package com.evrania.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.callbacks.R2ConnectFbCallback;
import com.evrania.sdk.common.utils.BackgroundTask;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.R2Checker;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;

/**
 * firstly bind r2Uid and fbUid,
 *    if binded successfully, the current account is returned
 *    if not successfully:
 *     catch 1009 or 1010 error, the user is asked whether to switch to another r2Uid
 *     catch 1008 error, the user is asked whether to create another r2Uid
 *        	if user confirms, login with the fbToken, return the r2Uid info,token,fbUid info and so on
 *        	if user cancels, the -2003 error is returned.
 *
 */
public class FbAccountConnector {

    Activity activity;
    Context appContext;
    private String fbUserId;
    /**
     * Kept for the switch-account login, which SwitchAccountClickListener builds from this token.
     */
    String fbToken;
    R2ConnectFbCallback connectCallback;

    // set when the user cancels the progress dialog, so later asynchronous results are ignored
    volatile boolean cancelled = false;
    /**
     * True while the current operation still owes the caller a result. Result paths clear it
     * before closing the dialog, so FbCancelListener does not also send -2001.
     */
    volatile boolean resultPending = true;
    private ProgressDialog progressDialog = null;
    /**
     * When false, no progress dialog is shown or cancelled, so FbCancelListener never runs and
     * cancelled is never set by the UI.
     */
    private boolean progressEnabled = true;

    // bind callback
    private R2Callback<ResponseBindThirdPartyUidData> bindCallback = new FbBindCallback(this);
    /**
     * Set by FbBindCallback from the bind error code. It picks which success callback
     * handleLoginResult calls.
     */
    boolean isNewAccount;
    // background task
    BackgroundTask<ResponseLoginData> loginTask = null;

    /**
     * FbAccountConnector attached to a {@link Activity}.
     */
    public FbAccountConnector(Activity activity, String fbUserId, String fbToken, R2ConnectFbCallback connectCallback) {
        super();
        this.activity = activity;
        appContext = activity.getApplicationContext();
        this.fbUserId = fbUserId;
        this.fbToken = fbToken;
        this.connectCallback = connectCallback;
    }

    private int getStringResourceId(Context context, String resourceName) {
        Resources resources = context.getResources();
        // getIdentifier looks the string up by name at runtime and returns 0 when it is missing,
        // so these strings are found in the host app's resources.
        return resources.getIdentifier(resourceName, "string", context.getPackageName());

    }

    private void showSwitchAccountDialog(int strResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(strResId);
        // Not cancelable, so the back button cannot close it. The user must choose confirm (a
        // login starts) or cancel (-2003 is reported).
        builder.setCancelable(false);
        //PositiveButton
        builder.setPositiveButton(getStringResourceId(appContext, "r2_as_dialog_confirm"), new SwitchAccountClickListener(this));
        //NegativeButton
        builder.setNegativeButton(getStringResourceId(appContext, "r2_as_dialog_cancel"), new CancelSwitchClickListener(this));
        //create dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void startLoginTask(R2Login login) {
        //cancel the loginTask firstly
        if (loginTask != null) {
            // A previous task is flagged cancelled and dropped, so only the newest login is
            // tracked.
            loginTask.setCancelled(true);
            loginTask = null;
        }
        // No login starts after the user cancelled the progress dialog.
        if (cancelled) {
            return;
        }
        loginTask = new FbLoginTask(this, login);
        loginTask.execute();
    }

    void handleLoginResult(ResponseLoginData response) {

        // Results that arrive after a cancel are dropped without any callback, because
        // FbCancelListener may already have reported -2001.
        if (cancelled) {
            return;
        }
        R2Error error = new R2Error();
        // A null response, including the case where FbLoginTask had no login, is reported as 404
        // network problems, the same as NetworkErrorRunnable.
        if (response == null) {
            //404
            DebugLog.error("Login Failed [network problems]");
            error.setCode("404");
            error.setDesc("network problems");
            this.connectCallback.onError(error);

        }else {
            DebugLog.error("Login Succeeded - " + response.toString());
            String code = response.getCode();
            String desc = response.getMsg();
            code = code == null ? "" : code;
            desc = desc == null ? "" : desc;
            if (R2Constants.RESPONSE_OK.equals(code)) {
                try {
                    DebugLog.info("r2 uid = " + response.getR2Uid());
                    // Only logs whether a token arrived, not the token itself.
                    DebugLog.info("login token received = " + R2Checker.isStringNotNullAndEmpty(response.getToken()));
                    DebugLog.info("fb uid = " + response.getFBUid());
                    DebugLog.info("gp uid = " + response.getGPUid());
                    DebugLog.info("r2 username = " + response.getR2UserName());
                    DebugLog.info("r2 email account = "
                            + response.getR2EmailAccount());
                    // Only a non-empty token is saved. The Google login handlers read it back
                    // through R2LoginTokenUtil.getLoginToken to choose token login.
                    if (R2Checker.isStringNotNullAndEmpty(response.getToken())) {
                        DebugLog.info("Login Successfully,get the valid token and save or update it now");
                        R2LoginTokenUtil.saveOrUpdateLoginToken(activity, response.getToken());
                    }
                    // 1008 from the bind set isNewAccount to true, which leads to the new-account
                    // callback. 1009 and 1010 lead to the old-account one.
                    if (isNewAccount) {
                        this.connectCallback.onSwitchNewAccountSuccess(response);
                    }else {
                        this.connectCallback.onSwitchOldAccountSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.connectCallback.onError(new R2Error("-2004", "handle response exception, " + e.toString()));
                }
            }else {
                // A non-OK code and message go to the caller unchanged, with null values turned
                // into empty strings.
                error.setCode(code);
                error.setDesc(desc);
                this.connectCallback.onError(error);
            }
        }
    }

    final void showProgressDialog() {
        if (progressEnabled) {
            if (progressDialog != null) {
                resultPending = false;
                progressDialog.cancel();
                progressDialog = null;
            }
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new FbCancelListener(this));
            // dismissProgressDialog uses cancel(), so the previous dialog's FbCancelListener has
            // already set cancelled. Resetting both flags here is what lets startLoginTask run
            // after the switch dialog's confirm.
            cancelled = false;
            resultPending = true;
            progressDialog.show();
        }
    }

    /**
     * Uses cancel() rather than dismiss(), so FbCancelListener runs. Callers clear resultPending
     * first so no -2001 follows. The field keeps the closed dialog until showProgressDialog
     * replaces it.
     */
    final void dismissProgressDialog() {
        if (progressEnabled) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }
    }

    final void showSwitchAccountHint() {
        // Like the two hints below, nothing is shown once the user has cancelled. The log names
        // the server code that leads here.
        if (cancelled) {
            return;
        }
        DebugLog.debug("handle1010Error() is called");
        showSwitchAccountDialog(getStringResourceId(appContext, "r2_as_dialog_switch_account_hint"));
    }

    final void showSwitchFbAccountHint() {
        if (cancelled) {
            return;
        }
        DebugLog.debug("handle1009Error() is called");
        showSwitchAccountDialog(getStringResourceId(appContext, "r2_as_dialog_switch_fb_account_hint"));
    }

    final void showCreateFbAccountHint() {
        if (cancelled) {
            return;
        }
        DebugLog.debug("handle1008Error() is called");
        showSwitchAccountDialog(getStringResourceId(appContext, "r2_as_dialog_create_fb_account_hint"));
    }

    /**
     * Takes effect on the next show or dismiss. With progress disabled, a bind cannot be cancelled
     * from the UI.
     */
    public void setProgressEnabled(boolean enabled) {
        progressEnabled = enabled;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    public void bindFbAccount() {
        // The dialog is shown first, so cancelled and resultPending are reset before the async
        // result arrives. "2" is the Facebook account type, also used by
        // SwitchAccountClickListener's login.
        showProgressDialog();
        new R2ThirdPartyUidBind(appContext, this.fbUserId, this.fbToken,
                "2", this.bindCallback).executeAsync();
    }
}
