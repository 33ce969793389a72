package com.evrania.sdk.entity.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.entity.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request: the game's ids from the manifest meta-data, the SDK version and
 * the device, then each request's own fields.
 */
public class RequestParams {
	private final Map<String, String> params = new LinkedHashMap<>();

	public RequestParams(Context context) {
		put("game_id", getMetaData(context, R2Constants.GAME_META_DATA.R2_GAME_ID));
		put("channel_id", getMetaData(context, R2Constants.GAME_META_DATA.R2_CHANNEL_ID));
		put("sdk_version", R2Constants.VERSION.NAME);
		put("device", new DeviceInfo(context).buildJson().toString());
	}

	/**
	 * The application's meta-data value under the key as text, or "" when there is none.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	protected void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	/**
	 * The fields as an application/x-www-form-urlencoded body.
	 */
	public String encode() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
