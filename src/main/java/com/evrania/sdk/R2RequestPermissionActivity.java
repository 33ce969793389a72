/*
 * Requests the external-storage write permission from a bare activity and relays the outcome to a
 * callback. start() stores the callback in a static field and launches the activity, and onCreate
 * shows the system request at once. onRequestPermissionsResult records the answer in grantResult
 * and finishes. onDestroy then reports denied or granted, and clears the callback once the
 * activity is finishing. A second start() before the first finishes overwrites the stored
 * callback.
 */
package com.evrania.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.evrania.sdk.callbacks.R2RequestPermissionCallback;
import com.evrania.sdk.common.utils.DebugLog;

import java.util.Arrays;

public class R2RequestPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static because start() runs before any instance exists, and the new instance must reach the
     * caller's callback.
     */
    private static R2RequestPermissionCallback callback;
    private String[] grantedPermissions;

    private static final int PERMISSION_REQUEST_CODE = 5555;

    // 1 = granted, -1 = denied, 0 = no result yet
    private int grantResult;

    public static void start(Context context, R2RequestPermissionCallback callback) {
        R2RequestPermissionActivity.callback = callback;
        Intent intent = new Intent(context, R2RequestPermissionActivity.class);
        // NEW_TASK lets start() be called with a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("r2_sdk", "R2RequestPermissionActivity onCreate() called");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("r2_sdk", "R2RequestPermissionActivity onDestory() called");

        // If the activity is destroyed before any result arrives, grantResult is still 0 and
        // neither callback method runs.
        if (grantResult == -1) {
            callback.onDenied();
        } else if (grantResult == 1) {
            callback.onGranted(grantedPermissions);
        }
        // Once finished, the callback is used no more; dropping it frees the caller's activity.
        if (isFinishing()) {
            callback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("r2_sdk", "onRequestPermissionsResult() called");
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first entry is checked. An empty array, which comes back when the
                // request is interrupted, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DebugLog.e("permissions = " + Arrays.toString(permissions) + ", granted");
                    grantResult = 1;
                    grantedPermissions = permissions;
                } else {
                    DebugLog.e("permission denied");
                    grantResult = -1;
                }
        }
        // The callback fires from onDestroy, which finish() leads to, not here.
        finish();
    }
}
