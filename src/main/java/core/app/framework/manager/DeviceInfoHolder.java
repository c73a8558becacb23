/*
 * Eagerly created singleton holding one DeviceInfo that set replaces; the field stays null until
 * set is first called.
 */
package core.app.framework.manager;

import core.app.util.DeviceInfo;

public class DeviceInfoHolder {
    private static final DeviceInfoHolder instance = new DeviceInfoHolder();
    public DeviceInfo deviceInfo;

    public static DeviceInfoHolder getInstance() {
        return instance;
    }

    public void set(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
