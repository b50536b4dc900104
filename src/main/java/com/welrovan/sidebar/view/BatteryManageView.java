/*
 * A text view that sets its colour from the sidebar style when it is created, and reads the
 * battery figures only when refresh() is called.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrovan.sidebar.SiderBarConfigActivity;

/** The battery card's figure: the battery level from the last battery broadcast, and whether it is charging. */
public class BatteryManageView extends TextView {

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Light grey text on the dark style (1), and dark grey otherwise.
        setTextColor(SiderBarConfigActivity.getBackgroundStyle(context) == 1 ? 0xFFB0BEC5 : 0xFF424242);
    }

    public void refresh() {
        // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without registering
        // anything.
        Intent status = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status != null) {
            boolean charging = status.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
            // The level is scaled to percent with integer division, e.g. level 37 of scale 50
            // gives 74%. Missing extras give level 0 and scale 100, so 0%.
            setText(status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / status.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%" + (charging ? ", charging" : ""));
        }
    }
}
