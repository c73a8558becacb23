/*
 * Has getters but no setters, so its private fields are filled by reflection, as Gson does.
 */
package com.brarara.base.bean;

/** The config an APK carries: its site id; ju_liang "1" marks a build promoted through ByteDance ads. */
public class ApkConfigInfo {
    private String site_id;
    private String ju_liang;

    public String getSite_id() {
        return site_id;
    }

    public String getJu_liang() {
        return ju_liang;
    }
}
