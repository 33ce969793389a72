/*
 * Sends a form-encoded POST, retrying up to a given count, and returns the response body as text.
 */
package com.evrania.sdk.http;

import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.common.utils.FileUtils;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.request.RequestParams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiHttpClient {

	/**
	 * POSTs the params as a form, up to attempts times. Returns the first reply with status 200,
	 * or "" when no try got one.
	 */
	public static String request(RequestParams params, String url, int attempts) {
		// With attempts of 0 or less the loop never runs and the result is "". Example with
		// attempts 2: the first try answers 500 and the second 200, so the second body is
		// returned; SdkCoreTest checks this.
		for (int i = 0; i < attempts; i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(R2Constants.NETWORK.CONNECTION_TIMEOUT);
				conn.setReadTimeout(R2Constants.NETWORK.SOCKET_TIMEOUT);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				// The form body is written as UTF-8 and the stream closed before the status is
				// requested.
				out.write(params.encode().getBytes("UTF-8"));
				out.close();
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// The body is read here, before the finally block disconnects.
					return FileUtils.readStream(conn.getInputStream());
				}
				// A non-200 status throws no exception; it is only logged, and the loop moves on
				// to the next try.
				DebugLog.error("request " + url + " answered " + conn.getResponseCode());
			} catch (IOException e) {
				DebugLog.error("request " + url + " failed, try " + (i + 1) + ": " + e);
			} finally {
				// Runs on every path, including the return above, so each try releases its
				// connection.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return "";
	}
}
