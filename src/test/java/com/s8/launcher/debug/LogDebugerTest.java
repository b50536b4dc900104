/*
 * Checks that LogDebuger.writeLog throws IOException while a plain file occupies the debug
 * folder's path. Once that file is removed, two writes must produce debug.txt with a device and
 * app header line, followed by one timestamped line per message.
 */
package com.s8.launcher.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.s8.launcher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogDebugerTest {

    @Test
    public void writeLogWritesItsFileAfterAFailedFirstTry() throws Exception {
        // A file where the log's folder belongs makes the first write fail.
        File folder = new File(FileUtil.getBasePath(), "debug");
        // Both calls must succeed; && stops at the first failure, so a stale file or folder fails
        // the test here.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        try {
            LogDebuger.writeLog("lost");
            // Reached only if the write did not throw.
            throw new AssertionError("no failure");
        } catch (IOException expected) {
        }
        assertTrue(folder.delete());

        LogDebuger.writeLog("first");
        LogDebuger.writeLog("second");
        List<String> lines = Files.readAllLines(new File(folder, "debug.txt").toPath());
        // Three lines: the header written once, then the two messages; nothing is left over from
        // the failed attempt.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith(Build.MANUFACTURER + " " + Build.MODEL) && lines.get(0).endsWith("com.welrovan.gsl 1.0"));
        // The timestamp is two-digit fields in brackets, followed by a colon, a space and the
        // message.
        assertTrue(lines.get(1), lines.get(1).matches("\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]: first"));
        assertTrue(lines.get(2).endsWith("]: second"));
    }
}
