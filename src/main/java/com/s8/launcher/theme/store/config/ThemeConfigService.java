package com.s8.launcher.theme.store.config;

import android.content.Context;

import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The theme catalogue: fetched from the theme server into a file beside the downloaded themes,
 * and read from that file by the theme lists.
 */
public class ThemeConfigService {

    private static File configFile() {
        return new File(FileUtil.THEME_FILE_PATH + "themes.json");
    }

    /** The cached catalogue JSON, or null when none has been fetched. */
    public static String getThemeConfigDataNew() throws Exception {
        File file = configFile();
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /**
     * Fetches the catalogue from the theme server, makes its preview and zip links absolute
     * against the server, and caches it. Runs off the UI thread.
     */
    public static void loadThemeConfig(Context context) throws Exception {
        // The trailing slash makes links resolve inside /theme/: "a.png" becomes
        // <server>/theme/a.png, while an absolute link stays as it is.
        URL base = new URL(SettingData.getServerAddress(context) + "/theme/");
        JSONObject json;
        try (InputStream in = new URL(base, "themes.json").openStream()) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A catalogue without "themes" throws JSONException before anything is written.
        JSONArray themes = json.getJSONArray("themes");
        for (int i = 0; i < themes.length(); i++) {
            JSONObject theme = themes.getJSONObject(i);
            theme.put("theme_preview", new URL(base, theme.optString("theme_preview")).toString());
            theme.put("apk_url", new URL(base, theme.optString("apk_url")).toString());
        }
        // The file is written only after fetch, parse and link rewriting all succeed, so any
        // failure leaves the cached catalogue untouched.
        configFile().getParentFile().mkdirs();
        Files.write(configFile().toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
