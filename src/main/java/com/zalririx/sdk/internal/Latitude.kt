package com.zalririx.sdk.internal

/** Degrees north of the equator. */
@JvmInline
value class Latitude(val value: Double)

/** Degrees east of Greenwich. */
@JvmInline
value class Longitude(val value: Double)
