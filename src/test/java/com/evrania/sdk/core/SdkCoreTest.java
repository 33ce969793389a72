/*
 * Checks the SDK's request plumbing and storage. Request results reach callbacks on the main
 * looper, and an unreachable server gives error 404. The temp login id and the login token are
 * stored so that neither file shows the plain value, and the external copy still serves reads when
 * the app file is truncated. ApiHttpClient moves past a failed try to the next one.
 */
package com.evrania.sdk.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.evrania.sdk.RegisterRequest;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.common.utils.FileUtils;
import com.evrania.sdk.common.utils.R2LoginTokenUtil;
import com.evrania.sdk.common.utils.TempLoginIdStore;
import com.evrania.sdk.config.R2Constants;
import com.evrania.sdk.config.R2RequestURL;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.request.RequestParams;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.http.ApiHttpClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BiConsumer;
import java.util.function.Function;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	private Context ctx;
	private StandInServer server;

	/**
	 * Keeps the last success or error and whether it arrived on the main looper.
	 */
	static class Cb implements R2Callback<ResponseLoginData> {
		ResponseLoginData ok;
		R2Error err;
		boolean main;

		public void onSuccess(ResponseLoginData r) {
			ok = r;
			// Compares loopers to record whether delivery ran on the main thread.
			main = Looper.myLooper() == Looper.getMainLooper();
		}

		public void onCancel() {
		}

		public void onError(R2Error e) {
			err = e;
			main = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		server = new StandInServer();
		System.setProperty(R2RequestURL.SERVER_PROPERTY, server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Runs a RegisterRequest asynchronously and waits for either outcome. It also asserts that the
	 * outcome was delivered on the main looper.
	 */
	private Cb register(String name) throws Exception {
		Cb cb = new Cb();
		new RegisterRequest(ctx, name, "pw", cb).executeAsync();
		Await.until(() -> cb.ok != null || cb.err != null);
		assertTrue(cb.main);
		return cb;
	}

	@Test
	public void requestResultsReachCallbackOnMainLooper() throws Exception {
		Cb cb = register("neo");
		assertEquals("neo", cb.ok.getR2UserName());
		assertFalse(cb.ok.getR2Uid().isEmpty() || cb.ok.getToken().isEmpty());
		// Registering the same name again must fail with 1003 and this exact text, and must not
		// call onSuccess.
		cb = register("neo");
		assertNull(cb.ok);
		assertEquals("1003", cb.err.getCode());
		assertEquals("user name is taken or empty", cb.err.getDesc());
	}

	@Test
	public void noServerGives404() throws Exception {
		// Opening a socket on port 0 and closing it yields a free port with no listener, so the
		// connect fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty(R2RequestURL.SERVER_PROPERTY, "http://localhost:" + closed.getLocalPort() + "/");
		assertEquals("404", register("neo").err.getCode());
	}

	private void checkStore(BiConsumer<Context, String> save, Function<Context, String> get, File app, String sd) {
		// Saves a known value, then inspects both files directly.
		save.accept(ctx, "v-42");
		String stored = FileUtils.read(ctx, app.getPath());
		// Neither the app file nor the sd copy may contain the plain value.
		assertFalse(stored.contains("v-42") || FileUtils.read(ctx, sd).contains("v-42"));
		// With the sd copy deleted, the value must still be read back from the app file alone.
		assertTrue(new File(sd).delete());
		assertEquals("v-42", get.apply(ctx));
		// a truncated app file decrypts to nothing, so the sd card copy is used
		FileUtils.write(ctx, stored.substring(0, 40), app.getPath());
		assertEquals("v-42", get.apply(ctx));
	}

	@Test
	public void storedIdAndTokenSurviveRestartEncrypted() {
		// Marks external storage as mounted, so the sd card copy is written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The same checks run for the temp login id and for the login token, each with its own app
		// file and sd path.
		checkStore(TempLoginIdStore::saveTempLoginId2, TempLoginIdStore::getTempLoginId2,
				new File(ctx.getFilesDir(), R2Constants.getNewTempLoginIdSaveName()), R2Constants.getNewTempLoginIdSavePath(ctx));
		checkStore(R2LoginTokenUtil::saveOrUpdateLoginToken, R2LoginTokenUtil::getLoginToken,
				new File(ctx.getFilesDir(), R2Constants.getTokenSaveName()), R2Constants.getTokenSavePath(ctx));
	}

	@Test
	public void httpRequestRetriesFailedTry() throws Exception {
		// An array holds the count so the handler lambda can increment it.
		int[] n = {0};
		HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		flaky.createContext("/", x -> {
			x.getRequestBody().readAllBytes();
			byte[] b = "ok".getBytes();
			// Odd request numbers answer 500 and even ones 200. Request 1 fails and request 2
			// returns ok, which covers the two-try call.
			x.sendResponseHeaders(++n[0] % 2 == 0 ? 200 : 500, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		flaky.start();
		String url = "http://localhost:" + flaky.getAddress().getPort() + "/";
		assertEquals("ok", ApiHttpClient.request(new RequestParams(ctx), url, 2));
		// The next single try is request 3, which answers 500, so the call gives "".
		assertEquals("", ApiHttpClient.request(new RequestParams(ctx), url, 1));
		flaky.stop(0);
	}
}
