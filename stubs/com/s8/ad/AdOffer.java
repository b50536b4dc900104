// Stand-in for the ad network's offer feed: serves no offer unless a test hands one in.
package com.s8.ad;

/** An app offer for a desktop ad slot. */
public class AdOffer {
    /** The offer handed in for the next request; none by default. */
    public static AdOffer handedIn;

    public String appName, pkgName, iconUrl, trackLink, clickCallback, pidHead, offerSource;
    public int adType, campId;

    /** The offer for the ad slot, or null when there is none. */
    public static AdOffer serve(String adKey) {
        return handedIn;
    }
}
