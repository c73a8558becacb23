/*
 * Reads this app's manifest meta-data through AppContext's Application, so AppContext.init must
 * have run first.
 */
package core.app.config.provider;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import core.app.AppContext;

/** The app's config: its manifest meta-data (an empty Bundle when it has none). */
public class ConfigProvider {
    public static Bundle get() {
        Application app = AppContext.getApplication();
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; a fresh empty Bundle lets callers
            // read it without null checks.
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
