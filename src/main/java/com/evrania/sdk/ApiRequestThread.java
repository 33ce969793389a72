/*
 * Runs a request's blocking call on a worker thread and sends the outcome back through the
 * request's handler. A null result posts a network error. A code equal to the OK constant posts
 * success. Any other code is first copied into the request's shared r2Error, and then an error
 * runnable is posted.
 */
package com.evrania.sdk;

import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.response.ResponseData;

class ApiRequestThread extends Thread {

    final BaseApiRequest request;

    ApiRequestThread(BaseApiRequest apiRequest) {
        super();
        request = apiRequest;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        ResponseData data = request.executeSync();
        if (data == null) {
            //404
            request.handler.post(new NetworkErrorRunnable(this));
        }else {
            String code = data.getCode();
            String desc = data.getMsg();
            // A null code or message becomes an empty string, so the OK check fails and the error
            // setters get a value.
            code = code == null ? "" : code;
            desc = desc == null ? "" : desc;
            if (R2Constants.RESPONSE_OK.equals(code)) {
                request.handler.post(new SuccessRunnable(this, data));
            }else {
                request.r2Error.setCode(code);
                request.r2Error.setDesc(desc);
                request.handler.post(new ErrorRunnable(this));
            }
        }
    }
}
