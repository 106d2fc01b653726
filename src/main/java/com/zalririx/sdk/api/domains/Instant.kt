package com.zalririx.sdk.api.domains

import java.util.Date

/**
 * A point in time, in milliseconds since the epoch.
 */
data class Instant(val epochMilli: Long) : Comparable<Instant> {

    fun toEpochMilli(): Long = epochMilli

    fun isBefore(other: Instant): Boolean = epochMilli < other.epochMilli

    fun isAfter(other: Instant): Boolean = epochMilli > other.epochMilli

    fun add(duration: Duration): Instant = Instant(epochMilli + duration.toMillis())

    fun toDate(): Date = Date(epochMilli)

    override fun compareTo(other: Instant): Int = epochMilli.compareTo(other.epochMilli)

    /** The time from this instant to [other]; negative when [other] is earlier. */
    fun durationTo(other: Instant): Duration = Duration.between(this, other)

    companion object {
        @JvmStatic
        fun ofEpochMilli(epochMilli: Long): Instant = Instant(epochMilli)

        @JvmStatic
        fun now(): Instant = Instant(System.currentTimeMillis())
    }
}
