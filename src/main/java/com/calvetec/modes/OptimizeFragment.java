/*
 * On tap, asks the system to kill the background processes of every installed non-system app. It
 * then stores a 30-minute bonus and the time it was granted, and shows how many apps were handled.
 */
package com.calvetec.modes;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetec.battery.R;
import com.calvetec.data.PrefHelper;
import com.calvetec.util.CleanupUtils;

import java.util.List;

/**
 * Stops the background processes of the user apps and grants the optimize bonus to the remaining
 * time, which LifetimeUpdateRunnable clears after three hours.
 */
public final class OptimizeFragment extends Fragment implements View.OnClickListener {
    /**
     * In minutes; shown in the done message and stored under add_advanced_time.
     */
    static final int OPTIMIZE_BONUS_MINUTES = 30;

    private TextView statusText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_optimize, container, false);
        statusText = (TextView) rootView.findViewById(R.id.optimize_status);
        rootView.findViewById(R.id.optimize_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        Context context = getActivity();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List apps = CleanupUtils.getAppList(context);
        for (Object app : apps) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and leaves
            // foreground apps running.
            activityManager.killBackgroundProcesses(((ApplicationInfo) app).packageName);
        }
        PrefHelper.putInt(context, "add_advanced_time", OPTIMIZE_BONUS_MINUTES);
        // CleanupUtils.hasIntervalPassed reads this timestamp to judge how old the bonus is.
        PrefHelper.putLong(context, "advanced_time", System.currentTimeMillis());
        // Counts the apps asked, not the processes that actually stopped.
        statusText.setText(getString(R.string.optimize_done, apps.size(), OPTIMIZE_BONUS_MINUTES));
    }
}
