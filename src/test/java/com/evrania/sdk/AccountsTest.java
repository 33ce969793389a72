/*
 * Exercises the SDK's account flows against a StandInServer: device activation, Google, temp,
 * token and account logins, registration, Facebook binding and id queries. The test class is its
 * own R2Callback and R2ConnectFbCallback. Every callback appends to got: a response object,
 * "cancel", an error code, or a tagged string. next waits for the oldest entry and removes it, so
 * each step reads the outcome it caused. Helpers wrap common steps: run executes a request
 * asynchronously, start starts a login handler and returns the uid, tp logs in with a third-party
 * id, bind starts a Facebook bind, and answer clicks a dialog button.
 */
package com.evrania.sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.provider.Settings;

import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.callbacks.R2ConnectFbCallback;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.common.utils.TempLoginIdStore;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.*;

import java.util.*;
import java.util.function.Consumer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest implements R2Callback, R2ConnectFbCallback {
	StandInServer server;
	Activity act;
	/**
	 * Outcomes in arrival order. Tests take them one at a time through next, and a leftover entry
	 * shows an extra callback.
	 */
	List<Object> got = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = new StandInServer();
		System.setProperty(R2RequestURL.SERVER_PROPERTY, server.url());
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	public void onSuccess(Object r) { got.add(r); }
	public void onCancel() { got.add("cancel"); }
	/**
	 * Errors are recorded by code only, so tests compare against strings such as 1001 or -2003.
	 */
	public void onError(R2Error e) { got.add(e.getCode()); }
	/**
	 * Each bind outcome gets its own prefix (bind, new or old), so a test can tell which of the
	 * three fired.
	 */
	public void onBindCurrentAccountSuccess(ResponseBindThirdPartyUidData d) { got.add("bind " + d.getR2Uid()); }
	public void onSwitchNewAccountSuccess(ResponseLoginData d) { got.add("new " + d.getFBUid()); }
	public void onSwitchOldAccountSuccess(ResponseLoginData d) { got.add("old " + d.getR2Uid()); }

	/**
	 * Blocks until a callback arrives, then removes and returns the oldest entry.
	 */
	Object next() throws Exception {
		Await.until(() -> !got.isEmpty());
		return got.remove(0);
	}

	static String uid(Object r) {
		return ((ResponseLoginData) r).getR2Uid();
	}

	Object run(BaseApiRequest r) throws Exception {
		r.executeAsync();
		return next();
	}

	String start(BaseLoginHandler h) throws Exception {
		h.start();
		return uid(next());
	}

	/**
	 * Builds an R2Login and lets form choose its login data. It then points the login at the LOGIN
	 * url and runs it, returning the outcome.
	 */
	Object login(Consumer<R2Login> form) throws Exception {
		R2Login l = new R2Login(act, this);
		form.accept(l);
		l.setRequestUrl(R2RequestURL.LOGIN.getUrl());
		return run(l);
	}

	/**
	 * Logs in with a third-party uid of the given type and returns the login data.
	 */
	ResponseLoginData tp(String uid, String type) throws Exception {
		return (ResponseLoginData) login(l -> l.initThirdPartyUidLoginData(uid, type));
	}

	void bind(String fbUid, String fbToken) {
		new FbAccountConnector(act, fbUid, fbToken, this).bindFbAccount();
	}

	/**
	 * ProgressDialog extends AlertDialog, so it is excluded to reach the question dialog rather
	 * than a progress one.
	 */
	void answer(int button) throws Exception {
		Await.until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void initActivatesDeviceOnce() throws Exception {
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		R2SDK sdk = R2SDK.getInstance(act);
		sdk.init();
		Await.until(sdk::isActivationFlagSaved);
		assertTrue(server.isActivated("dev1"));
		server.stop();
		server = new StandInServer();
		System.setProperty(R2RequestURL.SERVER_PROPERTY, server.url());
		sdk.init();
		// A second activation, if one were sent, would arrive asynchronously, so the test waits
		// briefly before checking that none arrived.
		Thread.sleep(200);
		assertFalse(server.isActivated("dev1"));
	}

	@Test
	public void googleLoginsUseTheDeviceAccount() throws Exception {
		shadowOf(AccountManager.get(act)).addAccount(new Account("x@example.com", "com.google"));
		R2SDK.getInstance(act).loginWithGoogle(act, this);
		ResponseLoginData r = (ResponseLoginData) next();
		// The Google account name becomes the GP uid, and the returned token is saved as the login
		// token.
		assertEquals("x@example.com", r.getGPUid());
		assertEquals(r.getToken(), R2LoginTokenUtil.getLoginToken(act));
		// a Google account wins over a saved token
		R2LoginTokenUtil.saveOrUpdateLoginToken(act, "stale");
		assertEquals(r.getR2Uid(), start(new GoogleGamesLoginHandler(act, this)));
	}

	@Test
	public void googleLoginWithoutAccountFallsBackToTempThenToken() throws Exception {
		R2SDK.getInstance(act).loginWithGoogle(act, this);
		String a = uid(next());
		String tempId = TempLoginIdStore.getTempLoginId2(act);
		// Queries two ids with type 5; only the temp id maps to a uid, so the map has exactly one
		// entry.
		ResponseQueryR2UidsByTPUidsData q = (ResponseQueryR2UidsByTPUidsData) run(
				new QueryR2UidsByThirdPartyUidsRequest(act, new HashSet<>(List.of(tempId, "none")), "5", this));
		assertEquals(Map.of(tempId, a), q.getR2Uids());
		// TempLoginHandler reuses the saved temp id and gets the same uid.
		assertEquals(a, start(new TempLoginHandler(act, this)));
		ResponseLoginData b = tp("fb1", "2");
		R2LoginTokenUtil.saveOrUpdateLoginToken(act, b.getToken());
		R2SDK.getInstance(act).loginWithGoogle(act, this);
		assertEquals(b.getR2Uid(), uid(next()));
	}

	@Test
	public void autoLoginUsesSavedToken() throws Exception {
		ResponseLoginData b = tp("fb1", "2");
		R2LoginTokenUtil.saveOrUpdateLoginToken(act, b.getToken());
		assertEquals(b.getR2Uid(), start(new AutoLoginHandler(act, this)));
		R2LoginTokenUtil.saveOrUpdateLoginToken(act, "refused");
		new AutoLoginHandler(act, this).start();
		assertEquals("1001", next());
	}

	@Test
	public void fbBindCodesLeadToBindSwitchOrCancel() throws Exception {
		// fbA is bound first to account x, so later binds of fbA find it taken.
		String x = tp("fbA", "2").getR2Uid();
		String a = start(new TempLoginHandler(act, this));
		bind("fbA", "tA");
		// Accepting the prompt for the taken fbA switches to its existing account x.
		answer(BUTTON_POSITIVE);
		assertEquals("old " + x, next());
		bind("fbB", "tB");
		// For the unused fbB, accepting switches to a new account, reported by its fb uid.
		answer(BUTTON_POSITIVE);
		assertEquals("new fbB", next());
		bind("fbA", "tA");
		// Declining the prompt gives error -2003 and no switch.
		answer(BUTTON_NEGATIVE);
		assertEquals("-2003", next());
		start(new TempLoginHandler(act, this));
		// After a fresh temp session, binding fbC reports a direct bind to temp account a with no
		// dialog; the test then checks that no extra callback is left.
		bind("fbC", "tC");
		assertEquals("bind " + a, next());
		assertTrue(got.isEmpty());
	}

	@Test
	public void cancellingProgressGivesOnlyMinus2001() throws Exception {
		start(new TempLoginHandler(act, this));
		// the server is held so that the bind is still pending when the user cancels
		synchronized (server) {
			bind("fbA", "tA");
			// Cancels the progress dialog while the held server keeps the bind pending.
			ShadowDialog.getLatestDialog().cancel();
			// Drains main-thread work while the server is still held, so the cancel is handled
			// first.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the bind's own result, once it is back, is dropped
		Await.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof ApiRequestThread));
		shadowOf(Looper.getMainLooper()).idle();
		// Only -2001 is recorded, which shows the bind's late result never reached a callback.
		assertEquals(List.of("-2001"), got);
	}

	@Test
	public void registerAndLoginForms() throws Exception {
		// Registering a taken name gives 1003. A correct password logs in as bob, while a wrong
		// one gives 1001.
		ResponseLoginData bob = (ResponseLoginData) run(new RegisterRequest(act, "bob", "pw", this));
		assertEquals("bob", bob.getR2UserName());
		assertEquals("1003", run(new RegisterRequest(act, "bob", "x", this)));
		assertEquals(bob.getR2Uid(), uid(login(l -> l.initR2AccountLoginData("bob", "pw"))));
		assertEquals("1001", login(l -> l.initR2AccountLoginData("bob", "bad")));
		// A new temp login gets its own uid. Logging in again with that uid and token returns the
		// same uid, and bob's token logs in as bob.
		ResponseLoginData t = (ResponseLoginData) login(R2Login::initNewTempLoginData);
		assertNotEquals(bob.getR2Uid(), t.getR2Uid());
		assertEquals(t.getR2Uid(), uid(login(l -> l.initOldTempLoginData(t.getR2Uid(), "", t.getToken()))));
		assertEquals(bob.getR2Uid(), uid(login(l -> l.initTokenLoginData("g", bob.getToken(), "d"))));
	}

	@Test
	public void queriesActivationAnd404() throws Exception {
		String f = tp("fb1", "2").getR2Uid();
		// An R2 uid query returns its fb uid, an fb uid query returns its R2 uid, and an unknown
		// fb uid gives 1004.
		assertEquals("fb1", ((ResponseQueryIdsRelationshipData) run(new QueryIdsRelationshipRequest(act, f, this))).getFbUid());
		assertEquals(f, ((ResponseQueryIdsRelationshipData) run(new QueryIdsRelationshipRequest(act, "fb1", "", this))).getR2Uid());
		assertEquals("1004", run(new QueryIdsRelationshipRequest(act, "fb2", "", this)));
		run(new DeviceActivationRequest(act, "dev9", this));
		assertTrue(server.isActivated("dev9"));
		server.stop();
		// With the server stopped, the connection fails and the request reports 404.
		assertEquals("404", run(new DeviceActivationRequest(act, "dev8", this)));
	}
}
