/*
 * Refreshes the cleaner list for any message, whatever its what value. Returning true marks the
 * message handled, so the handler's own handleMessage is skipped.
 */
package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

final class NotifyCallback implements Handler.Callback {
    final CleanerActivity activity;

    NotifyCallback(CleanerActivity cleanerActivity) {
        this.activity = cleanerActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.activity.mInstallAdapter.notifyDataSetChanged();
        return true;
    }
}
