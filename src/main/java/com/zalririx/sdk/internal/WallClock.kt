package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant

/** The device's wall clock, which times the station lookups. */
internal class WallClock {
    fun now(): Instant = Instant.now()
}
