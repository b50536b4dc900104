package com.calvetec.utils;

import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * One app row of the cleaner: the app, its size (codeSize holds code and data together, the size the
 * row shows and sorts by), its data size, its install date and whether it is ticked for uninstalling.
 */
public class ToastUtils {
    public String packageName;
    public String label;
    public Drawable icon;
    public long codeSize;
    public long dataSize;
    public Date installDate;
    private boolean checked;

    public ToastUtils() {
    }

    public ToastUtils(String packageName, String label, Drawable icon, Date installDate) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.installDate = installDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The app's size, code and data together. */
    public CharSequence getSubtitle() {
        return formatSize(codeSize);
    }

    /** A byte count in the largest unit that keeps it at 1 or more, e.g. "12.3 GB". */
    public static String formatSize(long bytes) {
        // Computes floor(log2(bytes)) / 10, so each step of 10 bits is one unit. For example, 1536
        // has its top bit at 10, which gives unit 1 and "1.5 KB". 500 gives unit 0 and "500 B".
        // Long.MAX_VALUE reaches unit 6, the "E" of the table.
        int unit = bytes < 1024 ? 0 : (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        // For unit 0, the leading space trims away, so the result reads plain "B".
        return new DecimalFormat("0.#").format(bytes / Math.pow(1024, unit)) + " " + " KMGTPE".substring(unit, unit + 1).trim() + "B";
    }
}
