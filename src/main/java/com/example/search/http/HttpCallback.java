package com.example.search.http;

/** Told the body of an HTTP answer, or null when the request failed. */
public interface HttpCallback {
    /**
     * HttpUtil calls this on the main thread. Null means no body was read.
     */
    void back(String body);
}
