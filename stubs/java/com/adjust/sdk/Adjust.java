// Stand-in for the Adjust SDK's Adjust tracker: logs tracked events.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.getEventToken() + " revenue " + event.getRevenue() + " " + event.getCurrency());
    }
}
