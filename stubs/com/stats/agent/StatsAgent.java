// Stand-in for the third-party usage stats SDK: screen visits are only written to the log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

/** Logs when a screen shows and hides; nothing is sent anywhere. */
public class StatsAgent {

    public static void onResume(Context context) {
        Log.d("StatsAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d("StatsAgent", "pause " + context.getClass().getSimpleName());
    }
}
