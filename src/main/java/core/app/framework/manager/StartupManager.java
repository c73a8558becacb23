/*
 * Eagerly created singleton: init registers ExitManager for activity lifecycle callbacks and needs
 * AppContext set first; debug is a plain flag set through setDebug.
 */
package core.app.framework.manager;

import core.app.AppContext;

public class StartupManager {
    private static final StartupManager instance = new StartupManager();
    public boolean debug;

    public static StartupManager getInstance() {
        return instance;
    }

    /** Lets ExitManager learn the app's activities. */
    public void init() {
        AppContext.getApplication().registerActivityLifecycleCallbacks(ExitManager.getInstance());
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
