/*
 * One eagerly created shared instance; getChannel looks the value up through ConfigProvider on
 * every call, so nothing is cached here.
 */
package core.app.util;

import core.app.config.provider.ConfigProvider;

/** The app's channel: manifest meta-data "UMENG_CHANNEL", else "default". */
public class ChannelUtil {
    private static final ChannelUtil instance = new ChannelUtil();

    public static ChannelUtil getInstance() {
        return instance;
    }

    public String getChannel() {
        return ConfigProvider.get().getString("UMENG_CHANNEL", "default");
    }
}
