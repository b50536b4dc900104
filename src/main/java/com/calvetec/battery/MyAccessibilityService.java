package com.calvetec.battery;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the launcher's notification counts need; the settings ask the user to
 * switch it on. It listens to notification events only (res/xml/accessibility_service_config.xml).
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
