package com.s8.launcher;

import android.content.Context;

import com.example.search.AppSearchApplication;

/**
 * The app's Application: keeps the application context for code that has no other context.
 */
public class LauncherApplication extends AppSearchApplication {
    /**
     * Set in onCreate, so getContext returns null until the Application has been created.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
