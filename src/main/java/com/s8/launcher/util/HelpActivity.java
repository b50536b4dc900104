package com.s8.launcher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welrovan.gsl.R;

/**
 * Shows the terms of use (switch_webview_select 206) or the privacy policy (205) as a local page,
 * with its title when show_or_hide_title is 101.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. Any value other than 101,
        // including a missing extra, hides the title.
        if (getIntent().getIntExtra("show_or_hide_title", 0) != 101) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A missing extra shows the terms; any value other than 206 shows the privacy policy.
        boolean terms = getIntent().getIntExtra("switch_webview_select", 206) == 206;
        setTitle(terms ? R.string.help_terms_title : R.string.help_privacy_title);
        setContentView(R.layout.help_page);
        ((TextView) findViewById(R.id.help_text)).setText(terms ? R.string.help_terms_text : R.string.help_privacy_text);
    }
}
