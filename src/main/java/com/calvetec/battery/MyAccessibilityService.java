package com.calvetec.battery;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

import com.s8.launcher.setting.data.SettingData;

/**
 * The accessibility service the launcher's notification counts need; the settings ask the user to
 * switch it on. It listens to notification events only (res/xml/accessibility_service_config.xml).
 */
public class MyAccessibilityService extends AccessibilityService {

    /** While the desktop shows notification counts, each notification an app posts adds one to its count. */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only events that carry a Notification are counted; toasts raise this event type too but
        // carry none.
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && event.getParcelableData() instanceof Notification
                && SettingData.getDesktopShowNotification(this)) {
            // String.valueOf turns a missing package name into the key "null" rather than
            // throwing.
            String pkg = String.valueOf(event.getPackageName());
            SettingData.setNotificationCount(this, pkg, SettingData.getNotificationCount(this, pkg) + 1);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
