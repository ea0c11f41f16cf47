package cn.com.dorvevel.homes.bean;

import java.util.List;

/**
 * A page of the user's thermostats, or the settings of one.
 */
public class DeviceBeans extends BaseMessage {
    private List<ThermostatBean> devices;
    private int devicesCount;
    private int startIndex;

    public List<ThermostatBean> getDevices() {
        return devices;
    }

    public int getDevicesCount() {
        return devicesCount;
    }

    public int getStartIndex() {
        return startIndex;
    }
}
