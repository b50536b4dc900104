package com.welrovan.sidebar;

import com.welrovan.gsl.R;

/** The sidebar's menu resources. */
public final class StyleResources {
    // torch, tools and cleaner
    public static final int cleaner_menu = R.menu.cleaner_menu;
}
