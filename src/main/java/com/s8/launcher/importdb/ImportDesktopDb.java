package com.s8.launcher.importdb;

/**
 * Another home app whose desktop can be imported.
 */
public class ImportDesktopDb {
    /**
     * Fixed at construction; the name is returned as given, null included.
     */
    private final String mAppName;

    public ImportDesktopDb(String appName) {
        mAppName = appName;
    }

    public String getAppName() {
        return mAppName;
    }
}
