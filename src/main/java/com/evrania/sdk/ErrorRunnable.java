/*
 * Runs on the request's handler thread and passes the r2Error that ApiRequestThread filled to the
 * callback, if one is set.
 */
package com.evrania.sdk;

class ErrorRunnable implements Runnable {
    final ApiRequestThread thread;
    ErrorRunnable(ApiRequestThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.request.callback != null) {
            thread.request.callback.onError(thread.request.r2Error);
        }
    }
}
