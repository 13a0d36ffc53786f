// Stand-in for the Baidu location SDK (com.baidu.location): one fix taken from system properties standin.location.*.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
