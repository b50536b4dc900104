/*
 * Shows the saved battery level, temperature and estimated remaining time, with a two-column grid
 * of features that open other screens. onCreateView binds the views and builds a
 * BatteryInfoReceiver. onResume registers that receiver for a custom action, starts a
 * LifetimeUpdateRunnable on a new thread and redraws through refreshBatteryInfo; onStop
 * unregisters the receiver. refreshBatteryInfo reads every displayed value from PrefHelper rather
 * than from the system. Navigation replaces the fragment_container content, adds the change to the
 * back stack and passes the new title to the host activity when it implements TitleListener.
 */
package com.calvetec.modes;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.activities.CleanJunkActivity;
import com.calvetec.adapter.FeatureAdapter;
import com.calvetec.adapter.FeatureListener;
import com.calvetec.battery.R;
import com.calvetec.data.PrefHelper;

public final class BatteryStatusFragment extends Fragment implements View.OnClickListener, FeatureListener {
    private TextView batteryLevelText;
    private TextView temperatureText;

    private TextView lifetimeHoursText;

    private TextView lifetimeMinutesText;

    /**
     * Package-visible so that ShiftAnimationRunnable can show and move it and
     * ShiftAnimationListener can hide it.
     */
    ImageView shiftView;

    private ImageView batteryIcon;
    private BatteryInfoReceiver batteryReceiver;
    /**
     * Set in onCreateView. LifetimeUpdateRunnable also reads it from its background thread.
     */
    AppCompatActivity activity;
    /**
     * Stays null when the host activity does not implement TitleListener, so every title change
     * checks it first.
     */
    private TitleListener titleListener;
    private ClipDrawable clipDrawable;

    /**
     * Its width sets where the sweep in ShiftAnimationRunnable ends.
     */
    ImageView infoButton;
    private RecyclerView featureList;
    private FeatureAdapter featureAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        if (activity instanceof TitleListener) {
            titleListener = (TitleListener) activity;
        }

        View rootView = inflater.inflate(R.layout.fragment_battery_status, container, false);

        batteryLevelText = (TextView) rootView.findViewById(R.id.battery_level);
        temperatureText = (TextView) rootView.findViewById(R.id.battery_temperature);
        lifetimeHoursText = (TextView) rootView.findViewById(R.id.lifetime_hours);
        lifetimeMinutesText = (TextView) rootView.findViewById(R.id.lifetime_minutes);
        batteryIcon = (ImageView) rootView.findViewById(R.id.battery_icon);

        infoButton = (ImageView) rootView.findViewById(R.id.info_button);
        infoButton.setOnClickListener(this);

