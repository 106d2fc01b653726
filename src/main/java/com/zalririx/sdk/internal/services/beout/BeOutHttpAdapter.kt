/*
 * Wraps one private planned Instant in a data class nested inside an interface.
 */
package com.zalririx.sdk.internal.services.beout

import com.zalririx.sdk.api.domains.Instant

interface BeOutHttpAdapter {
    data class BeOutStatus(
        private val beOutPlannedTime: Instant
    )
}
