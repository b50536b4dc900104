/*
 * Applies scan results to a JunkScanScreen on the thread whose looper the handler was created
 * with. Message code 1 refreshes the size text, count text and junk list from the screen's current
 * fields.
 */
package com.calvetec.modes;

import android.os.Handler;
import android.os.Message;

import com.calvetec.battery.R;

final class ScanUpdateHandler extends Handler {
    final JunkScanScreen owner;

    ScanUpdateHandler(JunkScanScreen owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // An empty item list forces the total to zero and shows the clean status.
                // Otherwise the status text is left as it is.
                if (owner.junkItems.size() <= 0) {
                    owner.totalSize = 0;
                    owner.statusText.setText(owner.context.getResources().getString(R.string.junk_status_clean));
                }
                owner.sizeText.setText(owner.context.getResources().getString(R.string.junk_size_prefix) + " " + owner.totalSize + " "+ owner.context.getResources().getString(R.string.junk_size_unit));
                // The count is placed directly before the suffix string, with no space added.
                owner.countText.setText(owner.junkItems.size() + owner.context.getResources().getString(R.string.junk_count_suffix));
                owner.junkAdapter.setItems(owner.junkItems);
                owner.junkAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Other message codes skip the switch and only reach the base handler.
        super.handleMessage(msg);
    }
}
