package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The icons of the activities desktop shortcuts start, looked up once each; the default activity
 * icon stands for an intent no activity answers.
 */
public class IconCache {
    private final Context mContext;
    private final HashMap<String, Bitmap> mIcons = new HashMap<>();

    IconCache(Context context) {
        mContext = context;
    }

    Bitmap getIcon(Intent intent) {
        String key = intent.toUri(0);
        if (!mIcons.containsKey(key)) {
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo info = pm.resolveActivity(intent, 0);
            mIcons.put(key, Utilities.createIconBitmap(info != null ? info.loadIcon(pm) : pm.getDefaultActivityIcon(), mContext));
        }
        return mIcons.get(key);
    }
}
