/*
 * A serializable pair of a server clock time source and an Instant; the Instant is encoded with
 * InstantSerializer.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.Serializable

@Serializable
internal class ServerTimeSample(
    val source: ServerClockTimeSource,
    @Serializable(with = InstantSerializer::class)
    val time: Instant,
)
