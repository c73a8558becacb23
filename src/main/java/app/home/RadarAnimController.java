/*
 * Holds at most one radar layout and one frame animation at a time for the whole app. Setting a
 * new one stops the old one first, and release stops both and drops the references.
 */
package app.home;

import android.graphics.drawable.AnimationDrawable;

import com.brarara.index.view.IndexZhuanRadarLayout;

public class RadarAnimController {
    public static volatile RadarAnimController instance;
    public IndexZhuanRadarLayout radarLayout;
    public AnimationDrawable animation;

    /**
     * Takes the class lock on every call and creates the instance on first use.
     */
    public static RadarAnimController getInstance() {
        synchronized (RadarAnimController.class) {
            synchronized (RadarAnimController.class) {
                if (instance == null) {
                    instance = new RadarAnimController();
                }
            }
            return instance;
        }
    }

    public IndexZhuanRadarLayout getRadarLayout() {
        return radarLayout;
    }

    public void setRadarLayout(IndexZhuanRadarLayout radarLayout) {
        // The old layout's radar is stopped before it is replaced, so it does not keep running
        // after it is dropped.
        if (this.radarLayout != null){
            this.radarLayout.stopRadar();
            this.radarLayout = null;
        }
        this.radarLayout = radarLayout;
    }

    public void setAnimation(AnimationDrawable animation) {
        // The old animation is stopped before it is replaced.
        if (this.animation != null){
            this.animation.stop();
            this.animation = null;
        }
        this.animation = animation;
    }

    public void startAnimation(){
        if (animation != null)
            animation.start();
    }

    /**
     * After release, startAnimation does nothing until a new animation is set.
     */
    public void release(){
        if (this.radarLayout != null){
            this.radarLayout.stopRadar();
            this.radarLayout = null;
        }
        if (this.animation != null){
            this.animation.stop();
            this.animation = null;
        }
    }
}
