/*
 * Lifecycle callback keeping a list of live activities, added on create and removed on destroy, so
 * onExit can finish all of them; only those two callbacks do anything.
 */
package core.app.framework.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Learns the app's open activities (registered by StartupManager.init) and finishes them on exit. */
public class ExitManager implements Application.ActivityLifecycleCallbacks {
    private static final ExitManager instance = new ExitManager();
    public final List<Activity> activities = new ArrayList<>();

    public static ExitManager getInstance() {
        return instance;
    }

    public void onExit() {
        // finish only schedules destruction, so onActivityDestroyed removes entries later, not
        // during this loop, and the list is not changed while iterated.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities created before StartupManager.init registers this callback are never added.
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
