/*
 * Reads the app config from SharedPrefs through an eagerly created singleton and exposes its page
 * list.
 */
package app.core.config.store;

import com.brarara.splash.bean.AppConfigBean;
import com.brarara.splash.bean.PageBean;
import com.google.gson.Gson;

import core.app.util.SharedPrefs;

import java.util.List;

/**
 * The app config, kept as a JSON string in SharedPrefs under KEY and parsed on every call.
 */
public class PageConfigStore {
    public static final String KEY = "app_config_json";
    private static final PageConfigStore instance = new PageConfigStore();

    public static PageConfigStore getInstance() {
        return instance;
    }

    /** Null when no config is stored. */
    public AppConfigBean getAppConfig() {
        // A new Gson and new bean objects are made on each call, so a change stored under KEY
        // shows up on the next call and callers never share instances.
        return new Gson().fromJson(SharedPrefs.getInstance().getString(KEY, null), AppConfigBean.class);
    }

    public List<PageBean> getPageList() {
        AppConfigBean config = getAppConfig();
        // The result is null when nothing is stored or when the stored JSON has no page_list.
        return config == null ? null : config.getPage_list();
    }
}
