/*
 * Declares no methods and serves only as a type that other code can implement or refer to.
 */
package ad.sdk.core;

public interface InfoListener {
}
