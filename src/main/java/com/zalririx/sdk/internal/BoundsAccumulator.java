/*
 * Mutable minimum and maximum latitude and longitude, seeded with infinities so any finite value
 * replaces them.
 */
package com.zalririx.sdk.internal;

public final class BoundsAccumulator {
    public double minLat = Double.POSITIVE_INFINITY;
    public double minLon = Double.POSITIVE_INFINITY;
    public double maxLat = Double.NEGATIVE_INFINITY;
    public double maxLon = Double.NEGATIVE_INFINITY;
}
