/*
 * Base class for server requests. Subclasses supply the parameters, URL, a time value and a
 * parser, and executeSync sends them through ApiHttpClient and parses the raw string. executeAsync
 * first creates a handler on the caller's thread, then starts an ApiRequestThread that calls
 * executeSync and posts the callback back to that handler. The handler, callback and r2Error
 * fields are package-visible because the thread and runnables read them. r2Error is one object
 * that is reused for every error of this request.
 */
package com.evrania.sdk;

import android.content.Context;
import android.os.Handler;

import com.evrania.sdk.http.ApiHttpClient;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseData;

/**
* base class
 * @param <M>        define requestData() return value type
 * @param <T>        define handleResponse return value type
 */
public abstract class BaseApiRequest<M extends RequestParams, T extends ResponseData> {
	Handler handler = null;
	R2Callback<T> callback = null;
	R2Error r2Error = null;
	private Context appContext = null;
	private String response = "";
	public BaseApiRequest(Context context, R2Callback<T> callback) {
		super();
		setContext(context);
		this.callback = callback;
		this.r2Error = new R2Error();
	}

	/**
	 * runs the request in a new thread and delivers the result through a handler of the calling thread
	 */
	public void executeAsync() {
		try {
            DebugLog.info("Handler in the R2ApiRequest is created in the thread = "+ Thread.currentThread().getId());
			// new Handler() binds to the calling thread's Looper and throws if that thread has
			// none. In that case the -1001 error is reported at once, on the caller's thread, and
			// no worker thread is started.
			handler = new Handler();
		} catch (Exception e) {
			e.printStackTrace();
			r2Error.setCode("-1001");
			r2Error.setDesc("failed to create the handler");
			if (callback != null) {
				callback.onError(r2Error);
			}
			handler = null;
		}
		if (handler != null) {
            ApiRequestThread thread = new ApiRequestThread(this);
			thread.start();
		}
	}

	public T executeSync() {
        response = ApiHttpClient.request(requestData(),
				requestUrl(), requestTime());
		// The raw string goes to the subclass parser unchanged, so each subclass decides what an
		// empty or null body means.
		return handleResponse(response);
	}

	public abstract M requestData();

	public abstract int requestTime();

	public abstract String requestUrl();

	public abstract T handleResponse(String response);

	public Context getContext() {
		return appContext;
	}

	public void setContext(Context context) {
		// A null context leaves appContext null. Otherwise only the application context is kept,
		// so the request holds no Activity.
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}

}
