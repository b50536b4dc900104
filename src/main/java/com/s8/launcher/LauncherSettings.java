package com.s8.launcher;

import android.net.Uri;

/**
 * Names of the launcher's data.
 */
public class LauncherSettings {

    /** The desktop's items: shortcuts, app widgets and the ad slot, by page. */
    public static final class Favorites {
        /** The favorites table, changed without telling observers. */
        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/favorites?notify=false");
        /**
         * itemType values stored in the favorites table. The seeded rows use ITEM_TYPE_SHORTCUT.
         */
        static final int ITEM_TYPE_SHORTCUT = 1;
        static final int ITEM_TYPE_APPWIDGET = 4;
    }
}
