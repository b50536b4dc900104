/*
 * Opens ModeEditActivity for one mode item when its edit button is tapped, starting it for a
 * result with request code 1111 from the owning ModeListFragment.
 */
package com.calvetec.modes;

import android.content.Intent;
import android.view.View;

import com.calvetec.activities.ModeEditActivity;
import com.calvetec.data.ModeItem;

final class EditModeClickListener implements View.OnClickListener {
    final ModeAdapter adapter;
    final ModeItem item;

    EditModeClickListener(ModeAdapter adapter, ModeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View v) {
        Intent intent = ModeEditActivity.createIntent(adapter.fragment.getActivity(), item);
        adapter.fragment.startActivityForResult(intent, 1111);
        // ModeItemClickCallback reads this flag so that the row click following an edit tap does
        // not also open the apply dialog.
        adapter.fragment.editPending = true;
    }
}
