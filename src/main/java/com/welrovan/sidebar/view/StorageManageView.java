/*
 * A text view whose colour follows the sidebar style at creation, and whose text is read from the
 * data partition only when refresh() is called.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welrovan.sidebar.SiderBarConfigActivity;

/** The storage card's figure: the free and total space of the internal storage. */
public class StorageManageView extends TextView {

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(SiderBarConfigActivity.getBackgroundStyle(context) == 1 ? 0xFFB0BEC5 : 0xFF424242);
    }

    public void refresh() {
        // StatFs on the data directory measures internal storage, and getAvailableBytes counts the
        // space left to apps. Formatter picks the unit, e.g. "1.2 GB free of 32 GB".
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        setText(Formatter.formatFileSize(getContext(), stat.getAvailableBytes()) + " free of " + Formatter.formatFileSize(getContext(), stat.getTotalBytes()));
    }
}
