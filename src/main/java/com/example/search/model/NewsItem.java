package com.example.search.model;

import org.json.JSONObject;

/**
 * One news item from the news server: title, summary, article and image addresses (a path is on
 * the server), publish time (UTC).
 */
public class NewsItem {
    private final JSONObject json;
    private final String server;

    public NewsItem(JSONObject json, String server) {
        this.json = json;
        this.server = server;
    }

    public String getTitle() {
        // optString gives "" for a missing key, never null.
        return json.optString("title");
    }

    public String getSummary() {
        return json.optString("summary");
    }

    public String getUrl() {
        return address("url");
    }

    /** Empty when the item has no image. */
    public String getImageUrl() {
        return address("imageUrl");
    }

    /** As "yyyy-MM-dd HH:mm:ss". */
    public String getPublishTime() {
        return json.optString("publishTime");
    }

    private String address(String key) {
        String value = json.optString(key);
        // A value starting with "/" is joined to the server address, so "/img/a.jpg" becomes
        // server + "/img/a.jpg". Other values, and "", are returned as they are.
        return value.startsWith("/") ? server + value : value;
    }
}
