/*
 * Packages computed motion features as a tracking event whose source is always APP.
 * MotionDataWindow copies a DataWindow's index and its start and end instants, which are
 * serialized with InstantSerializer2. MotionDataFeatures turns a list of name-value pairs into a
 * map. Each event pairs one window with one feature set.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.DataWindow
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The features computed from one window of motion-sensor samples, sent instead of the raw samples.
 */
@Serializable
@SerialName("motionData")
internal class MotionDataEvent : TrackingEvent {
    @SerialName("window")
    val window: MotionDataWindow

    @SerialName("features")
    val features: MotionDataFeatures

    /**
     * The timestamp passed in becomes the event's time in TrackingEvent.
     */
    constructor(window: MotionDataWindow, features: MotionDataFeatures, juneClientTimestamp: ServerTimeSample) :
        super(TrackingEventSource.APP, juneClientTimestamp) {
        this.window = window
        this.features = features
    }

    override fun toString(): String = "MotionDataEvent(window=$window, features=$features)"
}

/** Which window of samples the features come from. */
@Serializable
internal data class MotionDataWindow(
    val index: Int,
    @Serializable(with = InstantSerializer2::class) val startTime: Instant,
    @Serializable(with = InstantSerializer2::class) val endTime: Instant,
) {
    companion object {
        fun fromDataWindow(window: DataWindow) = MotionDataWindow(window.index, window.startTime, window.endTime)
    }
}

/** The feature values of one window, by feature name. */
@Serializable
internal data class MotionDataFeatures(val values: Map<String, Double>) {
    companion object {
        /**
         * toMap keeps the last value for a repeated name, so [("a", 1.0), ("a", 2.0)] yields
         * {a=2.0}; an empty list gives an empty map.
         */
        fun fromDataFeatureList(features: List<Pair<String, Double>>) = MotionDataFeatures(features.toMap())
    }
}
