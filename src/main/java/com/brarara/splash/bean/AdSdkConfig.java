/*
 * Setter-only holder of six slot ids. With no getters in this class, the values can be read back
 * only by reflection, as Gson does when it serialises.
 */
package com.brarara.splash.bean;

/** Ad slot ids of one ad SDK. */
public class AdSdkConfig {
    private String ad_splash;
    private String ad_reward;
    private String ad_full;
    private String ad_stream;
    private String ad_banner_100;
    private String ad_insert2;

    /**
     * Each setter stores the id as given, null or empty included, with no checks.
     */
    public void setAd_splash(String ad_splash) {
        this.ad_splash = ad_splash;
    }

    public void setAd_reward(String ad_reward) {
        this.ad_reward = ad_reward;
    }

    public void setAd_full(String ad_full) {
        this.ad_full = ad_full;
    }

    public void setAd_stream(String ad_stream) {
        this.ad_stream = ad_stream;
    }

    public void setAd_banner_100(String ad_banner_100) {
        this.ad_banner_100 = ad_banner_100;
    }

    public void setAd_insert2(String ad_insert2) {
        this.ad_insert2 = ad_insert2;
    }
}
