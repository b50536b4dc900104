/*
 * Binds to views already in the activity's layout. startScan shows the scanning text, posts the
 * progress step and starts a background thread that walks the internal and external cache folders.
 * The thread sums the file sizes and hands the list and the total to the main thread through
 * ScanUpdateHandler. The fields are package-visible because ScanStatusHolder and the other scan
 * helpers read and change them, and junkItems and totalSize are written off the main thread.
 */
package com.calvetec.modes;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvetec.adapter.JunkAdapter;
import com.calvetec.battery.R;
import com.calvetec.view.ScanProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk scan screen: scans the app's cache folders off the main thread, shows the files found
 * with their count and size in KB, and cleans them through ScanStatusHolder.
 */
public final class JunkScanScreen implements Runnable {
    Context context;
    TextView statusText;
    TextView sizeText;
    TextView countText;
    /**
     * Replaced as a whole, by the scan thread and by ScanStatusHolder after cleaning.
     */
    List junkItems = new ArrayList();
    /**
     * In KB, truncated once from the byte sum.
     */
    long totalSize;
    JunkAdapter junkAdapter = new JunkAdapter();
    ScanProgressView progressView;
    Runnable progressRunnable = new ScanProgressRunnable(this);
    /**
     * Set back to 0 by resetScan.
     */
    int progressStep;
    /**
     * Created with the screen during the activity's onCreate; both the scan thread and the clean
     * thread post to it.
     */
    final ScanUpdateHandler handler = new ScanUpdateHandler(this);

    public JunkScanScreen(Activity activity) {
        context = activity;
        statusText = (TextView) activity.findViewById(R.id.junk_status);
        sizeText = (TextView) activity.findViewById(R.id.junk_size);
        countText = (TextView) activity.findViewById(R.id.junk_count);
        progressView = (ScanProgressView) activity.findViewById(R.id.junk_progress);
        ((RecyclerView) activity.findViewById(R.id.junk_list)).setAdapter(junkAdapter);
        // The clean button's listener holds this screen and deletes whatever junkItems holds at
        // the moment of the tap.
        activity.findViewById(R.id.junk_clean).setOnClickListener(new ScanStatusHolder(this));
    }

    static void resetScan(JunkScanScreen screen) {
        screen.progressStep = 0;
    }

    public void startScan() {
        statusText.setText(R.string.junk_status_scanning);
        // Posting to the view runs the first progress step on the main thread.
        progressView.post(progressRunnable);
        new Thread(this).start();
    }

    public void stop() {
        // Removes only the pending progress step; a scan thread that is already running is not
        // stopped.
        progressView.removeCallbacks(progressRunnable);
    }

    /** Fades the progress bar out; ScanAnimatorListener starts the next cycle when it is gone. */
    void fadeOut() {
        // Pending progress steps are cancelled first, so none runs during the fade.
        progressView.removeCallbacks(progressRunnable);
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "alpha", 1f, 0f);
        animator.addListener(new ScanAnimatorListener(this));
        animator.start();
    }

    @Override
    public void run() {
        List files = new ArrayList();
        // Either directory may be null or unreadable, and collect then adds nothing.
        collect(context.getCacheDir(), files);
        collect(context.getExternalCacheDir(), files);
        long size = 0;
        for (Object file : files) {
            size += ((File) file).length();
        }
        junkItems = files;
        // Bytes are summed first and divided once: three 600-byte files give 1800 bytes and a
        // total of 1 KB, where summing per-file KB would give 0.
        totalSize = size / 1024;
        // Views are changed only through the handler, never from this background thread.
        handler.post(() -> statusText.setText(R.string.junk_status_found));
        // The same message that ScanStatusHolder sends after it replaces junkItems.
        handler.sendEmptyMessage(1);
    }

    /**
     * Recurses depth-first and adds only non-directory entries, so empty folders are not in the
     * list and remain after cleaning.
     */
    private static void collect(File dir, List files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
