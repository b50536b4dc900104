package com.calvetec.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.calvetec.modes.BatteryStatusFragment;
import com.calvetec.modes.TitleListener;

/**
 * The battery module's screen: the status fragment and the screens it opens share one container,
 * and the battery monitor keeps the status current while it is open.
 */
public class BatteryActivity extends AppCompatActivity implements TitleListener, FragmentManager.OnBackStackChangedListener {
    /**
     * There is one monitor instance, so onDestroy unregisters exactly the receiver that onCreate
     * registered.
     */
    private final BatteryMonitor monitor = new BatteryMonitor();

    /** The intent that opens the status screen and plays the shine over its info button. */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, BatteryActivity.class).putExtra("SHOULD_PLAY_SHIFTING_VIEW", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        // ACTION_BATTERY_CHANGED is sticky, so the monitor gets the current state as soon as it is
        // registered.
        registerReceiver(monitor, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // status fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BatteryStatusFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(monitor);
        super.onDestroy();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void onBackStackChanged() {
        // An empty back stack means only the status fragment shows, so its title is restored.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setTitle(R.string.battery_title);
        }
    }
}
