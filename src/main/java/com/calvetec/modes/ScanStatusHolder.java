package com.calvetec.modes;

import android.view.View;

import com.calvetec.data.PrefHelper;
import com.calvetec.util.CleanupUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The Clean button: deletes the junk found off the main thread, grants the clean bonus to the
 * remaining time and shows the screen clean.
 */
final class ScanStatusHolder implements View.OnClickListener, Runnable {
    static final int CLEAN_BONUS_MINUTES = 20;

    final JunkScanScreen screen;

    ScanStatusHolder(JunkScanScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.fadeOut();
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // A failed delete is ignored; the file still leaves the list below.
        for (Object file : screen.junkItems) {
            ((File) file).delete();
        }
        // Stores the clean bonus, and clean_time starts its expiry interval.
        PrefHelper.putInt(screen.context, "add_clean_lifetime", CLEAN_BONUS_MINUTES);
        PrefHelper.putInt(screen.context, "clean_app_size", CleanupUtils.getAppList(screen.context).size());
        PrefHelper.putLong(screen.context, "clean_time", System.currentTimeMillis());
        screen.junkItems = new ArrayList();
        screen.handler.sendEmptyMessage(1);
        screen.handler.post(new ScanStatusRunnable(this));
    }
}
