// Stand-in for the ad network's NativeAd.
package com.facebook.ads;

import android.util.Log;
import android.view.View;

/** A native ad: title, body and icon, drawn by the app's own views. */
public class NativeAd {
    private final String title;
    private final String body;
    private final Image icon;

    public NativeAd(String title, String body, String iconUrl) {
        this.title = title;
        this.body = body;
        this.icon = new Image(iconUrl);
    }

    /** The title. */
    public String getAdTitle() {
        return title;
    }

    /** The body text. */
    public String getAdBody() {
        return body;
    }

    /** The icon. */
    public Image getAdIcon() {
        return icon;
    }

    /** Makes a tap on the view count as a click on the ad. */
    public void registerViewForInteraction(View view) {
        // Only logs the tap, unlike the real NativeAd, which reports the click.
        view.setOnClickListener(v -> Log.d("NativeAd", "clicked: " + title));
    }

    /** An ad image. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** Its address. */
        public String getUrl() {
            return url;
        }
    }
}
