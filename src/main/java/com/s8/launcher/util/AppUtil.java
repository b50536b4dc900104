package com.s8.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

/**
 * App helpers: sharing this app, store pages and the ad-free ("prime") flag.
 */
public final class AppUtil {
    /**
     * Both sharing and the web fallback append a package name to this.
     */
    private static final String PLAY_URL = "https://play.google.com/store/apps/details?id=";

    /** Offers this app's store link to any app that shares text. */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, PLAY_URL + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the store page of a package, in the web store when no store app is there. */
    public static void gotoGooglePlay(Context context, String packageName) {
        try {
            // The market: scheme resolves only where a store app is installed; otherwise
            // ActivityNotFoundException leads to the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URL + packageName)));
        }
    }

    public static boolean isChineseLang() {
        // Only the language code is compared, so every region and script of Chinese counts.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /** Offers a theme's name and store link to any app that shares text. */
    public static void shareThemeApp(Context context, String themeName, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, themeName + " " + PLAY_URL + packageName);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static boolean isInstalledPackage(Context context, String packageName) {
        try {
            // Flags 0 ask only whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The prime key check: the key app is installed and grants this app its key permission (signed alike). */
    public static boolean isInstallPaidApk(Context context, String packageName, String keyName) {
        // The installed check runs first and short-circuits; the second check asks whether this
        // app holds the permission keyName.
        return isInstalledPackage(context, packageName)
                && context.getPackageManager().checkPermission(keyName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks the system to uninstall a package. */
    public static void uninstalledApp(Context context, String packageName) {
        // The system asks the user before anything is removed.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** Sets a drawable of another package's resources as the wallpaper. */
    public static void setWallpaperByResId(Context context, Resources res, int resId) {
        try {
            // res may belong to another package, so resId has to be read through that Resources.
            // On IOException the wallpaper is left as it was.
            WallpaperManager.getInstance(context).setStream(res.openRawResource(resId));
        } catch (IOException e) {
            Log.e("AppUtil", "set wallpaper", e);
        }
    }

    /** Whether ads are off. */
    public static boolean isAdPrime(Context context) {
        // Defaults to false, so ads show until the flag is set.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad_prime", false);
    }

    /** Stores whether ads are off. */
    public static void setAdPrime(Context context, boolean prime) {
        // apply writes in the background; a read in the same process right after already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("ad_prime", prime).apply();
    }
}
