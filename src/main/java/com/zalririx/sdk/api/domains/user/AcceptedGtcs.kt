/*
 * Records which terms version, with its md5, the user accepted and when; acceptedAt is written
 * through InstantSerializer.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

/**
 * The version of the general terms the user accepted, and when.
 */
@Serializable
data class AcceptedGtcs(
    @Serializable(with = InstantSerializer::class)
    private val acceptedAt: Instant,
    val version: String,
    val md5: String,
) {
    /**
     * The property is private, so callers read it only through this method.
     */
    fun acceptedAt(): Instant = acceptedAt

    companion object {
        /**
         * Lets Java call create as a static method.
         */
        @JvmStatic
        fun create(acceptedAt: Instant, version: String, md5: String): AcceptedGtcs = AcceptedGtcs(acceptedAt, version, md5)
    }
}
