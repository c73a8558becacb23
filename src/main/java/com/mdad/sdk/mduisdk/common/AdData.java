/*
 * Gson bean for a mini-program ad: Gson sets the public fields by their JSON names and the getters
 * only read them, so a missing jumptype stays 0.
 */
package com.mdad.sdk.mduisdk.common;

/** A WeChat mini-program ad, filled by Gson. jumptype: 0 release, 1 test, 2 preview. */
public class AdData {
    public String id;
    public String appId;
    public String miniProgramId;
    public String jumpurl;
    public int jumptype;

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public int getJumptype() {
        return jumptype;
    }
}
