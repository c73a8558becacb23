/*
 * Each call to download starts a new thread that streams the URL into <packageName>.apk under the
 * public Downloads folder. The thread reports integer progress through DownloadProgressManager,
 * and on success it sends 100 and opens the system installer with the file. Progress during the
 * copy stays within 0 to 99, so 100 marks only a finished file; any failure deletes the partial
 * file and sends -1. The singleton keeps the application context, so it never holds an Activity.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a task app's APK into the public Downloads folder and hands it to the system installer. */
public class AppDownloader {

    private static final String TAG = "AppDownloader";
    private static AppDownloader instance;
    private final Context context;

    private AppDownloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDownloader getInstance(Context context) {
        // The context from the first call creates the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new AppDownloader(context);
        }
        return instance;
    }

    public void download(final String url, final String appName, final String packageName) {
        new Thread(new Runnable() {
            public void run() {
                // The same package always gives the same file name, so a new download overwrites
                // the earlier file.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
                DownloadProgressManager progress = DownloadProgressManager.getInstance(context);
                try {
                    fetch(url, file, packageName, progress);
                } catch (Exception e) {
                    LogUtils.debug(TAG, "download " + appName + " failed: " + e.getMessage());
                    file.delete();
                    progress.send(packageName, -1);
                    return;
                }
                progress.send(packageName, 100);
                install(file);
            }
        }).start();
    }

    private void fetch(String url, File file, String packageName, DownloadProgressManager progress) throws IOException {
        // Creates the Downloads folder if it does not exist yet.
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                int last = -1;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // done*99 is computed as a long, so large files do not overflow; total 1000
                    // and done 500 give 49, and an unknown length (-1) keeps the value at 0.
                    int percent = total > 0 ? (int) (done * 99 / total) : 0;
                    // A message is sent only when the percent changes, so many small reads produce
                    // one message per step.
                    if (percent != last) {
                        progress.send(packageName, percent);
                        last = percent;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK is required because the start comes from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.debug(TAG, "install failed: " + e.getMessage());
        }
    }
}
