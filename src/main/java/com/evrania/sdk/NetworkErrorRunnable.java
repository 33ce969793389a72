/*
 * Posted by ApiRequestThread when the request returned null. On the handler thread, it reports a
 * new 404 error, not the shared r2Error.
 */
package com.evrania.sdk;

import com.evrania.sdk.entity.R2Error;

class NetworkErrorRunnable implements Runnable {
    final ApiRequestThread thread;

    NetworkErrorRunnable(ApiRequestThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.request.callback != null) {
            thread.request.callback.onError(new R2Error("404", "network problems"));
        }
    }
}
