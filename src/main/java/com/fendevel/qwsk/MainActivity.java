/*
 * Collects server and notification settings from JSON strings into static fields, runs countdown
 * notifications on their own threads, and polls a server every 300 seconds on a PushTrialThread.
 * When the reply's "l" array is non-empty, a notification is shown through ShowNotificationor
 * using UnityPlayer.currentActivity. Login posts credentials and stores the returned user id and
 * time, and polling starts only once these and Url from TrialInitinfo are set. onReceive and
 * countdowns show notifications only while IsBacking is true. LocalPushNotification sets that flag
 * and ClearNotification clears it. Every notification id comes from one synchronized counter.
 */
package com.fendevel.qwsk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BroadcastReceiver {
	public static Activity curActivity;
	public static Intent Intent;
	public static String AppName;
	public static String Title;
	public static String Content;
	public static String DelaySecond;
	public static PushTrialThread TrialThread;
	public static long currentTime;

	public static String pAppName;
	public static String pTitle;
	public static String pContent;
	public static int pDelaySecond;
	public static String Url = null;
	public static String UserID = null;
	public static String Time = null;
	public static boolean pIsDailyLoop = false;
	public static int NotifiID = 0;
	public static boolean IsBacking = false;
	public static int Phycount = 0;
	public static int Taskcount = 0;
	public static int Rewardcount = 0;
	public static int TwistedEggcount = 0;
	public static int RobRecoverycount = 0;
	public static int Tatlecount = 0;

	/**
	 * Only threads started through this instance are tracked here, so ClearNotification cancels
	 * only those.
	 */
	private List<LocalPushThread> pushT = new ArrayList<LocalPushThread>();

	/**
	 * 本地消息推送(倒计时)
	 */
	public void LocalPushNotification(String _AppName, String _Title,
			String _Content, String _DelaySecond) {
		// Turns on notification display for countdowns and onReceive until ClearNotification turns
		// it off.
		IsBacking = true;
		NotifyClass notifyClass = new NotifyClass();
		notifyClass.Title = _Title;
		notifyClass.AppName = _AppName;
		notifyClass.Content = _Content;
		notifyClass.DelaySecond = _DelaySecond;
		Log.i("unity", "LocalPushNotification DelaySecond: "
				+ notifyClass.Content + " " + notifyClass.DelaySecond);
		// DelaySecond stays a string until the thread parses it. A non-numeric value throws inside
		// run, is caught there, and no notification is shown.
		LocalPushThread t = new LocalPushThread(notifyClass);
		t.start();
		pushT.add(t);

	}
	public void TrialInitinfo(String Trialinfo) {
		Log.d("unity", "TrialInitinfo : " + Trialinfo);
		try {

			JSONObject jo = new JSONObject(Trialinfo);

			Log.i("unity", "TrialInit JSONObject : " + jo.get("url") + " "
					+ jo.get("u") + " " + jo.get("t"));

			// jo.get throws JSONException when a key is missing, which skips every field set after
			// it. Url is always replaced.
			Url = jo.get("url").toString();

			// Empty values keep the previous ones. For example, {"url":"x","u":"","t":"5"} leaves
			// UserID unchanged and sets Time to "5".
			if (jo.get("u").toString().length() > 0) {
				UserID = jo.get("u").toString();
			}

			if (jo.get("t").toString().length() > 0) {
				Time = jo.get("t").toString();
			}

			Log.i("unity", "TrialInitinfo Successful !");


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public void Notifitoninfo(String Notiinfo) {
		Log.d("unity", "Notifitoninfo : " + Notiinfo);
		try {

			JSONObject jo = new JSONObject(Notiinfo);

			Log.i("unity", "Notifiton JSONObject : " + jo.get("AppName") + " "
					+ jo.get("Title") + " " + jo.get("Content") + " "
					+ jo.get("DelaySecond"));

			pAppName = jo.get("AppName").toString();

			pTitle = jo.get("Title").toString();

			pContent = jo.get("Content").toString();

			// A non-numeric DelaySecond throws NumberFormatException, which this catch does not
			// handle. The three text fields above are already set by then.
			pDelaySecond = Integer.parseInt(jo.get("DelaySecond").toString());
			Log.i("unity", "Notifitoninfo Successful !");


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public void ClearNotification() {
		// Cleared first so that a countdown finishing right now skips showing its notification.
		IsBacking = false;
		curActivity = UnityPlayer.currentActivity;
		ShowNotificationor notifier = new ShowNotificationor();
		// Clears only the notification with the most recently issued id. Resetting to 0 makes the
		// next id 1.
		notifier.ClearNotification(curActivity, NotifiID);
		NotifiID = 0;
		for (int i = pushT.size() - 1; i > -1; --i) {
			// Each countdown checks active after every one-second sleep, so cancelled threads
			// return within about a second.
			pushT.get(i).notifyClass.active = false;
		}

		pushT.clear();
	}

	class NotifyClass {
		String AppName;
		String Content;
		String DelaySecond;
		String Title;
		boolean active = true;
	}

	class LocalPushThread extends Thread {
		public NotifyClass notifyClass;

		public LocalPushThread() {
		}

		public LocalPushThread(NotifyClass n) {
			notifyClass = n;
		}

		@Override
		public void run() {
			try {
				// For example, "3" means three one-second sleeps, then the notification is shown
				// if nothing cancelled it.
				int delaySecond = Integer.parseInt(notifyClass.DelaySecond);
				while (delaySecond > 0) {
					Thread.sleep(1000);
					--delaySecond;
					if (!notifyClass.active) {
						return;
					}
				}

				// IsBacking is the global switch, while active belongs to this one request. Both
				// must still hold.
				if (IsBacking && notifyClass.active) {
					Activity curActivity = UnityPlayer.currentActivity;
					ShowNotificationor notifier = new ShowNotificationor();
					notifier.ShowNotification(curActivity,
							notifyClass.AppName, notifyClass.Title,
							notifyClass.Content,
							Integer.parseInt(notifyClass.DelaySecond), false,
							NextNotifiID());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized and static, so threads running at the same time never get the same id.
	 */
	private static synchronized int NextNotifiID() {
		return ++NotifiID;
	}

	/**
	 * 服务开启
	 */
	public void StartService() {
		StartPushTrial();
	}

	/**
	 * 开启服务
	 */
	public void StartPushTrial() {
		// Stops any existing poller first, so TrialThread refers to at most one thread this class
		// started.
		StopPushTrial();
		TrialThread = new PushTrialThread();
		TrialThread.start();
	}
	/**
	 * 关闭服务
	 */
	public void StopPushTrial() {
		System.out.println("StopPushTrial : ");
		if (TrialThread != null) {
			// The thread checks this flag once a second, so run returns shortly even when stop()
			// fails. Any exception from stop() is caught and printed.
			TrialThread.Sending = false;
			try {
				TrialThread.stop();
				System.out.println("TrialThread.stop()");
			} catch (Exception e) {
				System.out.println("TrialThread.stop()  + error");
			}
		}
		TrialThread = null;
	}

	/**
	 * 轮询线程
	 */
	class PushTrialThread extends Thread {

		public volatile boolean Sending = true;
		/**
		 * Per-thread countdown of 300 one-second sleeps between polls.
		 */
		private int waitTime = 300;

		@Override
		public void run() {
			System.out.println("StartPushTrial : ");
			// The baseline sent as "t" starts at the moment this thread starts.
			currentTime = System.currentTimeMillis() / 1000;
			while (Sending) {
				try {
					while (waitTime > 0) {
						// Checked after every second, so StopPushTrial ends the wait within about
						// a second.
						if (!Sending){
							return;
						}
						Thread.sleep(1000);
						--waitTime;
					}
					// Re-checked after the countdown so a stop issued during the last sleep skips
					// the request.
					if (Sending) {
						TrialInit();
						waitTime = 300;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 轮询请求
	 */
	private void TrialInit() {
		System.out.println(" Trial time  TrialInit");
		// Url comes from TrialInitinfo. UserID and Time come from Login or TrialInitinfo. Polling
		// stays idle until all three are non-empty.
		if (!TextUtils.isEmpty(Url) && !TextUtils.isEmpty(UserID)
				&& !TextUtils.isEmpty(Time)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("u", UserID);
			param.put("t", Long.toString(currentTime));

			HttpHelper http = new HttpHelper();
			String result = http.sendPost(Url, param);
			if (result == "error") {

				System.out.println(" load  TrialInit error    ");
			} else {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					JSONArray ja = json.getJSONArray("l");
					if (ja.length() > 0) {
						// Moves the baseline only when the server reports entries, so an empty
						// reply leaves the next "t" unchanged.
						currentTime = System.currentTimeMillis() / 1000;
						Activity curActivity = UnityPlayer.currentActivity;

						ShowNotificationor notifier = new ShowNotificationor();
						// Uses the texts stored by Notifitoninfo or by the last onReceive, with
						// delay 0.
						notifier.ShowNotification(curActivity, pAppName,
								pTitle, pContent, 0, false, NextNotifiID());
						System.out.println(" Trial time  TrialInit  "
								+ pAppName + " " + pTitle + " " + pContent);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 判断服务存活
	 */
	public boolean isServiceRunning(String ServiceName) {
		try {
			ActivityManager manager = (ActivityManager) UnityPlayer.currentActivity
					.getSystemService(Activity.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service. The name must be the full class
			// name, such as "com.fendevel.qwsk.BackStageService".
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (ServiceName.equals(service.service.getClassName())) {
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a null current activity, is logged and reported as not running.
			Log.d("unity", e.toString());
		}
		return false;
	}

	/**
	 * 登录请求
	 */
	public String Login(String Logininfo) {
		Log.i("unity", "Notifitoninfo : ");
		String result = null;
		try {
			// Logininfo needs "u", "p" and "url". A missing key throws JSONException before the
			// request, and null is returned.
			JSONObject jo = new JSONObject(Logininfo);

			HttpHelper http = new HttpHelper();

			Map<String, String> param = new HashMap<String, String>();
			param.put("u", jo.getString("u"));
			param.put("p", jo.getString("p"));

			result = http.sendPost(jo.getString("url"), param);

			// On "error" or a reply that is not JSON, ParseLogin's parse fails and UserID and Time
			// keep their old values. The raw reply is still returned.
			ParseLogin(result);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析登陆信息
	 */
	private void ParseLogin(String Uinfo) {
		try {
			JSONObject jo = new JSONObject(Uinfo);
			// The reply must carry "i" (user id) and "t". If "t" is missing, UserID is already
			// updated.
			UserID = jo.get("i").toString();
			Time = jo.get("t").toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 服务结束
	 */
	public void StopService() {
		StopPushTrial();
	}

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		// Broadcasts are ignored unless IsBacking is set. Accepted extras overwrite the static
		// texts that later polls reuse, and a missing pDelaySecond becomes 0.
		if (IsBacking) {
			pAppName = pIntent.getStringExtra("pAppName");
			pTitle = pIntent.getStringExtra("pTitle");
			pContent = pIntent.getStringExtra("pContent");
			pDelaySecond = pIntent.getIntExtra("pDelaySecond", 0);
			Activity curActivity = UnityPlayer.currentActivity;
			ShowNotificationor notifier = new ShowNotificationor();
			notifier.ShowNotification(curActivity, pAppName, pTitle, pContent,
					pDelaySecond, false, NextNotifiID());
		}
	}
}
