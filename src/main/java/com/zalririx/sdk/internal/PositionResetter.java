package com.zalririx.sdk.internal;

public abstract class PositionResetter {

    /**
     * Throws ClassCastException unless the counter is also a PositionMonitor. Otherwise it
     * refreshes the accuracy and restarts monitoring at once.
     */
    public static void resetPosition(ResettableCounter resettableCounter) {
        ((PositionMonitor) resettableCounter).scheduleAccuracyRefresh(0L);
    }
}
