package com.zalririx.sdk.internal;

public abstract class PositionResetter {

    /**
     * Throws ClassCastException unless the counter is also a PositionMonitor. Otherwise it calls
     * out(0L).
     */
    public static void resetPosition(ResettableCounter resettableCounter) {
        ((PositionMonitor) resettableCounter).out(0L);
    }
}
