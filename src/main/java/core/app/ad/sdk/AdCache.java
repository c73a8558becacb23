/*
 * Eagerly created singleton exposing a plain HashMap; callers use the map directly and clear
 * empties every slot.
 */
package core.app.ad.sdk;

import java.util.HashMap;
import java.util.Map;

/** Loaded ads by slot id. */
public class AdCache {
    private static final AdCache instance = new AdCache();
    public final Map<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public void clear() {
        ads.clear();
    }
}
