/*
 * Turns an option's wire string back into a typed TrackerClientOption, the reverse of each
 * option's toString.
 */
package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.internal.PositionStrategyType
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/**
 * Reads a tracker client option from its wire string, "name" or "name:value". A name it does not
 * know, or a value that does not parse, gives [UnknownTrackerClientOption].
 */
object TrackerClientOptionFactory {

    /**
     * Never throws: any exception from parsing is caught, so a bad value such as
     * "syncInterval:abc" gives UnknownTrackerClientOption holding the whole string.
     */
    fun fromString(value: String): TrackerClientOption {
        // Text before the first colon, or the whole string when there is none, e.g.
        // "beOutEnabled".
        val name = value.substringBefore(':')
        // Text after the first colon, or empty when there is none, so "syncInterval" with no value
        // fails toInt and falls back to unknown.
        val argument = value.substringAfter(':', missingDelimiterValue = "")
        return runCatching {
            when (name) {
                // valueOf needs the exact enum constant name, matched case-sensitively.
                BackgroundHighAccuracyTrackerClientOption.NAME ->
                    BackgroundHighAccuracyTrackerClientOption(BackgroundHighAccuracyStrategyName.valueOf(argument))

                // Flag options ignore any argument, so "beOutEnabled:x" still gives the object.
                BeOutEnabledClientOption.NAME -> BeOutEnabledClientOption
                BeOutPollingIntervalTrackerClientOption.NAME -> BeOutPollingIntervalTrackerClientOption(argument.toInt())
                CheckoutWarningIgnoredTrackerClientOption.NAME -> CheckoutWarningIgnoredTrackerClientOption
                PositionProviderStrategyClientOption.NAME ->
                    PositionProviderStrategyClientOption(PositionStrategyType.valueOf(argument))

                ProcessedMotionDataTrackerClientOption.NAME -> ProcessedMotionDataTrackerClientOption
                SyncIntervalTrackerClientOption.NAME -> SyncIntervalTrackerClientOption(argument.toInt())
                // Parsed as Long, so idle timers beyond the Int range still read.
                TrackingIdleTimerClientOption.NAME -> TrackingIdleTimerClientOption(argument.toLong())
                else -> null
            }
        }.getOrNull() ?: UnknownTrackerClientOption(value)
    }
}
