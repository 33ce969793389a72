/*
 * Drives R2SDKAgent against a StandInServer and checks what it sends to Unity and Adjust by
 * reading Robolectric log lines tagged "Unity" and "Adjust". setUp points R2RequestURL at a new
 * server, clears the agent singleton and builds an activity; tearDown stops the server.
 */
package com.beldevia.qwsk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import com.android.vending.billing.PlayBillingStandIn;
import com.evrania.sdk.QueryIdsRelationshipRequest;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.response.ResponseQueryIdsRelationshipData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class R2SDKAgentTest {
	StandInServer server;
	Activity a;
	R2SDKAgent agent;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
		// Set before any request is made, so this test's requests go to this test's server.
		System.setProperty(R2RequestURL.SERVER_PROPERTY, server.url());
		// Clears the private static agent field, so getInstance below builds a new agent instead
		// of reusing one from an earlier test.
		Field f = R2SDKAgent.class.getDeclaredField("agent");
		f.setAccessible(true);
		f.set(null, null);
		a = Robolectric.buildActivity(Activity.class).setup().get();
		agent = R2SDKAgent.getInstance(a, "SDK");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the messages logged under tag, in order. Unity messages look like SDK.InitCallback:
	 * Init_Success.
	 */
	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).collect(Collectors.toList());
	}

	@Test
	public void initActivatesDeviceAndTellsUnity() throws Exception {
		// Fixes the device id so the server can later be asked whether dev1 was activated.
		Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		agent.init();
		assertEquals(List.of("SDK.InitCallback: Init_Success"), logs("Unity"));
		// Activation may finish after init returns, so the test polls instead of asserting once.
		Await.until(() -> server.isActivated("dev1"));
	}

	@Test
	public void loginWithGoogleSendsR2UidOfGoogleAccount() throws Exception {
		shadowOf(AccountManager.get(a)).addAccount(new Account("p@example.com", "com.google"));
		agent.loginWithGoogle("G");
		Await.until(() -> !logs("Unity").isEmpty());
		// The expected Unity message is SDK.G plus the R2 uid that the server maps to the Google
		// account name, fetched here with a synchronous query.
		ResponseQueryIdsRelationshipData ids = (ResponseQueryIdsRelationshipData) new QueryIdsRelationshipRequest(a, "", "p@example.com", null).executeSync();
		assertEquals(List.of("SDK.G: " + ids.getR2Uid()), logs("Unity"));
	}

	@Test
	public void payWithPlaceholderKeyFailsKeyCheck() throws Exception {
		agent.init();
		ShadowLog.reset();
		// Signs the purchase with a fresh key pair that the agent is never given, so Pay's
		// signature check cannot pass.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		java.security.Signature s = java.security.Signature.getInstance("SHA1withRSA");
		s.initSign(kp.getPrivate());
		String json = "{\"productId\":\"gems\",\"purchaseState\":0}";
		s.update(json.getBytes("UTF-8"));
		// Queues this JSON and signature as the next answer from buy.
		PlayBillingStandIn.setNextPurchase(json, Base64.encodeToString(s.sign(), Base64.NO_WRAP));
		agent.Pay("OnPay", "gems", "s1", "u1", "r1", "tok", 0.99f);
		// the queued purchase was taken, so Pay reached billing
		assertEquals(PlayBillingStandIn.ITEM_UNAVAILABLE, PlayBillingStandIn.buy("", "", "inapp", "").responseCode);
		// Empty logs show that the purchase reached neither a Unity callback nor Adjust revenue
		// tracking.
		assertTrue(logs("Unity").isEmpty());
		assertTrue(logs("Adjust").isEmpty());
	}

	@Test
	public void getKeyHashesPrintsShaPerCertificate() throws Exception {
		// Two certificates built from hex strings; each should produce one keyhashes line.
		Signature[] sigs = {new Signature("308201a2"), new Signature("3082ffee01")};
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).signatures = sigs;
		// System.out is swapped for a buffer and restored in finally, so a failure cannot leave
		// output redirected.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			agent.getKeyHashes(a);
		} finally {
			System.setOut(old);
		}
		String printed = out.toString();
		for (Signature sig : sigs) {
			// The expected hash is the SHA-1 of the certificate bytes, Base64-encoded with DEFAULT
			// flags.
			byte[] d = MessageDigest.getInstance("SHA-1").digest(sig.toByteArray());
			assertTrue(printed.contains("keyhashes:   " + Base64.encodeToString(d, Base64.DEFAULT)));
		}
		// Splitting on the marker gives one more piece than there are occurrences, so this proves
		// exactly two lines, one per certificate.
		assertEquals(2, printed.split("keyhashes:").length - 1);
	}

	@Test
	public void payAdjustTracksUsdRevenue() {
		agent.payAdjust("tok", 1.5f);
		// Token tok and amount 1.5 must appear together in one Adjust line, with USD as the
		// currency.
		assertEquals(List.of("event tok revenue 1.5 USD"), logs("Adjust"));
	}
}
