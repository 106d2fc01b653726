/*
 * Holds one Wi-Fi scan result: access point BSSID, network name and signal strength, written by
 * Gson under the same field names.
 */
package com.zalririx.sdk.internal.domains;

import com.google.gson.annotations.SerializedName;

public class WifiScan {
    @SerializedName("bssid")
    private final String bssid;

    @SerializedName("ssid")
    private final String ssid;

    @SerializedName("rssi")
    private final int rssi;

    public WifiScan(String bssid, String ssid, int rssi) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.rssi = rssi;
    }
}
