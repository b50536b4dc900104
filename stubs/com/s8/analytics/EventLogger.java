// Stand-in for the app's analytics service: events are only written to the log.
package com.s8.analytics;

import android.content.Context;
import android.util.Log;

/** Logs analytics events locally; nothing is sent anywhere. */
public class EventLogger {

    public static void logEvent(Context context, String event) {
        Log.d("EventLogger", event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.d("EventLogger", event + ": " + value);
    }
}
