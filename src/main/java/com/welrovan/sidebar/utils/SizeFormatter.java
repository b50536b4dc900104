package com.welrovan.sidebar.utils;

import com.calvetec.utils.ToastUtils;

/**
 * Formats a byte count for display, e.g. "12.3 GB".
 */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    /**
     * Zero and negative counts are passed to ToastUtils.formatSize unchanged.
     */
    public static String formatSize(long bytes) {
        return ToastUtils.formatSize(bytes);
    }
}
