// Stand-in for the ad network's full-screen ad in its shortened form.
package com.facebook.ads;

/** A full-screen ad, shown through com.charging.ads.AdManager. */
public class y {
}
