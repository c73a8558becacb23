/*
 * Eagerly created singleton whose public list callers fill directly; release clears the list but
 * does nothing else to the loaders it held.
 */
package core.app.ad.sdk;

import java.util.ArrayList;
import java.util.List;

/** The ad loaders in use; release() drops them. */
public class AdManager {
    private static final AdManager instance = new AdManager();
    public final List<Object> loaders = new ArrayList<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void release() {
        loaders.clear();
    }
}
