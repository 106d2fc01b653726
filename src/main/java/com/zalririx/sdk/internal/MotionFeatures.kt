/*
 * Declares twelve fixed-name motion feature values and a resampler. The resampler turns an
 * unevenly timed window of SensorData into one sample every 40 ms by linear interpolation. The
 * spectral features rely on that even spacing.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/** Motion features that SignalMath computes beside the ones in their own files, named like them. */
internal data class RMS(override val value: Float) : MeasurementParameter { override val name get() = "linacRMS" }
/**
 * Each feature's name is a fixed string: the class name after a linac prefix, with its first
 * letter capitalised.
 */
internal data class QuadraticMean(override val value: Float) : MeasurementParameter { override val name get() = "linacQuadraticMean" }
internal data class StandardDeviation(override val value: Float) : MeasurementParameter { override val name get() = "linacStandardDeviation" }
internal data class ShapeFactor(override val value: Float) : MeasurementParameter { override val name get() = "linacShapeFactor" }
internal data class PeakFreq4(override val value: Float) : MeasurementParameter { override val name get() = "linacPeakFreq4" }
internal data class PeakFreq5(override val value: Float) : MeasurementParameter { override val name get() = "linacPeakFreq5" }
internal data class pMag1(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag1" }
internal data class pMag2(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag2" }
internal data class pMag3(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag3" }
internal data class pMag4(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag4" }
internal data class pMag5(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag5" }
internal data class pMag6(override val value: Float) : MeasurementParameter { override val name get() = "linacPMag6" }

/** Brings a window's samples onto the even 25 Hz grid the spectral features assume. */
internal object RawMeasurement {
    /**
     * 1000 ms / 40 ms gives the 25 samples a second of the grid.
     */
    private const val STEP_MILLIS = 40L

    /**
     * One sample every 40 ms from [startTime] to the last sample, each axis interpolated linearly
     * between the samples around it (held at the first and last sample outside them).
     */
    fun resample(events: List<Any>, startTime: Instant): List<SensorData> {
        // Non-sensor events are dropped. The scan below walks forward only, so the samples must be
        // in time order.
        val samples = events.filterIsInstance<SensorData>().sortedBy { it.timestamp }
        // Without samples there is nothing to interpolate, whatever startTime is.
        if (samples.isEmpty()) return emptyList()
        // The grid stops at the last sample. A startTime after it yields an empty list.
        val end = samples.last().timestamp.toEpochMilli()
        val result = ArrayList<SensorData>()
        // next is the index of the first sample at or after t. t only grows, so next only moves
        // forward and the whole pass is linear.
        var next = 0
        var t = startTime.toEpochMilli()
        while (t <= end) {
            while (next < samples.size && samples[next].timestamp.toEpochMilli() < t) next++
            val after = samples[minOf(next, samples.size - 1)]
            // While t is at or before the first sample, next is 0, so before and after are both
            // that sample.
            val before = samples[maxOf(next - 1, 0)]
            // The span is zero only in that case, and f = 0 then gives the first sample's values.
            val span = after.timestamp.toEpochMilli() - before.timestamp.toEpochMilli()
            // Otherwise before < t <= after, so f lies in (0, 1]. For example, samples at 1000 and
            // 1080 ms with t = 1040 give f = 0.5.
            val f = if (span <= 0L) 0f else ((t - before.timestamp.toEpochMilli()).toFloat() / span).coerceIn(0f, 1f)
            // With f = 0.5, x values of 2.0 and 4.0 give 3.0.
            result += SensorData(
                Instant.ofEpochMilli(t),
                before.x + (after.x - before.x) * f,
                before.y + (after.y - before.y) * f,
                before.z + (after.z - before.z) * f,
            )
            // The grid is anchored at startTime, not at the first sample.
            t += STEP_MILLIS
        }
        // The output holds floor((end − startTime) / 40) + 1 samples when startTime ≤ end.
        return result
    }
}
