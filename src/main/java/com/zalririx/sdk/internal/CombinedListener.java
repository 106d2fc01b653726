/*
 * Joins JourneyListener, LocationStatusHandler and LifecycleObserver into one type, adding no
 * members.
 */
package com.zalririx.sdk.internal;

public interface CombinedListener extends JourneyListener, LocationStatusHandler, LifecycleObserver {
}
