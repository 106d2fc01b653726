/*
 * Pairs a position monitor with a tracker for one area and a detector built on this instance.
 */
package com.zalririx.sdk.internal

internal class AreaPositionMonitor(
    val positionMonitor: PositionMonitor,
    area: Area

) {
    val areaTracker = AreaPositionTracker(area)

    val positionListener = OutOfCommunityDetector(this)
}
