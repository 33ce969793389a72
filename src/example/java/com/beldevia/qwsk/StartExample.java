/*
 * Drives the SDK end to end under Robolectric. It starts StandInServer, points every
 * account-server URL at it, builds the game's activity, and gives the device a Google account and
 * the package a signature. It then calls the entry points in the order a game would: init, Google
 * login and pay through R2SDKAgent, then login, polling, notifications and the service through
 * MainActivity. Between calls it pumps the main looper so that asynchronous results arrive. Last,
 * it prints the messages logged under the Unity tag and every notification posted.
 */
package com.beldevia.qwsk;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import com.evrania.sdk.config.R2RequestURL;
import com.fendevel.qwsk.MainActivity;
import com.fendevel.qwsk.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The start: the stand-in server, the game's launcher activity, then what the game's Unity
 * scripts call. Run with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		StandInServer server = new StandInServer();
		System.setProperty(R2RequestURL.SERVER_PROPERTY, server.url());
		// setup() takes the activity through create, start and resume, so the later calls get a
		// running activity as their context.
		Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// The account has type "com.google", the type R2GoogleApi.getFirstGoogleAccount asks
		// AccountManager for; without it that lookup returns null.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
		// Sets the signatures array on the package info that the shadow package manager returns
		// for this package, so code that reads the package's signatures finds one entry.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] {new Signature("308201a2")};

		R2SDKAgent agent = R2SDKAgent.getInstance(activity, "SDKManager");
		agent.init();
		agent.loginWithGoogle("OnGoogleLogin");
		// The login result is delivered asynchronously, so the looper is pumped for three seconds
		// before the next call.
		runMainLooperFor(3000);
		agent.Pay("OnPay", "gems_100", "server1", "user1", "role1", "adjust_token", 0.99f);
		agent.getKeyHashes(activity);

		String password = "secret";
		server.addUser("player", password);
		MainActivity push = new MainActivity();
		// The password is both registered on the server and sent in the JSON, so the login request
		// carries matching credentials.
		System.out.println("game login: " + push.Login("{\"url\":\"" + server.url() + "game/login\",\"u\":\"player\",\"p\":\"" + password + "\"}"));
		// Reads MainActivity.UserID and MainActivity.Time as they stand after the Login call, so
		// this line must follow it.
		push.TrialInitinfo("{\"url\":\"" + server.url() + "game/poll\",\"u\":\"" + MainActivity.UserID + "\",\"t\":\"" + MainActivity.Time + "\"}");
		push.Notifitoninfo("{\"AppName\":\"Qwsk\",\"Title\":\"Qwsk\",\"Content\":\"Come back and play\",\"DelaySecond\":\"0\"}");
		push.LocalPushNotification("Qwsk", "Energy", "Your energy is full", "1");
		push.StartService();
		runMainLooperFor(1500);
		push.StopService();

		// The "SDKManager." prefix matches the object name given to R2SDKAgent.getInstance, which
		// keeps only those Unity log messages.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("SDKManager.")) {
				System.out.println("to Unity: " + item.msg);
			}
		}
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification posted: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		server.stop();
	}

	/**
	 * Idles the main looper repeatedly until the wall-clock deadline passes; the 20 ms sleep lets
	 * background threads progress between passes. For 3000 ms that is at most about 150 passes,
	 * and for zero or a negative value none.
	 */
	private static void runMainLooperFor(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
