/*
 * Root of the app config JSON that PageConfigStore parses; Gson fills its fields, and afterwards
 * they are only read.
 */
package com.brarara.splash.bean;

import java.util.List;

public class AppConfigBean {
    private IndexShowConfig home_pgae_show_index;
    private List<PageBean> page_list;

    public IndexShowConfig getHome_pgae_show_index() {
        return home_pgae_show_index;
    }

    public List<PageBean> getPage_list() {
        return page_list;
    }
}
