/*
 * Collects the string resource ids of the news age badges as constants, so callers can choose a
 * badge text by age band.
 */
package com.example.search;

import com.welrovan.gsl.R;

/** The news age badges' strings. */
public final class SearchStrings {
    /**
     * Each value is only a resource id; the badge text itself comes from a Context's getString.
     */
    public static final int timeOver10Hours = R.string.timeOver10Hours;
    public static final int timeOver8Hours = R.string.timeOver8Hours;
    public static final int timeOver5Hours = R.string.timeOver5Hours;
    public static final int timeOver4Hours = R.string.timeOver4Hours;
    public static final int timeOver3Hours = R.string.timeOver3Hours;
    public static final int timeOver2Hours = R.string.timeOver2Hours;
    public static final int timeOver1Hour = R.string.timeOver1Hour;
    public static final int timeWithinHour = R.string.timeWithinHour;
    public static final int timeWithinHourLastDay = R.string.timeWithinHourLastDay;
}
