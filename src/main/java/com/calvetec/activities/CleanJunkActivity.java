/*
 * Shows the junk scan layout and starts scanning the cache folders as soon as the activity is
 * created.
 */
package com.calvetec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvetec.battery.R;
import com.calvetec.modes.JunkScanScreen;

/**
 * Hosts the junk scan screen and scans as soon as it opens.
 */
public class CleanJunkActivity extends AppCompatActivity {
    private JunkScanScreen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_junk);
        // The layout must be set first, because JunkScanScreen looks up its views in this
        // activity.
        screen = new JunkScanScreen(this);
        screen.startScan();
    }

    @Override
    protected void onDestroy() {
        screen.stop();
        super.onDestroy();
    }
}
