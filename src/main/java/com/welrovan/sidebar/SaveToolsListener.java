package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;

import com.welrovan.sidebar.view.OnDoneListener;

import java.util.ArrayList;

/**
 * Replaces every saved tool entry with the current selection, broadcasts the new list, and then
 * closes the activity.
 */
final class SaveToolsListener implements OnDoneListener {
    final ChooseAppsActivity activity;

    SaveToolsListener(ChooseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        // Only the saved tools are cleared first (the file also holds the torch state), so no key
        // is left over from a longer earlier list, e.g. "saved_tool_2" after 3 saved and now 2.
        for (String key : this.activity.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).getAll().keySet()) {
            if (key.startsWith("saved_tool_")) this.activity.editor.remove(key);
        }
        this.activity.editor.commit();
        for (int i = 0; i < this.activity.savedApps.size(); i++) {
            this.activity.editor.putString("saved_tool_" + String.valueOf(i), (String) this.activity.savedApps.get(i));
            this.activity.editor.commit();
        }
        Intent intent = new Intent();
        intent.setAction("action_update_tools_view");
        intent.putStringArrayListExtra("savedToolsList", (ArrayList) this.activity.savedApps);
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
}
