/*
 * Runnable that sets a JunkScanScreen's size text to zero and its status text to the clean
 * message. It reaches the screen through the holder's screen field.
 */
package com.calvetec.modes;

import com.calvetec.battery.R;

final class ScanStatusRunnable implements Runnable {
    final ScanStatusHolder holder;

    ScanStatusRunnable(ScanStatusHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        holder.screen.sizeText.setText(holder.screen.context.getResources().getString(R.string.junk_size_prefix) + " 0 "+ holder.screen.context.getResources().getString(R.string.junk_size_unit));
        holder.screen.statusText.setText(holder.screen.context.getResources().getString(R.string.junk_status_clean));
    }
}
