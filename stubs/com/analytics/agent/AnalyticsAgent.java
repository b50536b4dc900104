// Stand-in for the analytics agent: events and sessions are only written to the log.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/** Logs analytics events and screen sessions locally; nothing is sent anywhere. */
public class AnalyticsAgent {

    /** A screen session ends. */
    public static void onPause(Context context) {
        Log.d("Analytics", "pause " + context.getClass().getSimpleName());
    }

    /** A screen session starts. */
    public static void onResume(Context context) {
        Log.d("Analytics", "resume " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        Log.d("Analytics", event);
    }
}