        shiftView = (ImageView) rootView.findViewById(R.id.shift_view);
        // The sweep runs only when the launching intent carries SHOULD_PLAY_SHIFTING_VIEW as true.
        // The runnable reads view widths, which are zero before layout, so it is posted with a 200
        // ms delay instead of being run at once.
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().getBooleanExtra("SHOULD_PLAY_SHIFTING_VIEW", false)) {
                shiftView.postDelayed(new ShiftAnimationRunnable(this), 200);
            }
        }

        featureList = (RecyclerView) rootView.findViewById(R.id.feature_list);
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // on its own.
        featureList.setNestedScrollingEnabled(false);
        featureList.setLayoutManager(new GridLayoutManager(activity, 2));
        featureAdapter = new FeatureAdapter(activity);
        featureAdapter.setFeatureListener(this);
        featureList.setAdapter(featureAdapter);

        // Built here and rebuilt in onResume when onStop has cleared it.
        batteryReceiver = new BatteryInfoReceiver(this);

        return rootView;
    }

    /**
     * The receiver is registered on every resume. The lifetime thread and the immediate redraw run
     * side by side, so this first redraw can still use the bonus minutes from before the thread
     * changes them.
     */
    public final void onResume() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryInfoReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvetec.fragment.mObservedReceiver");
        activity.registerReceiver(batteryReceiver, intentFilter);
        new Thread(new LifetimeUpdateRunnable(this)).start();
        refreshBatteryInfo(activity);
        super.onResume();
    }

    /**
     * Unregistering here pairs with registering in onResume. Nulling the field keeps a second
     * onStop from unregistering a receiver that is no longer registered, which would throw.
     */
    public final void onStop() {
        if (batteryReceiver != null) {
            activity.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onStop();
    }

    /**
     * Only infoButton uses this listener, so any click opens InfoFragment.
     */
    public final void onClick(View v) {
        Fragment fragment = new InfoFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        if (titleListener != null) {
            titleListener.setTitle(activity.getString(R.string.info_title));
        }
    }

    @Override
    public final void onFeatureSelected(int position) {
        // Grid positions lead to these screens: 3 opens the mode list, 2 the system battery usage
        // screen, 0 the optimize screen and 1 the junk cleaner activity. Any other position does
        // nothing.
        if (position == 3) {
            Fragment fragment = new ModeListFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
            if (titleListener != null) {
                titleListener.setTitle(activity.getString(R.string.mode_list_title));
            }
        } else if (position == 2) {
            // startActivity throws if no activity handles the power usage summary action. The
            // catch prints the error instead of letting it crash the fragment.
            try {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (position == 0) {
                openFragment(new OptimizeFragment(), R.string.optimize_title);
            } else if (position == 1) {
                startActivity(new Intent(getActivity(), CleanJunkActivity.class));
            }
        }
    }

    private void openFragment(Fragment fragment, int resourceId) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        if (titleListener != null) {
            titleListener.setTitle(activity.getString(resourceId));
        }
    }

    /**
     * Needs onCreateView to have run first, because it writes into the bound views and uses the
     * activity field.
     */
    void refreshBatteryInfo(Context context) {
        int batteryLevel = PrefHelper.getInt(context, "battery_level", 0);
        batteryLevelText.setText(batteryLevel + "%");

        int temperature = PrefHelper.getInt(context, "battery_temperature", 0);
        temperatureText.setText(temperature + "\u2103");

        // Remaining time in minutes: per-percent lifetime times level plus the saved bonuses
        float lifetime;
        // The result is in minutes: the per-percent lifetime times the level, plus both bonuses.
        // The per-percent default is 9 at 10% or below and 15 above, used only when
        // battery_lifetime is not stored. For example, level 50 with no stored values gives 15 ×
        // 50 = 750 minutes, and level 8 gives 9 × 8 = 72.
        if (batteryLevel <= 10) {
            lifetime = PrefHelper.getLong(activity, "battery_lifetime", 9L) * batteryLevel + (PrefHelper.getInt(activity, "add_clean_lifetime", 0) + PrefHelper.getInt(activity, "add_advanced_time", 0));
        } else {
            lifetime = PrefHelper.getLong(activity, "battery_lifetime", 15L) * batteryLevel + (PrefHelper.getInt(activity, "add_clean_lifetime", 0) + PrefHelper.getInt(activity, "add_advanced_time", 0));
        }
        // The float is cut to whole hours and leftover minutes: 750 gives 12 and 30, and 72 gives
        // 1 and 12.
        int hours = (int) (lifetime / 60);
        int minutes = (int) (lifetime % 60);

        StringBuilder time = new StringBuilder();
        // Values below 10 get a leading zero, so 72 minutes shows as "01" and "12". The same
        // builder is cleared and reused for the minutes.
        if (hours < 10) {
            time.append("0");
        }
        time.append(String.valueOf(hours));
        lifetimeHoursText.setText(time.toString());
        time.delete(0, time.toString().length());
        if (minutes < 10) {
            time.append("0");
        }
        time.append(String.valueOf(minutes));
        lifetimeMinutesText.setText(time.toString());

        Drawable batteryDrawable;
        // 5% or less uses the low image, 6–19% the medium image and 20% or more the high image.
        if (batteryLevel <= 5) {
            batteryDrawable = ContextCompat.getDrawable(activity, R.drawable.battery_level_low);
        } else if (batteryLevel > 5 && batteryLevel < 20) {
            batteryDrawable = ContextCompat.getDrawable(activity, R.drawable.battery_level_medium);
        } else {
            batteryDrawable = ContextCompat.getDrawable(activity, R.drawable.battery_level_high);
        }
        // ClipDrawable levels run from 0 to 10000, so the level times 100 shows that share of the
        // image from the left. For example, 40% becomes 4000 and leaves the left 40% visible.
        ClipDrawable drawable = new ClipDrawable(batteryDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        batteryIcon.setImageDrawable(drawable);
        clipDrawable = (ClipDrawable) batteryIcon.getDrawable();
        clipDrawable.setLevel(batteryLevel * 100);
    }
}
