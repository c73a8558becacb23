/*
 * Process-wide singleton that undoes SDK registrations: release unregisters AdTaskManager's
 * package receiver and empties DownloadProgressManager's handler list.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;

import ad.sdk.core.AdTaskManager;

/** Releases what the SDK registered: its package receiver and its progress handlers. */
public class ResourceManager {

    private static ResourceManager instance;
    private final Context context;

    private ResourceManager(Context context) {
        // Keeps only the application context, since the singleton outlives whichever activity
        // first asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager(context);
        }
        return instance;
    }

    public void release() {
        AdTaskManager manager = AdTaskManager.getInstance(context);
        if (manager.packageReceiver != null) {
            context.unregisterReceiver(manager.packageReceiver);
            // Nulling the field makes a second release skip unregisterReceiver, which throws
            // IllegalArgumentException for a receiver no longer registered.
            manager.packageReceiver = null;
        }
        DownloadProgressManager.getInstance(context).clear();
    }
}
