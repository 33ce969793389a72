/*
 * Parses the purchase JSON once in the constructor and keeps each field. It also keeps the raw
 * JSON and its signature, so callers can read parsed values and still pass the original text on
 * for checking.
 */
package com.evrania.sdk.google.iab.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase parsed from Google Play's purchase JSON. */
public class GoogleIabResult {

	private final String itemType;
	private final String orderId;
	private final String packageName;
	/**
	 * Read from the JSON key productId.
	 */
	private final String sku;
	private final long purchaseTime;
	/**
	 * Reads 0 when the JSON holds 0, when the key is missing, and when the JSON failed to parse.
	 */
	private final int purchaseState;
	private final String developerPayload;
	/**
	 * Read from the JSON key purchaseToken.
	 */
	private final String token;
	/**
	 * Kept exactly as given, even when it failed to parse.
	 */
	private final String originalJson;
	private final String signature;

	/**
	 * JSON that fails to parse is replaced by an empty object, so this never throws JSONException.
	 * Every parsed field then falls back to optString's empty string or to 0 from optLong and
	 * optInt.
	 */
	public GoogleIabResult(String itemType, String originalJson, String signature) {
		JSONObject o;
		try {
			o = new JSONObject(originalJson);
		} catch (JSONException e) {
			o = new JSONObject();
		}
		this.itemType = itemType;
		this.originalJson = originalJson;
		this.signature = signature;
		orderId = o.optString("orderId");
		packageName = o.optString("packageName");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		token = o.optString("purchaseToken");
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
