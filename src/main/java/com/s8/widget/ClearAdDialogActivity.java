package com.s8.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.s8.launcher.util.AppUtil;
import com.welrovan.gsl.R;

/**
 * A dialog offering to clear the desktop's ads with the Prime key: its store page, or no.
 */
public class ClearAdDialogActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClearAdDialogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_ad_dialog);
        findViewById(R.id.clear_ad_prime).setOnClickListener(v -> {
            // The dialog finishes once the store is opened, so it doesn't wait behind the store.
            AppUtil.gotoGooglePlay(this, "com.welrovan.primekey");
            finish();
        });
        findViewById(R.id.clear_ad_cancel).setOnClickListener(v -> finish());
    }
}
