package com.s8.launcher.theme.store.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.example.search.http.HttpCallback;
import com.example.search.http.HttpUtil;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.theme.store.beans.WallpaperDataBeans;
import com.s8.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The online wallpapers: their list is fetched from the content server into a file in the
 * launcher's folder, and read from that file; the thumbnails stay on the server.
 */
public class WallpaperUtil {

    /**
     * Builds a new File on every call, so the cache always follows the current external storage
     * base path.
     */
    private static File configFile() {
        return new File(FileUtil.getBasePath() + "/wallpaper/wallpapers.json");
    }

    /** A thumbnail saved on the device. */
    public static boolean NetWallpaperThumbExists(String path) {
        // A null path gives false, and so does a directory at that path.
        return path != null && new File(path).isFile();
    }

    /** The cached wallpaper list JSON, or null when none has been fetched. */
    public static String getOnLineWallpaperConfig() {
        try {
            // Any read failure, a missing file included, is treated as no cached list.
            return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The wallpapers of the list JSON, as far as it reads. */
    public static List getOnLineWallpaperUri(String config) {
        List<WallpaperDataBeans> wallpapers = new ArrayList<WallpaperDataBeans>();
        try {
            // If the JSON fails to read, the loop stops there, and the entries read before the
            // failure stay in the list.
            JSONArray array = new JSONObject(config).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                WallpaperDataBeans wallpaper = new WallpaperDataBeans();
                // optString gives "" for an entry that has no "thumb".
                wallpaper.WallpaperThumbUri = array.getJSONObject(i).optString("thumb");
                wallpapers.add(wallpaper);
            }
        } catch (JSONException e) {
            Log.w("WallpaperUtil", "wallpaper list unreadable", e);
        }
        return wallpapers;
    }

    /**
     * Fetches the list from the content server, makes its thumbnail links absolute against the
     * server, caches it and hands it on (on the main thread); a failed fetch keeps the cached
     * list and tells nobody.
     */
    public static void loadOnLineWallpaperConfig(Context context, final HttpCallback done) {
        // The base ends with '/', so a stored thumb "a.jpg" becomes base + "a.jpg".
        final String base = SettingData.getServerAddress(context) + "/wallpaper/";
        try {
            HttpUtil.request(context, new HttpCallback() {
                @Override
                public void back(String body) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONArray array = json.getJSONArray("wallpapers");
                        for (int i = 0; i < array.length(); i++) {
                            // getString, unlike the reader's optString, fails the whole fetch on
                            // an entry without "thumb"; then nothing is written and done is never
                            // called.
                            array.getJSONObject(i).put("thumb", base + array.getJSONObject(i).getString("thumb"));
                        }
                        // The folder must exist before the first write.
                        configFile().getParentFile().mkdirs();
                        Files.write(configFile().toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
                        // done is called only after the cache file is written.
                        done.back(json.toString());
                    } catch (Exception e) {
                        Log.w("WallpaperUtil", "wallpaper list not fetched, the cached one stays", e);
                    }
                }
            }, base + "wallpapers.json", new Bundle());
        } catch (IOException e) {
            // Only a request that cannot be started lands here; a failed reply goes to back.
            Log.w("WallpaperUtil", "bad server address " + base, e);
        }
    }
}
