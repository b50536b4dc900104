package com.calvetec.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.calvetec.data.PrefHelper;

/**
 * Stores the battery level and temperature from each battery broadcast and tells the status screen
 * to show them.
 */
public class BatteryMonitor extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is stored as a percent of scale. For example, level 45 of scale 50 gives 90. A
        // scale of 0 or less counts as 100.
        PrefHelper.putInt(context, "battery_level", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100));
        // The temperature arrives in tenths of a degree Celsius, so 312 is stored as 31.
        PrefHelper.putInt(context, "battery_temperature", intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
        context.sendBroadcast(new Intent("com.calvetec.fragment.mObservedReceiver").setPackage(context.getPackageName()));
    }
}
