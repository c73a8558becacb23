/*
 * Fans download progress out to Android Handlers: listeners register with addHandler, the download
 * side calls send, and each registered handler receives one Message per call, while clear drops
 * every handler at once.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Passes download progress to every registered handler: what = percent (-1 failure, 100 done), obj = package name. */
public class DownloadProgressManager {

    private static DownloadProgressManager instance;
    /**
     * Copy-on-write, so send can iterate while another thread adds or removes a handler without a
     * ConcurrentModificationException.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    public static synchronized DownloadProgressManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadProgressManager();
        }
        return instance;
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void send(String packageName, int percent) {
        for (Handler handler : handlers) {
            handler.obtainMessage(percent, packageName).sendToTarget();
        }
    }

    public void clear() {
        handlers.clear();
    }
}
