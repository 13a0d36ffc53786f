package com.belverix.android.model;

/**
 * The reply data of the getDeviceId bridge call; Gson writes it as {"deviceId":...}.
 */
public class DeviceInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
