/*
 * Posted by ApiRequestThread for an OK response. On the handler thread, it passes the parsed data
 * to the callback, if one is set.
 */
package com.evrania.sdk;

import com.evrania.sdk.entity.response.ResponseData;

class SuccessRunnable implements Runnable {
    final ApiRequestThread thread;
    final ResponseData data;
    SuccessRunnable(ApiRequestThread thread, ResponseData data) {
        this.thread = thread;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (thread.request.callback != null) {
            // This is an unchecked call, because this class does not know the request's callback
            // type.
            thread.request.callback.onSuccess(data);
        }
    }
}
