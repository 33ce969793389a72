/*
 * Runs a background service that, on each start, copies the server settings (Url, UserID, Time)
 * and the notification texts from the start intent into static fields, then launches a thread that
 * polls the server every 300 seconds. Each poll posts the user id and a baseline time in seconds.
 * When the JSON reply holds a non-empty "l" array, the poll resets that baseline and broadcasts an
 * intent with action "MainActivity" carrying the same extras that MainActivity.onReceive reads.
 * Every poll thread loops on the shared static Sending flag, and onDestroy clears it.
 */
package com.fendevel.qwsk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackStageService extends Service {

	private static final String TAG = "Unity";
	public static Activity curActivity;
	public static NotificationManager nManager;
	public static long currentTime;

	public static String pAppName;
	public static String pTitle;
	public static String pContent;
	public static int pDelaySecond;
	public static String ClientData = "";
	public static String Url = null;
	public static String UserID = null;
	public static String Time = null;
	/**
	 * Volatile so that a poll thread sees the false written by onDestroy on the service's thread.
	 */
	public static volatile boolean Sending = false;
	public static boolean pIsDailyLoop = false;
	private static int m_nLastID = 0;
	private static ArrayList Enemy = new ArrayList();
	Thread TrialThread;
	ActivityManager manager;

	@Override
	public void onCreate() {
		Log.i(TAG, "Service onCreate--->");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println(" BackStageService +    onStart ");
		Url = intent.getStringExtra("Url");
		UserID = intent.getStringExtra("UserID");
		Time = intent.getStringExtra("Time");

		pAppName = intent.getStringExtra("pAppName");
		pTitle = intent.getStringExtra("pTitle");
		pContent = intent.getStringExtra("pContent");
		pDelaySecond = intent.getIntExtra("pDelaySecond", 0);

		// Each start sets the flag and starts one more thread. Threads from earlier starts keep
		// running on the same flag, so repeated starts add pollers.
		Sending = true;
		// Seconds since the epoch, sent as "t" until a non-empty reply moves it forward.
		currentTime = System.currentTimeMillis() / 1000;
		TrialThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int waitTime = 300;
				while (Sending) {
					try {
						// 300 one-second sleeps, about five minutes, pass before the first poll
						// and between polls.
						while (waitTime > 0) {
							Thread.sleep(1000);
							--waitTime;
							System.out.println(" Trial time " + waitTime);
						}
						TrialInit();
						waitTime = 300;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		TrialThread.start();
		Log.i(TAG, "onStart--->" + Sending);
		super.onStart(intent, startId);
	}

	private void TrialInit() {
		System.out.println(" Trial time  TrialInit");
		// Time must be non-empty to poll even though the request sends currentTime, not Time.
		if (!TextUtils.isEmpty(Url) && !TextUtils.isEmpty(UserID)
				&& !TextUtils.isEmpty(Time)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("u", UserID);
			param.put("t", Long.toString(currentTime));

			HttpHelper http = new HttpHelper();
			String result = http.sendPost(Url, param);
			// Matches the "error" literal that HttpHelper.sendPost returns from its catch block.
			if (result == "error") {
				System.out.println(" load  TrialInit error    ");
			} else {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					JSONArray ja = json.getJSONArray("l");
					if (ja.length() > 0) {
						// The baseline moves only when the server reports at least one entry. An
						// empty list keeps the old time for the next poll.
						currentTime = System.currentTimeMillis() / 1000;

						Intent it = new Intent("MainActivity");
						// Limits delivery to receivers in this app's own package.
						it.setPackage(getPackageName());
						it.putExtra("pAppName", pAppName);
						it.putExtra("pTitle", pTitle);
						it.putExtra("pContent", pContent);
						// Delay 0 asks the receiver to show the notification at once, not to count
						// down again.
						it.putExtra("pDelaySecond", 0);
						System.out.println(" Trial time  TrialInit  sendBroadcast");
						super.sendBroadcast(it);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void ClearNotification() {
		ShowNotificationor notifier = new ShowNotificationor();
		// m_nLastID is static, so every service instance clears the same id.
		notifier.ClearNotification(this, m_nLastID);
		m_nLastID = 0;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "Service onDestroy--->");
		Sending = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "startCommand");
		onStart(intent, startId);
		// START_STICKY asks the system to recreate the service after it is killed. onStartCommand
		// forwards to onStart so both entry paths run the same setup.
		return START_STICKY;
	}
}
