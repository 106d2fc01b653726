/*
 * Tracking event carrying a list of Wi-Fi scan results, marked with the APP source and handed a
 * server time sample through the superclass constructor.
 */
package com.zalririx.sdk.internal.domains.events;

import com.zalririx.sdk.internal.ServerTimeSample;
import com.zalririx.sdk.internal.domains.TrackingEventSource;
import com.zalririx.sdk.internal.domains.TrackingEventType;
import com.zalririx.sdk.internal.domains.WifiScan;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WifiScanEvent extends TrackingEvent {

    /**
     * Gson skips static fields by default, so this type is not written into the event JSON.
     */
    private static final TrackingEventType eventType = TrackingEventType.WIFI_SCAN;

    @SerializedName("wifis")
    private final List<WifiScan> wifis;

    public WifiScanEvent(ServerTimeSample time, List<WifiScan> wifis) {
        super(TrackingEventSource.APP, time);
        this.wifis = wifis;
    }
}
