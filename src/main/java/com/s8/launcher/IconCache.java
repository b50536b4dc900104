package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.s8.launcher.desktop.ChangeIconPreference;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.ThemeUtil;

import java.util.HashMap;

/**
 * The icons of the activities desktop shortcuts start, looked up once each; the default activity
 * icon stands for an intent no activity answers, an icon the user picked (ChangeIconPreference)
 * for the app itself, and else the applied icon theme's icon for the app, where its app filter has one.
 */
public class IconCache {
    private final Context mContext;
    /**
     * Keyed by intent.toUri(0). Entries are never dropped, so a theme change needs a new IconCache
     * to take effect.
     */
    private final HashMap<String, Bitmap> mIcons = new HashMap<>();
    private final String mThemePkg;
    /** The applied theme's app filter: component ("ComponentInfo{pkg/cls}") to the theme's drawable name. */
    private final HashMap<String, String> mThemeIcons;

    IconCache(Context context) {
        mContext = context;
        mThemePkg = SettingData.getThemePackageName(context);
        ThemeUtil theme = new ThemeUtil(true);
        try {
            theme.setThemePackage(context, mThemePkg);
        } catch (Exception e) {
            // Not an installed app ("native", the built-in, downloaded and colour themes): no app filter.
        }
        mThemeIcons = theme.getDrawableHashMap();
    }

    Bitmap getIcon(Intent intent) {
        ComponentName app = intent.getComponent();
        // A user-picked icon wins over both the cache and the theme. It is rebuilt on every call,
        // so a newly saved pick shows at once.
        if (app != null && ChangeIconPreference.getInstance(mContext).getValue(app.getPackageName(), app.getClassName()) != null) {
            return Utilities.createIconBitmap(new BitmapDrawable(mContext.getResources(),
                    ChangeIconPreference.getBitmap(app.getPackageName(), app.getClassName())), mContext);
        }
        String key = intent.toUri(0);
        if (!mIcons.containsKey(key)) {
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);
            Drawable icon = info != null ? info.loadIcon(pm) : pm.getDefaultActivityIcon();
            // Only an explicit component can be themed; app.toString() gives the
            // ComponentInfo{pkg/cls} form the filter is keyed by.
            String themed = app == null ? null : mThemeIcons.get(app.toString());
            if (themed != null) {
                try {
                    Resources res = pm.getResourcesForApplication(mThemePkg);
                    // An unknown name gives identifier 0, for which getDrawable throws, and the
                    // catch keeps the app's icon.
                    icon = res.getDrawable(res.getIdentifier(themed, "drawable", mThemePkg));
                } catch (Exception e) {
                    // The theme lacks the drawable its app filter names: the app's own icon.
                }
            }
            // The fallback icon is cached too, so an intent that does not resolve is not looked up
            // again.
            mIcons.put(key, Utilities.createIconBitmap(icon, mContext));
        }
        return mIcons.get(key);
    }
}
