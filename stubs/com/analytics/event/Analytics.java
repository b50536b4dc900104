// Stand-in for the sidebar's analytics service: events are only written to the log.
package com.analytics.event;

import android.content.Context;
import android.util.Log;

/** Logs analytics events locally; nothing is sent anywhere. */
public class Analytics {

    public static void logEvent(Context context, String event) {
        Log.d("Analytics", event);
    }
}
