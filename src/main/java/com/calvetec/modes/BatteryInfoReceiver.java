package com.calvetec.modes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the status screen when the battery monitor has stored new values.
 */
final class BatteryInfoReceiver extends BroadcastReceiver {
    final BatteryStatusFragment fragment;

    BatteryInfoReceiver(BatteryStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // This action string must match exactly the one BatteryMonitor sends after storing new
        // values.
        if ("com.calvetec.fragment.mObservedReceiver".equals(intent.getAction())) {
            fragment.refreshBatteryInfo(context);
        }
    }
}
