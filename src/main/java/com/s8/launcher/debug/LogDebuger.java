/*
 * Appends timestamped lines to a debug.txt file in the "debug" folder under the app's base path.
 * The first writeLog call in a process does the setup: it deletes any earlier file, creates the
 * folders, opens a buffered writer, writes a device and system info header, and builds the date
 * format. The non-null singleton then marks setup as done. Each call writes the timestamp, the
 * message and a newline.
 */
package com.s8.launcher.debug;

import android.content.Context;

import com.s8.launcher.LauncherApplication;
import com.s8.launcher.util.FileUtil;
import com.s8.launcher.util.PhoneInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 *@desc:用于本地生成日志的类
 */
public final class LogDebuger {
    private static final String LOG_FILE_PATH = FileUtil.getBasePath() + "/debug/";

    private static Writer mWriter;

    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;
    private static LogDebuger mLogDebuger;
    private static SimpleDateFormat mDateFormat;

    private static Context mContext = LauncherApplication.getContext();

    private static boolean isLogging = false;

    private LogDebuger() {

    }

    public static void writeLog(String log) throws IOException {
        // A null instance means no setup has run yet in this process, so every process start
        // begins a fresh file and drops the old log.
        if(mLogDebuger == null) {
            File logFile = new File(LOG_FILE_PATH + "debug.txt");
            if(logFile.exists()) {
                logFile.delete();
            } else {
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
            }
            logFile.createNewFile();
            mWriter = new BufferedWriter(new FileWriter(logFile), 2048);
            mWriter.write(PhoneInfo.getUserSystemInfo(mContext));
            mWriter.write("\n");
            mWriter.flush();
            // The "HH" pattern is a 24-hour clock, so 01:00 and 13:00 print apart.
            mDateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
            mLogDebuger = new LogDebuger();
            isLogging = true;
        }
        mWriter.write(mDateFormat.format(new Date()));
        mWriter.write(log);
        mWriter.write("\n");
        // Flushing after each line puts the text in the file at once, even though the writer has a
        // 2048-character buffer.
        mWriter.flush();
    }
}
