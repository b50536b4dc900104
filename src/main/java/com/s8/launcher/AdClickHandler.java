package com.s8.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.a.a.ak;
import com.s8.ad.AdOffer;
import com.s8.ad.AdShortcutInfo;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;

/**
 * The desktop ad slot "kk_ad_first": fills its shortcut with the ad network's offer and, on a tap,
 * opens the offer and later offers to clear ads while the launcher is still in front.
 */
final class AdClickHandler implements View.OnClickListener {

    final Launcher launcher;

    AdClickHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Asks for an offer, unless ads are off, and loads its icon into the ad shortcut. */
    void loadAd(BubbleTextView child) {
        AdOffer o = AdOffer.serve("kk_ad_first");
        if (o == null || AppUtil.isAdPrime(launcher)) {
            return;
        }
        ak.a(launcher).a(o.iconUrl).a(new AdIconLoadCallback(this, child, o.appName, o.adType, o.campId, o.trackLink,
                o.pidHead, o.offerSource, ((ShortcutInfo) child.getTag()).id, o.pkgName, o.iconUrl, o.clickCallback));
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof AdShortcutInfo) {
            SettingData.setAddRedPoint(launcher, "kk_ad_first", false);
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AdShortcutInfo) v.getTag()).trackLink)));
        }
        v.postDelayed(new ClearAdCheckRunnable(this), 3000);
    }
}
