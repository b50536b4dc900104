/*
 * Shows the main sidebar screen: the activity sets its layout, then lays a SidebarContainerView
 * over it that fills the window.
 */
package com.welrovan.sidebar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.sidebar_act_main);
        // addContentView adds the container on top of the layout set just before; it does not
        // replace that layout.
        SidebarContainerView sidebarContainerView = new SidebarContainerView(this);
        // The container covers the whole window.
        addContentView(sidebarContainerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
