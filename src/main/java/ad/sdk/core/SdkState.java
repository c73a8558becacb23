/*
 * Holds one process-wide flag in a static field that starts out false.
 */
package ad.sdk.core;

public class SdkState {
    /** Set once an ad has been clicked. */
    public static boolean adClicked;
}
