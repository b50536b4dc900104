/*
 * Fills the view from a ShortcutInfo: it takes the icon from the cache, draws the notification
 * count on it when there is one, scales it, places it above the title, and stores the info as the
 * tag.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;

/**
 * A desktop shortcut's view: its icon, at the settings' icon size and with the app's notification
 * count while the desktop shows them, above its title.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Bitmap icon = info.getIcon(iconCache);
        ComponentName app = info.intent.getComponent();
        // A shortcut whose intent names no component never gets a count, and neither does any
        // shortcut while the desktop notification setting is off.
        int count = app != null && SettingData.getDesktopShowNotification(getContext()) ? SettingData.getNotificationCount(getContext(), app.getPackageName()) : 0;
        Drawable drawable = new BitmapDrawable(getResources(), count > 0 ? Utilities.addNotificationCount(icon, count) : icon);
        int scale = SettingData.getIconScale(getContext());
        // The scale is a percentage of the intrinsic size. At 80, a 144-pixel icon is bounded to
        // 115 by 115, because 144 * 80 / 100 uses integer division.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * scale / 100, drawable.getIntrinsicHeight() * scale / 100);
        setCompoundDrawables(null, drawable, null, null);
        setText(info.title);
        // AdClickHandler reads this tag back to tell an ad shortcut from a plain one.
        setTag(info);
    }
}
