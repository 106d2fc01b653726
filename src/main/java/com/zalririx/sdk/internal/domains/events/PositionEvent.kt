package com.zalririx.sdk.internal.domains.events

import android.location.Location
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.internal.LocationVerifier
import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A position fix from the device: where, how accurate, from which provider, and whether the
 * system marked it as mocked.
 */
@Serializable
@SerialName("position")
internal class PositionEvent : TrackingEvent {
    @SerialName("latitude")
    val latitude: Double

    @SerialName("longitude")
    val longitude: Double

    /** Radius in metres; NaN when the provider gave none. */
    @SerialName("accuracy")
    val accuracy: Float

    @SerialName("provider")
    val provider: String?

    @SerialName("mocked")
    val isLocationMocked: Boolean

    constructor(
        latitude: Double,
        longitude: Double,
        accuracy: Float,
        provider: String?,
        isLocationMocked: Boolean,
        source: TrackingEventSource,
        time: ServerTimeSample,
    ) : super(source, time) {
        this.latitude = latitude
        this.longitude = longitude
        this.accuracy = accuracy
        this.provider = provider
        this.isLocationMocked = isLocationMocked
    }

    private constructor(other: PositionEvent, accuracy: Float) : super(
        other.source, other.timestamp, other.clockSource, other.deviceTimestamp
    ) {
        latitude = other.latitude
        longitude = other.longitude
        this.accuracy = accuracy
        provider = other.provider
        isLocationMocked = other.isLocationMocked
        persistenceId = other.persistenceId
    }

    /** The fix as a GeoJSON point (longitude first). */
    val position: GeoJsonPoint
        get() = GeoJsonPoint.create(longitude, latitude)

    /** Distance in metres to [other] along the WGS84 ellipsoid. */
    fun distanceBetween(other: PositionEvent): Float {
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
        return result[0]
    }

    /**
     * The event as it can be sent: JSON has no NaN or infinity, so an accuracy that is not finite
     * becomes 0.
     */
    fun normalize(): PositionEvent = if (accuracy.isFinite()) this else PositionEvent(this, 0f)

    override fun toString(): String =
        "PositionEvent(latitude=$latitude, longitude=$longitude, accuracy=$accuracy, provider=$provider)"

    companion object {
        /**
         * An event from an Android location fix, stamped with [time]. [locationVerifier] is the
         * tracker's mock-location policy; the event records only what the system says.
         */
        @Suppress("UNUSED_PARAMETER", "DEPRECATION")
        fun ofGpsProvider(location: Location, time: ServerTimeSample, locationVerifier: LocationVerifier): PositionEvent =
            PositionEvent(
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = if (location.hasAccuracy()) location.accuracy else Float.NaN,
                provider = location.provider,
                isLocationMocked = location.isFromMockProvider,
                source = TrackingEventSource.SYSTEM,
                time = time,
            )
    }
}
