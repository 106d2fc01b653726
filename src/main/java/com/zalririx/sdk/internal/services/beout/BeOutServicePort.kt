/*
 * Declares how the SDK fetches a tracker's be-out status as a notification payload, through a
 * suspending call that may throw IOException.
 */
package com.zalririx.sdk.internal.services.beout

import androidx.annotation.Keep
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import java.io.IOException

internal interface BeOutServicePort {
    data class BeOutStatus(@Keep private val beOutPlannedTime: Instant)

    @Throws(IOException::class)
    suspend fun fetchBeOutStatus(trackerId: String): BeOutNotificationPayload
}
