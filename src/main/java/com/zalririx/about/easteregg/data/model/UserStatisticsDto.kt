/*
 * Inline wrapper around a single Double statistic, unboxed wherever possible.
 */
package com.zalririx.about.easteregg.data.model

@JvmInline
value class UserStatisticsDto(
    val travelledKmsThisYear: Double
)
