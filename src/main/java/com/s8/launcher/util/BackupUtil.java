package com.s8.launcher.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backups of the launcher's data: its databases and settings, copied into a named folder.
 */
public final class BackupUtil {

    /** Copies the app's databases and shared_prefs folders into the backup folder "name". */
    public static void backupData(Context context, String name) throws Exception {
        String dataDir = context.getApplicationInfo().dataDir;
        // Only these two folders are backed up.
        for (String folder : new String[] {"databases", "shared_prefs"}) {
            // listFiles gives null for a missing folder; the loop condition covers that case.
            File[] files = new File(dataDir, folder).listFiles();
            File target = new File(FileUtil.getBaseBackupPath() + "/" + name + "/" + folder);
            // mkdirs also returns false when the folder already exists, so this fails only if the
            // target is still not a directory.
            if (!target.mkdirs() && !target.isDirectory()) {
                throw new IOException("cannot create " + target);
            }
            for (int i = 0; files != null && i < files.length; i++) {
                // A file of the same name already in the backup is overwritten.
                try (InputStream in = new FileInputStream(files[i]); OutputStream out = new FileOutputStream(new File(target, files[i].getName()))) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which stops the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Deletes a folder and all it holds. */
    public static void deleteDirectory(String path) {
        // A plain file lists null and is simply deleted.
        File[] files = new File(path).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            deleteDirectory(files[i].getPath());
        }
        // Children are deleted first because File.delete removes only empty folders.
        new File(path).delete();
    }
}
