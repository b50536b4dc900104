/*
 * Lists four power modes, three fixed presets and one custom mode the user can edit. The list is
 * rebuilt from scratch on every resume and whenever ApplyModeReceiver gets the apply-mode
 * broadcast. On the first visit, refreshModes fills the custom mode from the current system
 * settings and saves them to the battery_pref preferences; on later visits it reads them back from
 * there. The finished list and the selected id are written straight into ModeAdapter's fields
 * before notifyDataSetChanged. Row taps go through ModeItemClickCallback and edit taps through
 * EditModeClickListener, which share the editPending flag with this fragment.
 */
package com.calvetec.modes;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetec.battery.R;
import com.calvetec.data.BrightnessLevel;
import com.calvetec.data.ModeItem;
import com.calvetec.data.ModeSettings;
import com.calvetec.data.TimeoutLevel;
import com.calvetec.storage.ModeSettingsStore;
import com.calvetec.util.BatteryUtils;
import com.calvetec.util.ModeSettingsApplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ModeListFragment extends Fragment {

    private RecyclerView modeList;

    private ModeAdapter modeAdapter;

    private List modes;

    /**
     * Created with the fragment. onCreateView registers it with the local broadcast manager and
     * onDestroyView unregisters it, so it only responds while the view exists.
     */
    private BroadcastReceiver receiver = new ApplyModeReceiver(this);

    /**
     * Set by EditModeClickListener and cleared by ModeItemClickCallback on the next tap of the
     * custom row, so that tap does not open the apply dialog.
     */
    boolean editPending = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mode_list, container, false);

        modeList = (RecyclerView) rootView.findViewById(R.id.mode_list);
        modeList.setLayoutManager(new LinearLayoutManager());
        modeAdapter = new ModeAdapter(this);
        modeList.setAdapter(modeAdapter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("apply_mode_broadcast"));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Because the list is rebuilt on each resume, preference changes made while the fragment
        // was paused show up on return.
        refreshModes();
    }

    /**
     * Needs the view to exist, because it writes into modeAdapter. Needs an attached activity,
     * because it reads preferences and strings through getActivity().
     */
    final void refreshModes() {
        SharedPreferences pref = getActivity().getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        // The default is true, so a missing key counts as the first visit.
        boolean firstEnter = pref.getBoolean("is_first_enter_mode", true);

        Context context = getActivity();
        modes = new ArrayList();

        ModeSettings timeSaverSet = new ModeSettings();
        timeSaverSet.setBrightness(BrightnessLevel.PERCENT_5);
        timeSaverSet.setTimeout(TimeoutLevel.SEC_15);
        timeSaverSet.setVibrate(false);
        timeSaverSet.setWifiOn(false);
        timeSaverSet.setBluetoothOn(false);
        timeSaverSet.setSyncOn(false);
        timeSaverSet.setHapticFeedbackOn(false);
        // ModeAdapter compares the ids -1001 to -1004 with selectedId. The id -1004 also marks the
        // only row that can be edited.
        ModeItem timeSaver = new ModeItem(
                -1001,
                R.drawable.ic_mode_time_saver,
                context.getString(R.string.mode_time_saver_name),
                context.getString(R.string.mode_time_saver_description));
        timeSaver.setSettings(timeSaverSet);
        modes.add(timeSaver);

        ModeSettings smartSet = new ModeSettings();
        smartSet.setBrightness(BrightnessLevel.AUTO);
        smartSet.setTimeout(TimeoutLevel.SEC_30);
        smartSet.setVibrate(true);
        smartSet.setWifiOn(false);
        smartSet.setBluetoothOn(false);
        smartSet.setSyncOn(false);
        smartSet.setHapticFeedbackOn(false);
        ModeItem smart = new ModeItem(
                -1002,
                R.drawable.ic_mode_smart,
                context.getString(R.string.mode_smart_name),
                context.getString(R.string.mode_smart_description));
        smart.setSettings(smartSet);
        modes.add(smart);

        ModeSettings superSet = new ModeSettings();
        superSet.setBrightness(BrightnessLevel.PERCENT_10);
        superSet.setTimeout(TimeoutLevel.SEC_15);
        superSet.setVibrate(false);
        superSet.setWifiOn(false);
        superSet.setBluetoothOn(false);
        superSet.setSyncOn(false);
        superSet.setHapticFeedbackOn(false);
        ModeItem superSaver = new ModeItem(
                -1003,
                R.drawable.ic_mode_super_saver,
                context.getString(R.string.mode_super_saver_name),
                context.getString(R.string.mode_super_saver_description));
        superSaver.setSettings(superSet);
        modes.add(superSaver);

        // On the first visit the name comes from resources and is saved below. Later visits read
        // custom_mode_name, and "My mode" is used only when that key is missing.
        ModeItem myMode = new ModeItem(-1004,
                R.drawable.ic_mode_custom,
                firstEnter ? context.getString(R.string.mode_custom_default_name) : pref.getString("custom_mode_name", "My mode"),
                context.getString(R.string.mode_custom_description));
        ModeSettings myModeSet = new ModeSettings();
        if (firstEnter) {
            // On first visit the custom mode takes over the current system settings
            BrightnessLevel brightness;
            // Auto brightness takes priority. Otherwise the value from getBrightness is sorted
            // into buckets: 100 gives PERCENT_100, 70–99 gives PERCENT_80, 20–69 gives PERCENT_50,
            // 10–19 gives PERCENT_10, and anything else, including values above 100, gives
            // PERCENT_5. For example, 45 becomes PERCENT_50.
            if (BatteryUtils.isAutoBrightness(context)) {
                brightness = BrightnessLevel.AUTO;
            } else {
                int percent = BatteryUtils.getBrightness(context);
                if (percent == 100) {
                    brightness = BrightnessLevel.PERCENT_100;
                } else if (percent < 100 && percent >= 70) {
                    brightness = BrightnessLevel.PERCENT_80;
                } else if (percent < 70 && percent >= 20) {
                    brightness = BrightnessLevel.PERCENT_50;
                } else if (percent < 20 && percent >= 10) {
                    brightness = BrightnessLevel.PERCENT_10;
                } else {
                    brightness = BrightnessLevel.PERCENT_5;
                }
            }
            myModeSet.setBrightness(brightness);

            // A timeout is kept only if it exactly equals one of the seven listed durations in
            // milliseconds. Any other system timeout, for example 45000 ms, becomes SEC_30.
            long timeout = BatteryUtils.getScreenTimeout(context);
            TimeoutLevel timeoutLevel;
            if (timeout == TimeUnit.SECONDS.toMillis(15L)) {
                timeoutLevel = TimeoutLevel.SEC_15;
            } else if (timeout == TimeUnit.SECONDS.toMillis(30L)) {
                timeoutLevel = TimeoutLevel.SEC_30;
            } else if (timeout == TimeUnit.MINUTES.toMillis(1L)) {
                timeoutLevel = TimeoutLevel.MIN_01;
            } else if (timeout == TimeUnit.MINUTES.toMillis(2L)) {
                timeoutLevel = TimeoutLevel.MIN_02;
            } else if (timeout == TimeUnit.MINUTES.toMillis(5L)) {
                timeoutLevel = TimeoutLevel.MIN_05;
            } else if (timeout == TimeUnit.MINUTES.toMillis(10L)) {
                timeoutLevel = TimeoutLevel.MIN_10;
            } else if (timeout == TimeUnit.MINUTES.toMillis(30L)) {
                timeoutLevel = TimeoutLevel.MIN_30;
            } else {
                timeoutLevel = TimeoutLevel.SEC_30;
            }
            myModeSet.setTimeout(timeoutLevel);

            // True only in vibrate ringer mode; both silent and normal give false.
            myModeSet.setVibrate(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // When no WifiManager is available, Wi-Fi is recorded as off.
            myModeSet.setWifiOn(wifiManager != null ? wifiManager.isWifiEnabled() : false);
            BluetoothAdapter bluetoothAdapter;
            // BluetoothManager exists only from JELLY_BEAN_MR2, so older versions use the static
            // default adapter. A null adapter, as on a device without Bluetooth, is recorded as
            // off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } else {
                bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            }
            myModeSet.setBluetoothOn(bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false);
            // Records the device-wide automatic sync switch, not the sync state of one account.
            myModeSet.setSyncOn(ContentResolver.getMasterSyncAutomatically());
            myModeSet.setHapticFeedbackOn(BatteryUtils.isHapticFeedbackEnabled(context));
            // First the captured settings are saved, then the first-visit flag is cleared and the
            // name stored, then the custom mode is selected. Later refreshes take the else branch
            // and read screen_brightness, screen_timeout and the is_* keys, so those keys must
            // match what saveSettings writes.
            ModeSettingsApplier.saveSettings(myModeSet, pref.edit());
            pref.edit().putBoolean("is_first_enter_mode", false).putString("custom_mode_name", myMode.getName()).commit();
            ModeSettingsStore.saveModeId(pref.edit(), -1004);
        } else {
            // Later visits restore the custom mode from the saved preferences
            int brightnessValue = pref.getInt("screen_brightness", BrightnessLevel.AUTO.getValue());
            BrightnessLevel brightness;
            // A missing key, or a stored value that matches no level, gives AUTO.
            if (brightnessValue == BrightnessLevel.AUTO.getValue()) {
                brightness = BrightnessLevel.AUTO;
            } else if (brightnessValue == BrightnessLevel.PERCENT_5.getValue()) {
                brightness = BrightnessLevel.PERCENT_5;
            } else if (brightnessValue == BrightnessLevel.PERCENT_10.getValue()) {
                brightness = BrightnessLevel.PERCENT_10;
            } else if (brightnessValue == BrightnessLevel.PERCENT_50.getValue()) {
                brightness = BrightnessLevel.PERCENT_50;
            } else if (brightnessValue == BrightnessLevel.PERCENT_80.getValue()) {
                brightness = BrightnessLevel.PERCENT_80;
            } else if (brightnessValue == BrightnessLevel.PERCENT_100.getValue()) {
                brightness = BrightnessLevel.PERCENT_100;
            } else {
                brightness = BrightnessLevel.AUTO;
            }
            myModeSet.setBrightness(brightness);

            // A missing key, or a stored value that matches no level, gives SEC_30.
            long timeout = pref.getLong("screen_timeout", TimeoutLevel.SEC_30.getValue());
            TimeoutLevel timeoutLevel;
            if (timeout == TimeoutLevel.SEC_15.getValue()) {
                timeoutLevel = TimeoutLevel.SEC_15;
            } else if (timeout == TimeoutLevel.SEC_30.getValue()) {
                timeoutLevel = TimeoutLevel.SEC_30;
            } else if (timeout == TimeoutLevel.MIN_01.getValue()) {
                timeoutLevel = TimeoutLevel.MIN_01;
            } else if (timeout == TimeoutLevel.MIN_02.getValue()) {
                timeoutLevel = TimeoutLevel.MIN_02;
            } else if (timeout == TimeoutLevel.MIN_05.getValue()) {
                timeoutLevel = TimeoutLevel.MIN_05;
            } else if (timeout == TimeoutLevel.MIN_10.getValue()) {
                timeoutLevel = TimeoutLevel.MIN_10;
            } else if (timeout == TimeoutLevel.MIN_30.getValue()) {
                timeoutLevel = TimeoutLevel.MIN_30;
            } else {
                timeoutLevel = TimeoutLevel.SEC_30;
            }
            myModeSet.setTimeout(timeoutLevel);

            // Flags missing from preferences read as off.
            myModeSet.setVibrate(pref.getBoolean("is_vibrate", false));
            myModeSet.setWifiOn(pref.getBoolean("is_wifi_on", false));
            myModeSet.setBluetoothOn(pref.getBoolean("is_bluetooth_on", false));
            myModeSet.setSyncOn(pref.getBoolean("is_sync_on", false));
            myModeSet.setHapticFeedbackOn(pref.getBoolean("is_haptic_feedback_on", false));
        }
        myMode.setSettings(myModeSet);
        modes.add(myMode);

        // Replacing the adapter's fields and then calling notifyDataSetChanged rebinds every row,
        // including the checkbox. When no mode id is saved, the selected id defaults to the custom
        // mode.
        modeAdapter.modes = modes;
        modeAdapter.selectedId = pref.getInt("selected_mode_id", -1004);
        modeAdapter.notifyDataSetChanged();
    }
}
