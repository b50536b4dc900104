// Stand-in for the analytics agent in its shortened form: events and sessions are only written to the log.
package com.b.a;

import android.content.Context;
import android.util.Log;

/** Logs analytics events and screen sessions locally; nothing is sent anywhere. */
public class b {

    /** A screen session ends. */
    public static void a(Context context) {
        Log.d("Analytics", "pause " + context.getClass().getSimpleName());
    }

    /** A screen session starts. */
    public static void b(Context context) {
        Log.d("Analytics", "resume " + context.getClass().getSimpleName());
    }

    public static void b(Context context, String event) {
        Log.d("Analytics", event);
    }
}
