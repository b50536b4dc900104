// Stand-in for the event tracking service: events are only written to the log.
package com.tracking.events;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs tracked events locally; nothing is sent anywhere. */
public class EventTracker {

    public static void trackEvent(Context context, String event, Map params) {
        Log.d("EventTracker", event + " " + params);
    }
}
