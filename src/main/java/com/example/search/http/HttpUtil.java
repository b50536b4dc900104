/*
 * Builds a GET address from a base URL and a Bundle of parameters, fetches it on a new background
 * thread, and posts the result to the callback through a Handler on the main looper. The callback
 * receives the body, decoded as UTF-8, for a 200 answer. It receives null for any other status or
 * for an I/O failure during the fetch.
 */
package com.example.search.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Plain HTTP GET off the main thread, the answer handed to the callback on the main thread. */
public final class HttpUtil {

    /** Requests url with params as its query; a malformed url throws at once. */
    public static void request(Context context, final HttpCallback callback, String url, Bundle params) throws IOException {
        StringBuilder query = new StringBuilder(url);
        for (String key : params.keySet()) {
            // The first parameter opens the query with '?'. Later parameters, or every parameter
            // when url already holds a '?', are joined with '&'. Keys and values are URL-encoded,
            // so a key q with value "a b" on /s gives /s?q=a+b.
            query.append(query.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
        }
        final URL address = new URL(query.toString());
        // The Handler is bound to the main looper, so the answer reaches the callback on the main
        // thread whichever thread called request.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("http") {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) address.openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            body = out.toString("UTF-8");
                        }
                    }
                    // The connection is closed whether or not the status was 200.
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("HttpUtil", address + ": " + e);
                }
                final String answer = body;
                main.post(() -> callback.back(answer));
            }
        }.start();
    }
}
