package com.s8.launcher.theme.store.beans;

/**
 * One wallpaper of the online wallpaper list: its thumbnail as a file saved on the device and as
 * a link on the content server.
 */
public class WallpaperDataBeans {
    /**
     * Public fields, set directly; both start null until filled.
     */
    public String WallpaperThumbPath;
    public String WallpaperThumbUri;
}
