package com.welrovan.sidebar;

/** Indexes into the attribute arrays the sidebar's views read. */
public final class StyleableIndexes {
    // torch, tools and cleaner
    public static final int scrollMaxValue = 0;
    /**
     * Each index must equal the attribute's position in RulerView.attrs: max 0, min 1, step 2.
     */
    public static final int scrollMinValue = 1;
    public static final int scrollStepWidth = 2;
}
