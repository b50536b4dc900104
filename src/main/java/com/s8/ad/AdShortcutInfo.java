package com.s8.ad;

import com.s8.launcher.ShortcutInfo;

/**
 * A desktop shortcut filled with an ad offer: the offer's click-tracking link and its ids.
 */
public class AdShortcutInfo extends ShortcutInfo {
    public int adType;
    public int campId;
    public String trackLink;
    public String pidHead;
    public String offerSource;

    /**
     * The ad fields start at 0 or null until the caller sets them.
     */
    public AdShortcutInfo(ShortcutInfo info) {
        super(info);
    }
}
