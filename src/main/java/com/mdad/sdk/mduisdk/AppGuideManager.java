/*
 * Lazily created singleton whose four public fields hold one guide at a time; setGuideInfo
 * replaces all four together, so each call overwrites the previous guide.
 */
package com.mdad.sdk.mduisdk;

import android.content.Context;

/** Holds the guide of the task being tried. */
public class AppGuideManager {

    private static AppGuideManager instance;
    public String name;
    public String desc;
    public String guideImg;
    public String buttonName;

    public static synchronized AppGuideManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppGuideManager();
        }
        return instance;
    }

    public void setGuideInfo(String name, String desc, String guideImg, String buttonName) {
        this.name = name;
        this.desc = desc;
        this.guideImg = guideImg;
        this.buttonName = buttonName;
    }
}
