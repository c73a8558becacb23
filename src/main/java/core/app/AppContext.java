/*
 * A static holder: getApplication returns null until init has run, so init must come first.
 */
package core.app;

import android.app.Application;

/** Holds the running Application for code that has no Context. */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
