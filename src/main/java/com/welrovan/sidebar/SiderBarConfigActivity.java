/*
 * Builds the settings screen from the sidebar_config layout and wires each control to a listener
 * object that gets this activity. Those listeners read the shared fields below (prefs, context,
 * adapter, initialEnabled, titleView). getBackgroundStyle is also what the sidebar panel and its
 * card views use to choose dark or light colours.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrovan.gsl.R;
import com.welrovan.sidebar.menu.ToolListAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sidebar's settings: the sidebar on or off, its background style (dark or light) and which
 * cards it shows (each row's switch, or its swipe menu).
 */
public class SiderBarConfigActivity extends Activity {
    /**
     * The default shared preferences, which hold the enable flag and the background style read
     * here.
     */
    SharedPreferences prefs;
    Context context;
    ToolListAdapter adapter;
    /**
     * The enable flag as read at creation; it is on when nothing was ever saved.
     */
    boolean initialEnabled;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_config);
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        initialEnabled = prefs.getBoolean("pref_desktop_enable_side_bar", true);
        CompoundButton enable = (CompoundButton) findViewById(R.id.sidebar_switch);
        enable.setChecked(initialEnabled);
        enable.setOnCheckedChangeListener(new SidebarToggleListener(this));
        titleView = (TextView) findViewById(R.id.sidebar_style_name);
        // The style name follows the same rule as the panel: 1 shows style one, and anything else
        // shows style two.
        titleView.setText(getBackgroundStyle(this) == 1 ? StringIds.backgroundStyleOne : StringIds.backgroundStyleTwo);
        findViewById(R.id.sidebar_style_row).setOnClickListener(new ConfigClickListener(this));
        // The tools row opens the app chooser, and the sidebar reads the saved choice again on its
        // next rebuild.
        findViewById(R.id.sidebar_tools_row).setOnClickListener(v -> startActivity(new Intent(this, ChooseAppsActivity.class)));
        SwipeMenuRecyclerView cards = (SwipeMenuRecyclerView) findViewById(R.id.sidebar_card_list);
        cards.setLayoutManager(new LinearLayoutManager(this));
        cards.setSwipeMenuCreator(new SwipeMenuItemCreator(this));
        cards.setSwipeMenuItemClickListener(new MenuItemClickListener(this));
        cards.setOnItemMoveListener(new SwipeEnabledFilter(this));
        // The titles are copied into an ArrayList so the adapter gets a list that can grow and
        // shrink, which the fixed-size view from Arrays.asList cannot do.
        adapter = new ToolListAdapter(this, new ArrayList<>(Arrays.asList(getResources().getTextArray(R.array.sidebar_card_titles))), cards);
        cards.setAdapter(adapter);
    }

    /** The sidebar's background style: 1 dark (the default), 2 light. */
    public static int getBackgroundStyle(Context context) {
        // This screen and the sidebar's views all call this, so the key and the default must stay
        // in step with them. With nothing saved, the result is 1, the dark style.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("sidebar_background_style", 1);
    }
}
