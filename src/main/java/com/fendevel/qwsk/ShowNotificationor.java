/*
 * Posts and cancels notifications for a Unity game. ShowNotification builds a notification from
 * the given app name, title and text. It uses the drawable named ic_notification as the small icon
 * and the app's launcher icon as the large one. It then attaches an intent that reopens the
 * activity class of the passed context and posts the notification under the given id.
 * ClearNotification cancels every id from the given one down to zero.
 */
package com.fendevel.qwsk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ShowNotificationor
{
	 public static int level = 0;
	 public ShowNotificationor()
	 {
	 }

	 public void ShowNotification(Context Instance, String pAppName, String pTitle, String pContent, int pDelaySecond, boolean pIsDailyLoop, int m_nLastID) {
	        Log.i("unity", "java:ShowNotification"+pAppName + " " + pTitle + " " + pContent);
	        PackageManager packageManager = Instance.getPackageManager();
	        ApplicationInfo applicationInfo;
	        try {
	            // If the app's own package info cannot be read, the method returns without posting
	            // anything.
	            applicationInfo = packageManager.getApplicationInfo(Instance.getPackageName(), PackageManager.GET_META_DATA);
	        } catch (Exception e) {
	            e.printStackTrace();
	            return;
	        }
	        int smalIconId = Instance.getResources().getIdentifier("ic_notification", "drawable", Instance.getPackageName());
	        NotificationManager m_pNotificationMgr = (NotificationManager) Instance.getSystemService(Context.NOTIFICATION_SERVICE);
	        Bitmap Icon = Bitmap.createBitmap(BitmapFactory.decodeResource(Instance.getResources(), applicationInfo.icon));
	        Notification notification = new NotificationCompat.Builder(Instance)
	                .setSmallIcon(smalIconId)  // small icon
	                .setLargeIcon(Icon)  // large icon
	                .setTicker(pAppName)  // appName
	                .setContentInfo(pAppName)
	                .setContentTitle(pTitle)  // title
	                .setContentText(pContent)  // content
	                .setAutoCancel(true)  // 点击后取消
	                .setDefaults(Notification.DEFAULT_ALL)
	                .build();

	        // The intent targets the runtime class of Instance, so tapping the notification
	        // reopens that same activity class.
	        Intent notificationIntent = new Intent(Instance, Instance.getClass());  // 设置PendingIntent
	        PendingIntent pendingIntent = PendingIntent.getActivity(Instance, 0, notificationIntent, 0);
	        // This sets the content intent and writes pTitle and pContent again over the values
	        // given to the builder.
	        notification.setLatestEventInfo(Instance, pTitle, pContent, pendingIntent);
	        // Posting under an id that is already shown replaces that notification instead of
	        // adding another.
	        m_pNotificationMgr.notify(m_nLastID, notification);
	    }
	 
	    public void ClearNotification(Context Instance, int m_nLastID)
	    {
	    	// The manager comes from UnityPlayer.currentActivity, not from the passed Instance.
	    	NotificationManager nManager = (NotificationManager) UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE); 
	    	// For example, m_nLastID 3 cancels ids 3, 2, 1 and 0, while a negative id cancels
	    	// nothing.
	    	for(int i = m_nLastID ; i >= 0 ; i--)
	    	{
	    		Log.d("Unity", "ClearNotification");
	    		nManager.cancel(i);
	    	}
	    }
}
