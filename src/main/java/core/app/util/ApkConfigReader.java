/*
 * Parses the bundled asset with Gson on the calling thread each time read is called; nothing is
 * cached.
 */
package core.app.util;

import android.app.Application;

import com.brarara.base.bean.ApkConfigInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/** Reads the APK's config from the asset "apk_config.json". */
public class ApkConfigReader {
    private static final ApkConfigReader instance = new ApkConfigReader();

    public static ApkConfigReader getInstance() {
        return instance;
    }

    /** Null when the APK carries no config. */
    public ApkConfigInfo read(Application app) {
        // try-with-resources closes the asset stream whether parsing succeeds or not; a missing
        // asset surfaces as an IOException from open and becomes null.
        try (Reader reader = new InputStreamReader(app.getAssets().open("apk_config.json"), "UTF-8")) {
            return new Gson().fromJson(reader, ApkConfigInfo.class);
        } catch (IOException e) {
            return null;
        }
    }
}
