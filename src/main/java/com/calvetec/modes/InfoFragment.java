/*
 * Fills the info layout once, when its view is created, from the sticky battery broadcast; the
 * values do not refresh while the screen stays open.
 */
package com.calvetec.modes;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetec.battery.R;

/**
 * Battery details from the last battery broadcast: health, voltage, technology, power source and
 * temperature.
 */
public final class InfoFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);
        // With a null receiver nothing is registered: the call just returns the last sticky
        // battery intent, or null if there is none, and the fields then keep their layout text.
        Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            String[] health = getResources().getStringArray(R.array.battery_health);
            String[] plugged = getResources().getStringArray(R.array.battery_plugged);
            ((TextView) rootView.findViewById(R.id.info_health)).setText(health[Math.min(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN), health.length - 1)]);
            ((TextView) rootView.findViewById(R.id.info_voltage)).setText(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
            ((TextView) rootView.findViewById(R.id.info_technology)).setText(battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            ((TextView) rootView.findViewById(R.id.info_plugged)).setText(plugged[Math.min(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0), plugged.length - 1)]);
            ((TextView) rootView.findViewById(R.id.info_temperature)).setText(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10 + "\u2103");
        }
        return rootView;
    }
}
