package com.s8.launcher.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the theme store. The hosting activity drives its pseudo-lifecycle: onCreate, then
 * onStart when shown, and onDestroy; update() reloads its themes.
 */
public abstract class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hooks do nothing by default; a page overrides only the ones it needs, and the activity calls
     * all of them on every page.
     */
    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onStart() {
    }

    protected void onDestroy() {
    }

    public abstract void update();

    /** Tells the page the applied theme's package; pages that mark it override this. */
    public void setApply(String pkg) {
    }
}
