/*
 * Declares an empty configuration type with no fields or methods.
 */
package sdk.core.ad.task.config;

public class AdConfig {
}
