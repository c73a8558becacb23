/*
 * It is Serializable so that lists of it can go into fragment arguments; son_page nests further
 * PageBeans, forming a tree of tabs of any depth.
 */
package com.brarara.splash.bean;

import java.io.Serializable;
import java.util.List;

/** One page (tab) of the config; son_page holds its child tabs. */
public class PageBean implements Serializable {
    private String target_id;
    private String text;
    private String show_index;
    /**
     * Null for a page with no child tabs; serialising a page also serialises its whole subtree.
     */
    private List<PageBean> son_page;
    private String open_url;
    private String sub_title;
    private String filter_type;

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getShow_index() {
        return show_index;
    }

    public List<PageBean> getSon_page() {
        return son_page;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getFilter_type() {
        return filter_type;
    }
}
