/*
 * Tests the Google login, Google Games login and in-app billing wrappers under Robolectric. Login
 * outcomes are written into got as uid/display name, "cancel", or an error code. pay runs doIabPay
 * with the public half of a key pair made in setUp and records the outcome in got and paid.
 * Purchases are queued with PlayBillingStandIn.setNextPurchase or setNextUserCancel before each
 * pay.
 */
package com.evrania.sdk.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Base64;

import com.android.vending.billing.PlayBillingStandIn;
import com.evrania.sdk.google.games.R2GoogleGamesApi;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.evrania.sdk.google.iab.R2GoogleIabApi;
import com.evrania.sdk.google.iab.callbacks.GoogleIabCallback;
import com.evrania.sdk.google.iab.entity.GoogleIabError;
import com.evrania.sdk.google.iab.entity.GoogleIabResult;
import com.evrania.sdk.google.login.callbacks.GoogleLoginCallback;
import com.evrania.sdk.google.login.entity.GoogleLoginError;
import com.evrania.sdk.google.login.entity.GoogleLoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
	Activity a;
	String got;
	GoogleIabResult paid;
	KeyPair kp;

	@Before
	public void setUp() throws Exception {
		a = Robolectric.buildActivity(Activity.class).setup().get();
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		// A fresh 1024-bit RSA pair per test; only its private half signs purchases and only its
		// public half is passed to doIabPay.
		kp = g.generateKeyPair();
		R2GoogleIabApi.init(a);
		PlayBillingStandIn.buy("", "", "inapp", ""); // drops a queued answer
	}

	void addAccount() {
		shadowOf(AccountManager.get(a)).addAccount(new Account("p@example.com", "com.google"));
	}

	GoogleLoginCallback loginCb() {
		return new GoogleLoginCallback() {
			public void onSuccess(GoogleLoginResult r) { got = r.getGoogleUid() + "/" + r.getGoogleDisplayName(); }
			public void onCancel() { got = "cancel"; }
			public void onError(GoogleLoginError e) { got = "error " + e.getCode(); }
		};
	}

	@Test
	public void googleLoginNeedsAccount() {
		// Without an account, login fails with -1. With the account, the uid is the account name
		// and the display name is p.
		R2GoogleApi.doGoogleLogin(a, loginCb());
		assertEquals("error -1", got);
		addAccount();
		R2GoogleApi.doGoogleLogin(a, loginCb());
		assertEquals("p@example.com/p", got);
	}

	@Test
	public void googleGamesLogin() {
		addAccount();
		R2GoogleGamesApi.doGoogleGamesLogin(a, new R2GoogleGamesLoginCallback() {
			public void onSuccess(R2GoogleGamesLoginResult r) { got = r.getGoogleUid() + "/" + r.getGoogleDisplayName(); }
			public void onCancel() { got = "cancel"; }
			public void onError(R2GoogleGamesLoginError e) { got = "error"; }
		});
		assertEquals("p@example.com/p", got);
	}

	/**
	 * Signs with SHA1withRSA and Base64-encodes with NO_WRAP, so verify's decoding and algorithm
	 * accept it.
	 */
	String sign(String s) throws Exception {
		Signature g = Signature.getInstance("SHA1withRSA");
		g.initSign(kp.getPrivate());
		g.update(s.getBytes("UTF-8"));
		return Base64.encodeToString(g.sign(), Base64.NO_WRAP);
	}

	void pay() {
		// Cleared first so that a missing callback shows up as null.
		got = null;
		// The public key's encoded form is X.509, the format verify expects.
		R2GoogleIabApi.doIabPay(a, Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP), "gems",
				"pl", "s1", "g1", "u1", "r1", "", "", "tok", 1f, new GoogleIabCallback<GoogleIabResult>() {
					public void onSuccess(GoogleIabResult r) { got = "ok"; paid = r; }
					public void onCancel() { got = "cancel"; }
					public void onError(GoogleIabError e) { got = "error " + e.getCode(); }
				});
	}

	@Test
	public void iabPayValidPurchase() throws Exception {
		// A valid signed purchase parses to sku gems, purchase state 0 and token t1.
		String json = "{\"productId\":\"gems\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}";
		PlayBillingStandIn.setNextPurchase(json, sign(json));
		pay();
		assertEquals("ok", got);
		assertEquals("gems", paid.getSku());
		assertEquals(0, paid.getPurchaseState());
		assertEquals("t1", paid.getToken());
	}

	@Test
	public void iabPayUnpaidBadSignatureCancel() throws Exception {
		// With nothing queued, buy fails and the test expects error code 4.
		pay();
		assertEquals("error 4", got);
		// The signature covers different JSON, so verify fails and -1003 is reported.
		PlayBillingStandIn.setNextPurchase("{\"productId\":\"gems\"}", sign("{\"productId\":\"gold\"}"));
		pay();
		assertEquals("error -1003", got);
		// A queued user cancel leads to onCancel, not onError.
		PlayBillingStandIn.setNextUserCancel();
		pay();
		assertEquals("cancel", got);
	}
}
