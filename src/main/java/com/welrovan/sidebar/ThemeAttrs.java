package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The attributes the sidebar's views read. */
public final class ThemeAttrs {
    // torch, tools and cleaner
    public static final int rulerMax = R.attr.rulerMax;
    /**
     * RulerView.attrs lists these as max, min, step, and StyleableIndexes depends on that order.
     */
    public static final int rulerMin = R.attr.rulerMin;
    public static final int rulerStep = R.attr.rulerStep;
}
