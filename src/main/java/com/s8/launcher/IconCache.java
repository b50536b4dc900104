package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.s8.launcher.desktop.ChangeIconPreference;

import java.util.HashMap;

/**
 * The icons of the activities desktop shortcuts start, looked up once each; the default activity
 * icon stands for an intent no activity answers, an icon the user picked (ChangeIconPreference)
 * for the app itself.
 */
public class IconCache {
    private final Context mContext;
    private final HashMap<String, Bitmap> mIcons = new HashMap<>();

    IconCache(Context context) {
        mContext = context;
    }

    Bitmap getIcon(Intent intent) {
        ComponentName app = intent.getComponent();
        if (app != null && ChangeIconPreference.getInstance(mContext).getValue(app.getPackageName(), app.getClassName()) != null) {
            return Utilities.createIconBitmap(new BitmapDrawable(mContext.getResources(),
                    ChangeIconPreference.getBitmap(app.getPackageName(), app.getClassName())), mContext);
        }
        String key = intent.toUri(0);
        if (!mIcons.containsKey(key)) {
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);
            mIcons.put(key, Utilities.createIconBitmap(info != null ? info.loadIcon(pm) : pm.getDefaultActivityIcon(), mContext));
        }
        return mIcons.get(key);
    }
}
