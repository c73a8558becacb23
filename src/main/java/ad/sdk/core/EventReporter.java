/*
 * Queues Runnables on one shared background thread, so reports run in the order they are submitted
 * and never in parallel.
 */
package ad.sdk.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs event reports one after another off the UI thread. */
public class EventReporter {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
