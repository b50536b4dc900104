package com.s8.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A plain dialog around one content view; the view is placed (and so has layout params) as soon
 * as it is set.
 */
public class CustomAlertDialog extends Dialog {

    private final FrameLayout mContent;

    public CustomAlertDialog(Context context) {
        super(context);
        // Must come before setContentView; calling it afterwards makes requestWindowFeature throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new FrameLayout(context);
        setContentView(mContent);
    }

    public void setView(View view) {
        // Each call adds another child to the frame; earlier views stay.
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
