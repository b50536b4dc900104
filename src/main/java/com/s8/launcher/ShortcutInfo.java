package com.s8.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop shortcut: its title, the intent it starts and its icon (the started activity's icon
 * unless one is set).
 */
public class ShortcutInfo extends ItemInfo {
    CharSequence title;
    Intent intent;
    private Bitmap mIcon;

    ShortcutInfo() {
    }

    /**
     * Shares info's Intent and Bitmap objects instead of copying them; of the inherited fields,
     * only id is taken over.
     */
    protected ShortcutInfo(ShortcutInfo info) {
        id = info.id;
        title = info.title;
        intent = info.intent;
        mIcon = info.mIcon;
    }

    void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    Bitmap getIcon(IconCache iconCache) {
        // A null from the cache keeps mIcon null, so the lookup repeats on the next call.
        if (mIcon == null) {
            mIcon = iconCache.getIcon(intent);
        }
        return mIcon;
    }
}
