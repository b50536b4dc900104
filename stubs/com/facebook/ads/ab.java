// Stand-in for the ad network's native ad in its shortened form.
package com.facebook.ads;

import android.util.Log;
import android.view.View;

/** A native ad: title, body and icon, drawn by the app's own views. */
public class ab {
    private final String title;
    private final String body;
    private final Image icon;

    public ab(String title, String body, String iconUrl) {
        this.title = title;
        this.body = body;
        this.icon = new Image(iconUrl);
    }

    /** The title. */
    public String e() {
        return title;
    }

    /** The body text. */
    public String g() {
        return body;
    }

    /** The icon. */
    public Image c() {
        return icon;
    }

    /** Makes a tap on the view count as a click on the ad. */
    public void a(View view) {
        view.setOnClickListener(v -> Log.d("NativeAd", "clicked: " + title));
    }

    /** An ad image. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** Its address. */
        public String a() {
            return url;
        }
    }
}
