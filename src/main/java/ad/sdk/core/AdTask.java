/*
 * Holds the id that AdModel.loadAdList puts into the ad-list URL.
 */
package ad.sdk.core;

/** A task whose ad list AdTaskManager.startTask loads. */
public class AdTask {
    public String id;

    public AdTask(String id) {
        this.id = id;
    }
}
