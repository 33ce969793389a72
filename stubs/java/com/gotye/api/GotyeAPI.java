// Stand-in for the Gotye chat service API: keeps the application context and app key given to init.
package com.gotye.api;

import android.content.Context;
import android.util.Log;

public class GotyeAPI {
    private static final GotyeAPI INSTANCE = new GotyeAPI();
    private Context context;
    private String appKey;

    public static GotyeAPI getInstance() {
        return INSTANCE;
    }

    public int init(Context context, String appKey, int mode) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        Log.i("Gotye", "init " + this.context + " " + appKey + " mode " + mode);
        return 0;
    }
}
