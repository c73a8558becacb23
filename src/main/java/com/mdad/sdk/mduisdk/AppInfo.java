/*
 * Mutable bean for one task app. Every field is public, setters assign without checks or copies,
 * and only packageName, id, name, guide_img, buttonName and desc have getters. Numbers start at 0,
 * firstOpen at false and the other fields at null until they are set.
 */
package com.mdad.sdk.mduisdk;

import java.util.List;

/** The task app being tried (set by installOrOpenApp, cached by AppInfoCache). */
public class AppInfo {
    public String packageName;
    public String id;
    public boolean firstOpen;
    public int duration;
    public int topPkgTime;
    public List<String> activities;
    public int isSignTask;
    public String from;
    public String type;
    public String name;
    public String guide_img;
    public String buttonName;
    public String desc;
    public String rawDesc;
    public String price;
    public String uPrice;
    public String exdw;
    public String priceAll;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTopPkgTime(int topPkgTime) {
        this.topPkgTime = topPkgTime;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list are
     * visible here.
     */
    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public void setIsSignTask(int isSignTask) {
        this.isSignTask = isSignTask;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuide_img() {
        return guide_img;
    }

    public void setGuide_img(String guide_img) {
        this.guide_img = guide_img;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * rawDesc is a separate field from desc; setting one leaves the other unchanged.
     */
    public void setRawDesc(String rawDesc) {
        this.rawDesc = rawDesc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Pairs with the field uPrice; the lower-case u follows the field's own name.
     */
    public void setuPrice(String uPrice) {
        this.uPrice = uPrice;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public void setPriceAll(String priceAll) {
        this.priceAll = priceAll;
    }
}
