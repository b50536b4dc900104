package com.s8.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.s8.ad.AdShortcutInfo;
import com.s8.analytics.EventLogger;
import com.s8.launcher.setting.data.SettingData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the result of loading an ad icon and turns the shortcut into an ad shortcut.
 */
final class AdIconLoadCallback implements Target {

	final AdClickHandler outer;
	final BubbleTextView child;
	final String appName;
	final int adType;
	final int campId;
	final String trackLink;
	final String pidHead;
	final String offerSource;
	final int id;
	final String pkgName;
	final String iconUrl;
	final String clickCallback;

	AdIconLoadCallback(AdClickHandler outer, BubbleTextView child, String appName, int adType, int campId, String trackLink, String pidHead,
					   String offerSource, int id, String pkgName, String iconUrl, String clickCallbak) {
		this.outer = outer;
		this.child = child;
		this.appName = appName;
		this.adType = adType;
		this.campId = campId;
		this.trackLink = trackLink;
		this.pidHead = pidHead;
		this.offerSource = offerSource;
		this.id = id;
		this.pkgName = pkgName;
		this.iconUrl = iconUrl;
		this.clickCallback = clickCallbak;
	}

	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
		// A failed load is only logged. The shortcut keeps its current icon and data.
		EventLogger.logEvent(outer.launcher.getApplicationContext(), "desktop_ad_get_ad_pic_fail");
	}

	@Override
	public final void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
		// A null bitmap is ignored, so nothing is updated or saved.
		if (b == null) {
			return;
		}
		BitmapDrawable iconDrawable = new BitmapDrawable(outer.launcher.getResources(), b);
		b = Utilities.createIconBitmap(iconDrawable, outer.launcher);
		b = Utilities.addAdIcon(outer.launcher.getApplicationContext(), b);
		// The saved bytes are taken before any red-point badge is added. The database therefore
		// stores the unbadged icon.
		byte[] iconByteArray = ItemInfo.flattenBitmap(b);

		Object tag = child.getTag();
		ShortcutInfo sc = null;
		AdShortcutInfo info;
		// The tag may already be an AdShortcutInfo, which is reused. Otherwise the plain
		// ShortcutInfo is wrapped.
		if (tag instanceof AdShortcutInfo) {
			info = (AdShortcutInfo) tag;
			sc = info;
			sc.setIcon(b);
			sc.title = appName;
		} else {
			sc = (ShortcutInfo) tag;
			sc.title = appName;
			sc.setIcon(b);
			info = new AdShortcutInfo(sc);
		}
		// The red-point badge appears only on screen, and only while the preference for
		// "kk_ad_first" asks for it.
		if (SettingData.shouldAddRedPoint(outer.launcher.getApplicationContext(), "kk_ad_first")) {
			b = Utilities.createIconBitmapNewKKPicks(outer.launcher.getApplicationContext(), b);
			((ShortcutInfo) info).setIcon(b);
		}
		info.adType = adType;
		info.campId = campId;
		info.trackLink = trackLink;
		info.pidHead = pidHead;
		info.offerSource = offerSource;
		child.applyFromShortcutInfo(info, outer.launcher.mIconCache);
		new StringBuilder().append(appName).append(" \u66f4\u65b0 YeahMobi\u7684\u56fe\u6807").append(child);

		// iconType 1 marks the icon as stored bytes. The row is matched by the favorite's id.
		ContentValues values = new ContentValues();
		values.put("title", appName);
		values.put("iconType", 1);
		values.put("icon", iconByteArray);
		outer.launcher.getContentResolver().update(
				LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values,
				"_id = ?", new String[] { "" + id });

		// A JSON error is printed and the partly filled object is still saved.
		JSONObject adInfo = new JSONObject();
		try {
			adInfo.put("app_name", appName);
			adInfo.put("pkg_name", pkgName);
			adInfo.put("track_link", trackLink);
			adInfo.put("icon_url", iconUrl);
			adInfo.put("icon_update", System.currentTimeMillis());
			adInfo.put("click_callbakc_url", clickCallback);
			adInfo.put("camp_id", campId);
			adInfo.put("ad_type", adType);
			adInfo.put("pid_head", pidHead);
			adInfo.put("offer_source", offerSource);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SettingData.setDesktopAdInfo(outer.launcher.getApplicationContext(), "kk_ad_first", adInfo.toString());
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
