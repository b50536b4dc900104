package com.welrovan.sidebar;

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
        // Clearing first removes keys left over from a longer earlier list. For example, with 3
        // saved and now 2, "saved_tool_2" would otherwise remain.
        this.activity.editor.clear().commit();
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
