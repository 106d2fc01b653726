/*
 * Holds one activity recognition result as a tracking event, with one field for each activity
 * kind. The constructor leaves every confidence at 0. Callers then pass each DetectedActivity of
 * the result to setActivity, which writes the matching field, so a later call for the same type
 * replaces the earlier value. The setters are private, so only setActivity changes the fields
 * after construction.
 */
package com.zalririx.sdk.internal.domains.events

import com.google.android.gms.location.DetectedActivity
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One activity recognition result: the confidence, 0 to 100, of each activity the system
 * considered; 0 for those it did not report.
 */
@Serializable
@SerialName("activity")
internal class ActivityEvent : TrackingEvent {
    @SerialName("inVehicle")
    var inVehicle: Int = 0
        private set

    @SerialName("onBicycle")
    var onBicycle: Int = 0
        private set

    @SerialName("onFoot")
    var onFoot: Int = 0
        private set

    @SerialName("walking")
    var walking: Int = 0
        private set

    @SerialName("running")
    var running: Int = 0
        private set

    @SerialName("still")
    var still: Int = 0
        private set

    @SerialName("unknown")
    var unknown: Int = 0
        private set

    constructor(source: TrackingEventSource, time: ServerTimeSample) : super(source, time)

    /** Records the confidence of [activity]; kinds other than the ones above are ignored. */
    fun setActivity(activity: DetectedActivity) {
        // The confidence is read once and written to whichever field the type selects.
        val confidence = activity.confidence
        // A type with no branch here leaves every field as it was, since the when has no else.
        when (activity.type) {
            DetectedActivity.IN_VEHICLE -> inVehicle = confidence
            DetectedActivity.ON_BICYCLE -> onBicycle = confidence
            DetectedActivity.ON_FOOT -> onFoot = confidence
            DetectedActivity.WALKING -> walking = confidence
            DetectedActivity.RUNNING -> running = confidence
            DetectedActivity.STILL -> still = confidence
            DetectedActivity.UNKNOWN -> unknown = confidence
        }
    }

    /**
     * Source and time are left out of the string.
     */
    override fun toString(): String =
        "ActivityEvent(inVehicle=$inVehicle, onBicycle=$onBicycle, onFoot=$onFoot, walking=$walking, " +
            "running=$running, still=$still, unknown=$unknown)"
}
