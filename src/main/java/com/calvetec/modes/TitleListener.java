/*
 * Lets a host activity receive the title BatteryStatusFragment sets when it opens another screen.
 */
package com.calvetec.modes;

public interface TitleListener {
    void setTitle(String title);
}
