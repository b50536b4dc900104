package com.s8.launcher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The launcher's device admin (force-lock only, xml/device_admin), through which the Home button
 * and double tap options turn the screen off.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
