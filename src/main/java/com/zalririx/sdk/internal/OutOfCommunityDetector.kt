package com.zalririx.sdk.internal

import android.util.Log
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.domains.PositioningAccuracyLevel
import com.zalririx.sdk.internal.domains.events.PositionEvent
import kotlin.math.abs

/**
 * The idea behind this detector is to detect if the traveler is out of the community area.
 * If 3 positions are received outside of the area, the traveler is deemed out of it.
 */
internal class OutOfCommunityDetector(private val monitor: AreaPositionMonitor) : PositioningAccuracyProvider {
    /**
     * Positions pass through four gates in order: the pause after a detection, the
     * distance-and-time filter, the polygon test, and finally the count of three outside
     * positions.
     */
    override fun accept(positionEvent: PositionEvent) {
        val differentialMonitor = monitor.areaTracker
        val areaDetectionStartInstant = differentialMonitor.lastTimestamp

        // after an out of community detection, the computation is paused for 5 minutes
        val shouldSkipDetection = areaDetectionStartInstant?.let {
            val elapsedDuration = Duration.between(it, Instant.now())
            // 300_000 ms is 5 minutes. With no earlier detection, lastTimestamp is null and
            // detection always runs.
            elapsedDuration.toMillis() <= 300_000L
        } ?: false

        if (shouldSkipDetection) {
            if (DebugLog.enabled) {
                Log.d(TAG, "Position ignored: computation paused", null)
            }
            return
        }

        // only consider positions at least 2 meters and 10 seconds away from the last considered one
        val positionFilter = differentialMonitor.positionFilter
        val lastEvent = positionFilter.lastEvent
        if (lastEvent != null) {
            val isFarEnough = positionEvent.distanceBetween(lastEvent) >= 2.0f
            // A position must be at least 2 m and at least 10 s from the last accepted one. abs()
            // makes the order of the two timestamps irrelevant.
            if (!isFarEnough ||
                abs(Duration.between(positionEvent.timestamp, lastEvent.timestamp).toMillis()) < 10_000L
            ) {
                if (DebugLog.enabled) {
                    Log.d(TAG, "Position filtered: too similar", null)
                }
                return
            }
        }
        // Only accepted positions become the reference, so filtered ones never shift the baseline.
        positionFilter.lastEvent = positionEvent

        val monitorArea = differentialMonitor.area
        val community = monitorArea.polygon

        val (lon, lat) = positionEvent.position.coordinates()
        val geoPointToCheck = GeoPoint(Longitude(lon), Latitude(lat))
        // The pair is built in (longitude, latitude) order, the same order coordinates() returns.
        val pointToCheck = DoublePair(lon, lat)

        // check simple once -> if inside the area, there is no need to compute other things
        if (community.outline.contains(pointToCheck)) {
            // double check if not in a hole
            val isInHole = community.holes.any { hole -> hole.contains(pointToCheck) }

            // A point inside the outline but inside a hole falls through and is counted as
            // outside.
            if (!isInHole) {
                if (DebugLog.enabled) {
                    Log.d(TAG, "Position contained in the polygon", null)
                }
                // position in the polygon, so reset last positions
                differentialMonitor.positions.clear()
                differentialMonitor.onAreaExit?.invoke(false)
                return
            }
        }

        if (DebugLog.enabled) {
            Log.d(TAG, "Position outside of the polygon", null)
        }
        differentialMonitor.positions.add(positionEvent)

        // fewer than 3 positions outside of the area so far
        if (differentialMonitor.positions.size < 3) {
            return
        }

        // if 3 positions out of community area has been received so far, then consider user out of community
        if (DebugLog.enabled) {
            Log.d(TAG, "3 positions were received which are outside of the polygon", null)
        }
        differentialMonitor.positions.clear()
        // The pause starts before the listener is told, so positions arriving during the callback
        // are already skipped.
        differentialMonitor.lastTimestamp = Instant.now()
        differentialMonitor.onAreaExit?.invoke(true)
    }

    override fun accuracyLevel(): PositioningAccuracyLevel {
        return PositioningAccuracyLevel.BALANCED
    }

    companion object {
        private const val TAG = "OutOfCommunityDetector"
    }
}
