/*
 * Marker interface with no methods to implement.
 */
package ad.sdk.core;

public interface TaskListener {
}
