package com.zalririx.sdk.internal.domains.trackerclientoptions

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.internal.PositionStrategyType
import com.zalririx.sdk.internal.services.position.accuracy.BackgroundHighAccuracyStrategyName

/**
 * A setting the backend puts on a tracker to change how it is tracked. On the wire each is a
 * string, "name" or "name:value"; [toString] gives that string back.
 */
sealed interface TrackerClientOption

/** Which background high-accuracy strategy the tracker uses. */
data class BackgroundHighAccuracyTrackerClientOption(
    val highAccuracyStrategyName: BackgroundHighAccuracyStrategyName,
) : TrackerClientOption {
    override fun toString(): String = "$NAME:${highAccuracyStrategyName.name}"

    companion object {
        const val NAME = "backgroundHighAccuracy"
    }
}

/** BeOut may check the user out on this tracker. */
object BeOutEnabledClientOption : TrackerClientOption {
    const val NAME = "beOutEnabled"

    override fun toString(): String = NAME
}

/** How often, in milliseconds, the BeOut status is polled. */
data class BeOutPollingIntervalTrackerClientOption(val beOutPollingInterval: Int) : TrackerClientOption {
    override fun toString(): String = "$NAME:$beOutPollingInterval"

    companion object {
        const val NAME = "beOutPollingInterval"

        /** Used when the tracker carries no polling interval. */
        val DEFAULT_POLL_INTERVAL: Duration = Duration.ofMillis(30_000)
    }
}

/** The check-out warning is not shown on this tracker. */
object CheckoutWarningIgnoredTrackerClientOption : TrackerClientOption {
    const val NAME = "checkoutWarningIgnored"

    override fun toString(): String = NAME
}

/** Which position provider the tracker asks for. */
internal data class PositionProviderStrategyClientOption(val positionProvider: PositionStrategyType) : TrackerClientOption {
    override fun toString(): String = "$NAME:${positionProvider.name}"

    companion object {
        const val NAME = "positionProviderStrategy"
    }
}

/** Motion data is processed on the device and sent as features. */
object ProcessedMotionDataTrackerClientOption : TrackerClientOption {
    const val NAME = "processedMotionData"

    override fun toString(): String = NAME
}

/** How often, in milliseconds, tracking events are sent. */
data class SyncIntervalTrackerClientOption(val syncInterval: Int) : TrackerClientOption {
    override fun toString(): String = "$NAME:$syncInterval"

    companion object {
        const val NAME = "syncInterval"

        /** Used when the tracker carries no sync interval. */
        val DEFAULT_SYNC_INTERVAL: Duration = Duration.ofMillis(60_000)
    }
}

/** How long, in milliseconds, tracking may stay idle before the tracker is checked out. */
data class TrackingIdleTimerClientOption(val trackingIdleTimerMillis: Long) : TrackerClientOption {
    val trackingIdleTimer: Duration
        get() = Duration.ofMillis(trackingIdleTimerMillis)

    override fun toString(): String = "$NAME:$trackingIdleTimerMillis"

    companion object {
        const val NAME = "trackingIdleTimer"
    }
}

/** An option this SDK version does not know; kept as it came so it goes back unchanged. */
data class UnknownTrackerClientOption(val value: String) : TrackerClientOption {
    override fun toString(): String = value
}
