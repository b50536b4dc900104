/*
 * An AsyncTask: doInBackground downloads and unpacks on a worker thread and returns whether both
 * steps worked, and onPostExecute, on the UI thread, either broadcasts the install so the store
 * reloads or shows a failure toast.
 */
package com.s8.launcher.theme.store.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welrovan.gsl.R;
import com.s8.launcher.theme.store.ThemeInstalledView;
import com.s8.launcher.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a theme zip into savePath and unpacks it into the folder named after the zip; when
 * done the theme store is told a theme was installed.
 */
public class DownLoaderTaskUtil extends AsyncTask<Void, Void, Boolean> {

    private final String mUrl;
    private final String mSavePath;
    private final Context mContext;

    public DownLoaderTaskUtil(String url, String savePath, Context context) {
        mUrl = url;
        mSavePath = savePath;
        mContext = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The file name is everything after the last slash. For example, a url ending in
        // /theme/blue.zip with savePath /x/ gives the zip /x/blue.zip and the folder /x/blue, so
        // savePath must end in a separator.
        String fileName = mUrl.substring(mUrl.lastIndexOf('/') + 1);
        File zip = new File(mSavePath + fileName);
        File folder = new File(mSavePath + fileName.replace(".zip", ""));
        try {
            zip.getParentFile().mkdirs();
            try (InputStream in = new URL(mUrl).openStream()) {
                Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File out = new File(folder, entry.getName());
                    // An entry whose canonical path is not under the folder's canonical path plus
                    // a separator, such as ../a.png, aborts the whole unpack.
                    if (!out.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        throw new IOException("entry outside the theme folder: " + entry.getName());
                    }
                    out.getParentFile().mkdirs();
                    if (!entry.isDirectory()) {
                        // Files.copy reads the ZipInputStream only to the end of the current
                        // entry, so the next getNextEntry carries on from there.
                        Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // On any I/O failure, both the partly written folder and the zip are removed before
            // failure is reported.
            FileUtil.deleteFolder(folder.getPath());
            FileUtil.deleteFile(zip.getPath());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            mContext.sendBroadcast(new Intent(ThemeInstalledView.ACTION_INSTALLED_THEME));
        } else {
            Toast.makeText(mContext, R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
