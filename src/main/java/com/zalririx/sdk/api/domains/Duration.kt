package com.zalririx.sdk.api.domains

/**
 * A length of time, in milliseconds.
 */
data class Duration(private val millis: Long) : Comparable<Duration> {

    fun toMillis(): Long = millis

    override fun compareTo(other: Duration): Int = millis.compareTo(other.millis)

    companion object {
        @JvmStatic
        fun ofMillis(millis: Long): Duration = Duration(millis)

        /** The time from start to end; negative when end is before start. */
        @JvmStatic
        fun between(start: Instant, end: Instant): Duration = Duration(end.toEpochMilli() - start.toEpochMilli())

        @JvmStatic
        fun zero(): Duration = Duration(0L)
    }
}
