/*
 * Listens for the apply-mode broadcast on behalf of a ModeListFragment. When the broadcast
 * arrives, the fragment rebuilds its mode list and a short toast shows the applied mode's name.
 */
package com.calvetec.modes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calvetec.battery.R;

final class ApplyModeReceiver extends BroadcastReceiver {
    final ModeListFragment fragment;

    ApplyModeReceiver(ModeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. The mode name is read from the intent through
        // ApplyModeDialog.getModeName.
        if ("apply_mode_broadcast".equals(action)) {
            fragment.refreshModes();
            Toast.makeText(context, ApplyModeDialog.getModeName(intent) + " " + context.getString(R.string.mode_applied), Toast.LENGTH_SHORT).show();
        }
    }
}
