package com.zalririx.common.domain.model

import java.time.Instant

/**
 * A moment as milliseconds since the epoch.
 */
@JvmInline
value class Timestamp(val epochMillis: Long) {
    constructor(instant: Instant) : this(instant.toEpochMilli())
}
