package com.s8.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for code that has no other context.
 */
public class LauncherApplication extends Application {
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
