package com.s8.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.s8.ad.AdOffer;
import com.s8.ad.AdShortcutInfo;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.AppUtil;
import com.welrovan.gsl.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The desktop ad slot "kk_ad_first": fills its shortcut with the ad network's offer, or the last
 * one saved, and, on a tap, opens the offer and later offers to clear ads while the launcher is
 * still in front. With ads off it shows its plain placeholder.
 */
final class AdClickHandler implements View.OnClickListener {

    final Launcher launcher;
    /** Picasso holds a target weakly: the one loading is kept here. */
    private AdIconLoadCallback iconCallback;

    AdClickHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Asks for an offer, unless ads are off, and loads its icon into the ad shortcut. */
    void loadAd(BubbleTextView child) {
        ShortcutInfo info = (ShortcutInfo) child.getTag();
        if (AppUtil.isAdPrime(launcher)) {
            info.title = launcher.getString(R.string.desktop_ad_title);
            info.setIcon(null);
            child.applyFromShortcutInfo(info, launcher.mIconCache);
            return;
        }
        AdOffer o = AdOffer.serve("kk_ad_first");
        if (o == null) {
            loadSavedAd(child, info);
            return;
        }
        Picasso.with(launcher).load(o.iconUrl).into(iconCallback = new AdIconLoadCallback(this, child, o.appName, o.adType, o.campId, o.trackLink,
                o.pidHead, o.offerSource, ((ShortcutInfo) child.getTag()).id, o.pkgName, o.iconUrl, o.clickCallback));
    }

    /** The ad AdIconLoadCallback saved: the row already shows its title and icon, the tap opens it. */
    private void loadSavedAd(BubbleTextView child, ShortcutInfo info) {
        String json = SettingData.getDesktopAdInfo(launcher, "kk_ad_first");
        if (json == null) {
            return;
        }
        try {
            JSONObject saved = new JSONObject(json);
            AdShortcutInfo ad = new AdShortcutInfo(info);
            ad.adType = saved.optInt("ad_type");
            ad.campId = saved.optInt("camp_id");
            ad.trackLink = saved.getString("track_link");
            ad.pidHead = saved.optString("pid_head");
            ad.offerSource = saved.optString("offer_source");
            child.setTag(ad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof AdShortcutInfo) {
            SettingData.setAddRedPoint(launcher, "kk_ad_first", false);
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AdShortcutInfo) v.getTag()).trackLink)));
            v.postDelayed(new ClearAdCheckRunnable(this), 3000);
        }
    }
}
