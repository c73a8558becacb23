/*
 * Getter-only pair of tab ids parsed from the config; either may be null when it is absent.
 */
package com.brarara.splash.bean;

/** Start tab ids: first on the very first launch, second afterwards. */
public class IndexShowConfig {
    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
