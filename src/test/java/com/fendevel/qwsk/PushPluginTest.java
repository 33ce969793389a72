/*
 * Tests the push code in MainActivity, used as a plain object, and BackStageService under
 * Robolectric, against a StandInServer that answers the game login and poll paths. MainActivity
 * keeps its settings and state in static fields, so setUp clears them and tearDown stops any push
 * work before stopping the server. The usual order is TrialInitinfo, then Notifitoninfo, to fill
 * in the poll URL, user, time and notification text. After that, TrialInit polls once and posts a
 * notification when news is queued. The service polls the same way but broadcasts an intent, and
 * onReceive turns that intent into a notification only while IsBacking is set.
 */
package com.fendevel.qwsk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;

import com.beldevia.qwsk.R;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
	private StandInServer server;
	private Activity activity;
	private NotificationManager nm;
	/**
	 * Built with new rather than through Robolectric, so it has no lifecycle; the tests call its
	 * methods directly.
	 */
	private MainActivity push = new MainActivity();
	private String uid;

	@Before
	public void setUp() throws Exception {
		// Static fields outlive each test in the same JVM, so a user id or background flag left by
		// one test would change the next one.
		MainActivity.IsBacking = BackStageService.Sending = false;
		MainActivity.NotifiID = 0;
		MainActivity.UserID = MainActivity.Time = MainActivity.Url = null;
		// Launching UnityPlayerActivity sets UnityPlayer.currentActivity, which launcherStarts
		// checks.
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		server = new StandInServer();
		uid = server.addUser("player", "secret");
	}

	@After
	public void tearDown() {
		// Runs after every test, whether or not the test started anything, and before the server
		// stops.
		push.StopPushTrial();
		server.stop();
	}

	private List<Notification> shown() {
		return shadowOf(nm).getAllNotifications();
	}

	private String title(int i) {
		return shown().get(i).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	/**
	 * Invokes a no-argument method by name through reflection, private ones included, so a single
	 * TrialInit poll runs on the test thread.
	 */
	private Object call(Object o, String name) throws Exception {
		Method m = o.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(o);
	}

	private void pollSetup() {
		// Uses the keys TrialInitinfo reads: url for the poll address, u for the user id and t for
		// the time; DelaySecond "0" makes pDelaySecond zero.
		push.TrialInitinfo("{\"url\":\"" + server.url() + "game/poll\",\"u\":\"" + uid + "\",\"t\":\"1\"}");
		push.Notifitoninfo("{\"AppName\":\"Q\",\"Title\":\"News\",\"Content\":\"C\",\"DelaySecond\":\"0\"}");
	}

	@Test
	public void launcherStarts() {
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// GotyeAPI logs "init" under this tag, so the first entry shows the chat service was set
		// up during launch.
		assertTrue(ShadowLog.getLogsForTag("Gotye").get(0).msg.startsWith("init"));
	}

	@Test
	public void localPushAfterDelayUnlessCleared() throws Exception {
		push.LocalPushNotification("Q", "Energy", "Full", "1");
		// The notification appears only after the delay, so Await keeps idling the main looper for
		// up to five seconds instead of asserting at once.
		Await.until(() -> shown().size() == 1);
		Notification n = shown().get(0);
		assertEquals(R.drawable.ic_notification, n.getSmallIcon().getResId());
		assertEquals("Energy", title(0));
		assertEquals("Full", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		push.ClearNotification();
		assertTrue(shown().isEmpty());
		// Clearing right after scheduling must also cancel the pending post: after 1.5 seconds,
		// longer than the delay of "1", nothing may be shown.
		push.LocalPushNotification("Q", "Energy", "Full", "1");
		push.ClearNotification();
		Thread.sleep(1500);
		assertTrue(shown().isEmpty());
	}

	@Test
	public void infoFromJson() {
		pollSetup();
		assertEquals(uid, MainActivity.UserID);
		assertEquals("1", MainActivity.Time);
		assertEquals(server.url() + "game/poll", MainActivity.Url);
		assertEquals("News", MainActivity.pTitle);
		assertEquals(0, MainActivity.pDelaySecond);
		// Empty u and t are expected to be ignored, so the earlier user and time stay.
		push.TrialInitinfo("{\"url\":\"x\",\"u\":\"\",\"t\":\"\"}");
		assertEquals(uid, MainActivity.UserID);
		assertEquals("1", MainActivity.Time);
		// Without url the whole record is expected to be ignored, so u "9" must not replace the
		// user id; a missing DelaySecond leaves the delay at 0.
		push.TrialInitinfo("{\"u\":\"9\",\"t\":\"9\"}");
		push.Notifitoninfo("{\"AppName\":\"A\",\"Title\":\"T\",\"Content\":\"C\"}");
		assertEquals(uid, MainActivity.UserID);
		assertEquals(0, MainActivity.pDelaySecond);
	}

	@Test
	public void login() throws Exception {
		String reply = push.Login("{\"url\":\"" + server.url() + "game/login\",\"u\":\"player\",\"p\":\"secret\"}");
		assertTrue(reply, reply.contains("\"i\":\"" + uid + "\""));
		// Login stores the reply's t as MainActivity.Time, so the reply must end with that same
		// value.
		assertTrue(reply, reply.contains("\"t\":" + MainActivity.Time + "}"));
		assertEquals(uid, MainActivity.UserID);
		int port;
		// Binding port 0 and closing the socket gives a local port with nothing listening, so the
		// next login cannot connect.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		MainActivity.UserID = "7";
		// A failed request returns "error" and leaves UserID as it was.
		assertEquals("error", push.Login("{\"url\":\"http://localhost:" + port + "/game/login\",\"u\":\"player\",\"p\":\"secret\"}"));
		assertEquals("7", MainActivity.UserID);
	}

	@Test
	public void pollPostsOnlyWithNews() throws Exception {
		pollSetup();
		server.queueNews(uid, "energy");
		call(push, "TrialInit");
		assertEquals("News", title(0));
		// The first poll emptied the user's queue, so the second poll gets an empty list and must
		// not post again.
		call(push, "TrialInit");
		assertEquals(1, shown().size());
	}

	@Test
	public void pushTrialThreadStartsAndStops() throws Exception {
		// StartService runs the poll loop in the static TrialThread; StopService must set the
		// field to null and let the thread end within 3 seconds.
		push.StartService();
		Thread t = MainActivity.TrialThread;
		assertTrue(t.isAlive());
		push.StopService();
		assertNull(MainActivity.TrialThread);
		t.join(3000);
		assertFalse(t.isAlive());
	}

	@Test
	public void onReceiveOnlyInBackground() {
		Intent i = new Intent("MainActivity").putExtra("pAppName", "Q").putExtra("pTitle", "T").putExtra("pContent", "C");
		// With IsBacking false the broadcast is ignored; only the background flag lets onReceive
		// post.
		push.onReceive(activity, i);
		assertTrue(shown().isEmpty());
		MainActivity.IsBacking = true;
		push.onReceive(activity, i);
		assertEquals("T", title(0));
	}

	@Test
	public void serviceBroadcastReachesReceiver() throws Exception {
		Intent i = new Intent(activity, BackStageService.class).putExtra("Url", server.url() + "game/poll")
				.putExtra("UserID", uid).putExtra("Time", "1").putExtra("pAppName", "Q").putExtra("pTitle", "T").putExtra("pContent", "C");
		// The service reads the poll address, user, time and notification text from its start
		// intent. Starting it must set the static Sending flag and a private TrialThread.
		ServiceController<BackStageService> c = Robolectric.buildService(BackStageService.class, i).create().startCommand(0, 1);
		Field f = BackStageService.class.getDeclaredField("TrialThread");
		f.setAccessible(true);
		Thread t = (Thread) f.get(c.get());
		assertTrue(BackStageService.Sending && t != null);
		try {
			assertTrue(t.isAlive());
			server.queueNews(uid, "energy");
			// Runs one poll by hand. With news queued, the service broadcasts an intent with the
			// action "MainActivity", and that intent is delivered once the main looper idles.
			call(c.get(), "TrialInit");
			Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
			assertEquals("MainActivity", sent.getAction());
			MainActivity.IsBacking = true;
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("T", title(0));
		} finally {
			// Runs even when an assertion fails, ending the service and interrupting its thread
			// before tearDown stops the server.
			c.destroy();
			t.interrupt();
		}
	}

	@Test
	public void isServiceRunning() {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(activity, BackStageService.class);
		// The ActivityManager shadow reports only the services given to it here, so the check must
		// match by class name against this single entry.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(info));
		assertTrue(push.isServiceRunning(BackStageService.class.getName()));
		assertFalse(push.isServiceRunning("x.Other"));
	}
}
