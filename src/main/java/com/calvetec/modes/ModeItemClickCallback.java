/*
 * Handles a tap on one mode row by opening ApplyModeDialog for that item. The one exception is the
 * tap that comes right after the custom mode's edit button was used.
 */
package com.calvetec.modes;

import android.support.v4.app.DialogFragment;

import com.calvetec.data.ModeItem;
import com.calvetec.view.ItemClickCallback;

final class ModeItemClickCallback implements ItemClickCallback {
    final ModeAdapter adapter;
    final ModeItem item;

    ModeItemClickCallback(ModeAdapter adapter, ModeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onItemClick() {
        // A click that follows the edit button on the custom mode does not open the apply dialog
        if (adapter.fragment.editPending && item.getId() == -1004) {
            // Clearing the flag lets the next tap on the custom row open the dialog normally.
            adapter.fragment.editPending = false;
        } else {
            DialogFragment dialog = ApplyModeDialog.newInstance();
            // The mode is passed to the dialog through a static setter. The mode id is also used
            // as the request code for the target fragment.
            ApplyModeDialog.setMode(item.getName(), item.getSettings(), item.getId());
            dialog.setTargetFragment(adapter.fragment, item.getId());
            dialog.show(adapter.fragment.getFragmentManager(), "");
        }
    }
}
