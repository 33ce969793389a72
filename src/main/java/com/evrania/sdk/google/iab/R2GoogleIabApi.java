/*
 * Runs an in-app purchase through PlayBillingStandIn and reports the outcome to a
 * GoogleIabCallback. init must run first: it records in a static flag whether billing for the
 * "inapp" type is supported, and doIabPay answers with an error while that flag is false. doIabPay
 * sends one buy request and turns the answer into one callback: cancel, an error carrying the
 * response code, error -1003 when verify rejects the signature, or success with a GoogleIabResult.
 * verify checks the purchase JSON against the base64 RSA public key.
 */
package com.evrania.sdk.google.iab;

import android.content.Context;
import android.util.Base64;

import com.android.vending.billing.PlayBillingStandIn;
import com.evrania.sdk.common.utils.DebugLog;
import com.evrania.sdk.google.iab.callbacks.GoogleIabCallback;
import com.evrania.sdk.google.iab.entity.GoogleIabError;
import com.evrania.sdk.google.iab.entity.GoogleIabResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class R2GoogleIabApi {

	private static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * Static and set only by init, so it is shared by all callers; it starts false, which makes
	 * doIabPay fail with BILLING_UNAVAILABLE until init has run.
	 */
	private static boolean connected;

	/** Connects to the billing service; doIabPay fails until it has. */
	public static void init(Context context) {
		// True only when the support check answers OK; each call to init overwrites the previous
		// value.
		connected = PlayBillingStandIn.isBillingSupported(ITEM_TYPE_INAPP) == PlayBillingStandIn.OK;
	}

	/** Buys productId; only a purchase whose signature verifies against base64PublicKey succeeds. */
	public static void doIabPay(Context context, String base64PublicKey, String productId,
			String payload, String serverId, String gameId, String r2Uid, String roleId,
			String extra1, String extra2, String adjustToken, float adjustAmount,
			GoogleIabCallback<GoogleIabResult> callback) {
		if (!connected) {
			callback.onError(new GoogleIabError(String.valueOf(PlayBillingStandIn.BILLING_UNAVAILABLE),
					"billing unavailable"));
			return;
		}
		// The answer carries responseCode, purchaseJson and signature, and the code checks them in
		// that order below.
		PlayBillingStandIn.Result answer = PlayBillingStandIn.buy(context.getPackageName(),
				productId, ITEM_TYPE_INAPP, payload);
		// A cancel is tested before the generic non-OK branch; otherwise it would be reported as
		// an error carrying the cancel code.
		if (answer.responseCode == PlayBillingStandIn.USER_CANCELED) {
			callback.onCancel();
		} else if (answer.responseCode != PlayBillingStandIn.OK) {
			callback.onError(new GoogleIabError(String.valueOf(answer.responseCode), "purchase failed"));
		} else if (!verify(base64PublicKey, answer.purchaseJson, answer.signature)) {
			// This local code lets callers tell a failed signature apart from billing response
			// codes. GoogleTest expects it for JSON signed with different content.
			callback.onError(new GoogleIabError("-1003", "purchase signature verification failed"));
		} else {
			// Reached only when the response is OK and the signature verified, so onSuccess never
			// receives an unverified purchase.
			callback.onSuccess(new GoogleIabResult(ITEM_TYPE_INAPP, answer.purchaseJson, answer.signature));
		}
	}

	/**
	 * Decodes the key as X.509 bytes, builds an RSA key and checks a SHA1withRSA signature over
	 * the UTF-8 bytes of json. Any exception, such as bad base64 or a malformed key, is logged and
	 * returns false, so callers see a failed check instead of a throw.
	 */
	static boolean verify(String base64PublicKey, String json, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(json.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			DebugLog.error("iab signature check failed: " + e);
			return false;
		}
	}
}
