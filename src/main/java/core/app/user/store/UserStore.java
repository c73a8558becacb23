/*
 * Reads user values from SharedPrefs on every call rather than caching them; the two string
 * getters default to empty.
 */
package core.app.user.store;

import com.brarara.base.bean.CustomerServerBean;
import com.google.gson.Gson;

import core.app.util.SharedPrefs;

/** The signed-in user's data, kept in SharedPrefs under "ad_type", "imei" and "customer_server" (JSON). */
public class UserStore {
    private static final UserStore instance = new UserStore();

    public static UserStore getInstance() {
        return instance;
    }

    public String getAdType() {
        return SharedPrefs.getInstance().getString("ad_type", "");
    }

    public String getImei() {
        return SharedPrefs.getInstance().getString("imei", "");
    }

    /** Null when none is stored. */
    public CustomerServerBean getCustomerServer() {
        // The stored JSON is parsed afresh on each call, so every call returns a new
        // CustomerServerBean and edits to it are not saved.
        return new Gson().fromJson(SharedPrefs.getInstance().getString("customer_server", null), CustomerServerBean.class);
    }
}
