/*
 * getUrl joins the SERVICE_URL meta-data and the source as text with no separator, e.g. source 3
 * appends "3" to the configured URL.
 */
package core.app.framework.manager;

import core.app.config.provider.ConfigProvider;

/** Customer-service page URLs: the manifest meta-data "SERVICE_URL" followed by the source. */
public class ServiceUrlManager {
    private static final ServiceUrlManager instance = new ServiceUrlManager();

    public static ServiceUrlManager getInstance() {
        return instance;
    }

    public String getUrl(int source) {
        return ConfigProvider.get().getString("SERVICE_URL", "") + source;
    }
}
