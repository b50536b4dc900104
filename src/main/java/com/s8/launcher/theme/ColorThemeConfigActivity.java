package com.s8.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrovan.gsl.R;

/**
 * The colour theme's screen: shows the theme and applies it; the launcher settings hear the
 * colour theme broadcast (the row's summary), the launcher the apply broadcast (stored, desktop redrawn).
 */
public class ColorThemeConfigActivity extends Activity {

    public static void startActivity(Context context) {
        // NEW_TASK lets callers start this from a context that is not an activity, such as a
        // service or receiver.
        context.startActivity(new Intent(context, ColorThemeConfigActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_theme_config);
        findViewById(R.id.color_theme_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("com.s8.launcher.ACTION_COLOR_THEME_SETTING").putExtra("EXTRA_PREF_CHANGE", true));
                sendBroadcast(new Intent("com.s8.launcher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "com.s8.launcher.colortheme")
                        .putExtra("EXTRA_THEME_NAME", getString(R.string.android_color_theme)));
                // Finishes right after sending; applying happens in whatever receives the
                // broadcasts, not here.
                finish();
            }
        });
    }
}
