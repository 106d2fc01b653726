package com.zalririx.sdk.internal;

/**
 * The position monitor as a monitor of its accuracy listeners; ResettableCounter marks the one
 * that PositionResetter can restart.
 */
public interface Counter extends Monitor<PositioningAccuracyProvider> {
}
