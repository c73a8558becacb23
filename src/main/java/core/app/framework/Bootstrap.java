/*
 * start sets a public static flag; nothing here ever resets it.
 */
package core.app.framework;

/** Marks the app framework started. */
public class Bootstrap {
    public static boolean started;

    public static void start() {
        started = true;
    }
}
