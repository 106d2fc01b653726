package com.zalririx.sdk.api.services.tracking.domain

/**
 * The backend's id of a tracker, the record of one journey being tracked.
 */
data class TrackerId(val value: String) {
    fun value(): String = value

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun create(value: String): TrackerId = TrackerId(value)
    }
}
