/*
 * Plain holder with public fields and getters; duration stays 0 and activities stays null until
 * they are set or parsed in.
 */
package ad.sdk.core.bean;

import java.util.List;

/** Cached progress of a task app (JSON in PrefsHelper). */
public class TaskCacheBean {
    public long duration;
    public List<String> activities;

    public long getDuration() {
        return duration;
    }

    public List<String> getActivities() {
        return activities;
    }
}
