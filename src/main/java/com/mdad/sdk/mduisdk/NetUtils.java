/*
 * Network helpers: a connectivity check, and an asynchronous GET that reads the whole body as
 * UTF-8 and reports to a TaskCallback on the worker thread, never on the caller's or the main
 * thread.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.sdk.core.TaskCallback;

public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and a missing
        // ConnectivityManager is treated the same way, so both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** HTTP GET on a new thread: onSuccess(body) on 200, else onFailure(code or error message). */
    public static void get(final String url, final TaskCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    // Set before any body is read so a non-200 status is reported as its code,
                    // e.g. a 404 ends in onFailure("404").
                    error = "" + code;
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        body = out.toString("UTF-8");
                    }
                } catch (Exception e) {
                    // Replaces the status code with the exception's message, which may itself be
                    // null.
                    error = e.getMessage();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (body != null) {
                    // The callback runs after disconnect, still on this background thread, so a
                    // callback that touches views must post to the main thread itself.
                    cb.onSuccess(body);
                } else {
                    cb.onFailure(error);
                }
            }
        }).start();
    }
}
