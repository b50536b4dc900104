/*
 * Gives the string resource ids used by the sidebar, torch, app chooser and cleaner short constant
 * names; each field copies one id from the generated R class.
 */
package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's strings, under the names its code uses. */
public final class StringIds {
    /**
     * These are the two background style names. The config screen shows the first for style 1 and
     * the second otherwise.
     */
    public static final int backgroundStyleOne = R.string.backgroundStyleOne;
    public static final int backgroundStyleTwo = R.string.backgroundStyleTwo;
    public static final int flash_not_supported = R.string.flash_not_supported;
    public static final int timeOver10Hours = R.string.timeOver10Hours;
    public static final int timeOver1Hour = R.string.timeOver1Hour;
    public static final int timeOver2Hours = R.string.timeOver2Hours;
    public static final int timeOver3Hours = R.string.timeOver3Hours;
    public static final int timeOver4Hours = R.string.timeOver4Hours;
    public static final int timeOver5Hours = R.string.timeOver5Hours;
    public static final int timeOver8Hours = R.string.timeOver8Hours;
    public static final int timeWithinHour = R.string.timeWithinHour;
    public static final int timeWithinHourLastDay = R.string.timeWithinHourLastDay;
    // torch, tools and cleaner
    public static final int camera_error = R.string.tools_camera_error;
    public static final int open_failed = R.string.tools_open_failed;
    public static final int noAppSelected = R.string.tools_no_app_selected;
}
