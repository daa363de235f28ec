// Stand-in for com.github.pwittchen:networkevents (not served): the connectivity states it reports.
package com.github.pwittchen.networkevents.library;

/**
 * Connectivity states, each printing its readable label through toString.
 */
public enum ConnectivityStatus {
    UNKNOWN("unknown"),
    WIFI_CONNECTED("connected to WiFi"),
    WIFI_CONNECTED_HAS_INTERNET("connected to WiFi (Internet available)"),
    WIFI_CONNECTED_HAS_NO_INTERNET("connected to WiFi (Internet not available)"),
    MOBILE_CONNECTED("connected to mobile network"),
    OFFLINE("offline");

    public final String status;

    ConnectivityStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
