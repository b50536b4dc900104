// Stand-in for the app's ad manager: serves no ad unless a test hands one in.
package com.charging.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.NativeAd;
import com.facebook.ads.y;

import java.util.HashMap;
import java.util.Map;

/** Ads by placement; full-screen ads (y) are shown one at a time, native ads (NativeAd) are drawn by the app. */
public class AdManager {
    /** The ads handed in, by placement; none by default. */
    public static final Map<String, Object> handedIn = new HashMap<>();
    /** The full-screen ad on show, if any. */
    public static y shown;
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The full-screen ad for the placement, or null. */
    public y getAd(String placement) {
        return (y) handedIn.get(placement);
    }

    /** The native ad for the placement, or null. */
    public NativeAd getNativeAd(String placement) {
        return (NativeAd) handedIn.get(placement);
    }

    public static void showAd(y ad) {
        Log.d("AdManager", "show " + ad);
        shown = ad;
    }

    public static void releaseAd(y ad) {
        if (shown == ad) {
            shown = null;
        }
    }
}
