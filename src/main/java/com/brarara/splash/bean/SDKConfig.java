/*
 * Holds string app ids for outside SDKs and two AdSdkConfig slot sets, byte_ad_config and
 * gdt_ad_config.
 */
package com.brarara.splash.bean;

/** Ids of the outside SDKs. */
public class SDKConfig {
    /**
     * Every id starts null until a setter or parsing fills it.
     */
    private String bugly_appid;
    private String byte_appid;
    private String byte_appname;
    private String gdt_appid;
    /**
     * Unlike the string ids, the two AdSdkConfig fields have setters but no getters, so inside
     * this class they can only be written.
     */
    private AdSdkConfig byte_ad_config;
    private AdSdkConfig gdt_ad_config;

    public String getBugly_appid() {
        return bugly_appid;
    }

    public void setBugly_appid(String bugly_appid) {
        this.bugly_appid = bugly_appid;
    }

    public String getByte_appid() {
        return byte_appid;
    }

    public void setByte_appid(String byte_appid) {
        this.byte_appid = byte_appid;
    }

    public String getByte_appname() {
        return byte_appname;
    }

    public void setByte_appname(String byte_appname) {
        this.byte_appname = byte_appname;
    }

    public String getGdt_appid() {
        return gdt_appid;
    }

    public void setGdt_appid(String gdt_appid) {
        this.gdt_appid = gdt_appid;
    }

    public void setByte_ad_config(AdSdkConfig byte_ad_config) {
        this.byte_ad_config = byte_ad_config;
    }

    public void setGdt_ad_config(AdSdkConfig gdt_ad_config) {
        this.gdt_ad_config = gdt_ad_config;
    }
}
