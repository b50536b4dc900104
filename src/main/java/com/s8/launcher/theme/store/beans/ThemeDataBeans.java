/*
 * A plain holder whose public fields the store's lists fill and read directly; it has no logic and
 * checks nothing.
 */
package com.s8.launcher.theme.store.beans;

/**
 * One theme of the store's lists.
 */
public class ThemeDataBeans {
    public String mThemeName;
    public String mThemePackageName;
    public String mImgFilePath;
    public String mImgUrl;
    public String mImgZipUrl;
    public int mNewHotType;
    public boolean mIsApply;
    public boolean mIsNewStyleTheme;
    public int mPosition;
    public long mThemeFileLastModified;
}
