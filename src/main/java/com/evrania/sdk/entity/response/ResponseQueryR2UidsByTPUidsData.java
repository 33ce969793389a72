package com.evrania.sdk.entity.response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResponseQueryR2UidsByTPUidsData extends ResponseData {

	public ResponseQueryR2UidsByTPUidsData(String response) {
		super(response);
	}

	/**
	 * The r2Uid of each queried third-party uid that has an account, keyed by that uid.
	 */
	public Map<String, String> getR2Uids() {
		Map<String, String> r2Uids = new HashMap<>();
		JSONObject object = json.optJSONObject("r2_uids");
		if (object != null) {
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				r2Uids.put(key, object.optString(key));
			}
		}
		return r2Uids;
	}
}
