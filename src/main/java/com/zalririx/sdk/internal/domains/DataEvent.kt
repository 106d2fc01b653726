/*
 * Wraps a diagnostic kind and its JSON payload as a tracking event: the constructor passes source
 * and time to TrackingEvent and keeps the two fields, and toString shows only the kind and
 * payload.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.ServerTimeSample
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Free-form diagnostics for the backend: a kind, such as "locations" or "error", and its data.
 */
@Serializable
@SerialName("data")
internal class DataEvent : TrackingEvent {
    @SerialName("dataType")
    val dataType: String

    /**
     * Any JSON object; its shape depends on dataType and is not checked here.
     */
    @SerialName("data")
    val data: JsonObject

    constructor(dataType: String, data: JsonObject, source: TrackingEventSource, time: ServerTimeSample) :
        super(source, time) {
        this.dataType = dataType
        this.data = data
    }

    override fun toString(): String = "DataEvent(dataType=$dataType, data=$data)"
}
