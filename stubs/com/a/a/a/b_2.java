// Stand-in for the HTTP API SDK (the real SDK is not served). a(Context, key) keeps the app key;
// a(url, method, params, callback) does a real HTTP GET of url?params on a background thread and
// answers on the main thread: success a(status, body) for HTTP 200, else a(status, body, e)
// with status -1 when there is no connection; then a().
// The system property pureweather.api.host (e.g. 127.0.0.1:8080) replaces the url's host, so
// that the app's fixed url reaches a server on this machine.
package com.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class b_2 {
    private static final String TAG = "ApiSdk";
    private static String apiKey = "";

    public static void a(Context context, String key) {
        apiKey = key;
    }

    public static void a(final String url, final String method, final com.a.a.a.d.a_2 params, final a_2 callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = null;
                Exception error = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(hostReplaced(url) + query).openConnection();
                    conn.setRequestMethod(method);
                    conn.setRequestProperty("apikey", apiKey);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Stays -1 when the connection fails.
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? null : read(in);
                    if (status != 200) {
                        error = new IOException("HTTP " + status);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    error = e;
                }
                Log.d(TAG, method + " " + url + " -> " + status);
                final int s = status;
                final String b = body;
                final Exception err = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            callback.a(s, b);
                        } else {
                            callback.a(s, b, err);
                        }
                        callback.a();
                    }
                });
            }
        }).start();
    }

    private static String hostReplaced(String url) throws IOException {
        String host = System.getProperty("pureweather.api.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        URL u = new URL(url);
        return u.getProtocol() + "://" + host + u.getFile();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
