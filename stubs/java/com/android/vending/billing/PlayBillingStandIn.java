// Stand-in for the Google Play billing service: it never charges anyone and answers unpaid unless a test sets one answer.
package com.android.vending.billing;

public final class PlayBillingStandIn {

	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int BILLING_UNAVAILABLE = 3;
	public static final int ITEM_UNAVAILABLE = 4;

	/** One answer to a buy request. */
	public static final class Result {
		public final int responseCode;
		public final String purchaseJson;
		public final String signature;

		Result(int responseCode, String purchaseJson, String signature) {
			this.responseCode = responseCode;
			this.purchaseJson = purchaseJson;
			this.signature = signature;
		}
	}

	private static Result next;

	private PlayBillingStandIn() {
	}

	/** Connection check: only "inapp" is supported. */
	public static int isBillingSupported(String type) {
		return "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	/** Tests only: the next buy answers OK with this purchase JSON and signature. */
	public static synchronized void setNextPurchase(String purchaseJson, String signature) {
		next = new Result(OK, purchaseJson, signature);
	}

	/** Tests only: the next buy answers USER_CANCELED. */
	public static synchronized void setNextUserCancel() {
		next = new Result(USER_CANCELED, null, null);
	}

	/** Answers the buy request once with the answer set by a test, otherwise ITEM_UNAVAILABLE. */
	public static synchronized Result buy(String packageName, String productId, String type,
			String payload) {
		Result r = next != null ? next : new Result(ITEM_UNAVAILABLE, null, null);
		next = null;
		return r;
	}
}
