package com.s8.launcher.util;

import android.os.Environment;

import java.io.File;

/**
 * Paths of the launcher's folder on external storage.
 */
public final class FileUtil {

    /** The launcher's own folder on external storage. */
    public static String getBasePath() {
        // Recomputed on every call.
        return Environment.getExternalStorageDirectory().getPath() + "/s8launcher";
    }

    /** The folder of the downloaded themes, one sub-folder each (ends with '/'). */
    public static String THEME_FILE_PATH = getBasePath() + "/theme/";

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }

    /** Deletes a folder with everything in it. */
    public static void deleteFolder(String path) {
        // listFiles gives null for a plain file or a missing path.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child.getPath());
            }
        }
        // File.delete removes only empty folders, so the children go first.
        new File(path).delete();
    }

    public static void deleteFile(String path) {
        // The result is ignored, so a missing file is no error.
        new File(path).delete();
    }

    /** The folder that holds one sub-folder per backup. */
    public static String getBaseBackupPath() {
        // Has no trailing '/'; callers add it.
        return getBasePath() + "/backup";
    }
}
