package com.example.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** One app in the app search: how to start it, its label (shown and sorted by), icon and install time. */
public class AppSearchItem {
    public Intent intent;
    public String title;
    /**
     * AppSearchApplication sets it to the same label as title.
     */
    public String name;
    public Drawable icon;
    /**
     * Holds firstInstallTime in milliseconds; getRecentApps sorts on it.
     */
    public long installTime;
}
