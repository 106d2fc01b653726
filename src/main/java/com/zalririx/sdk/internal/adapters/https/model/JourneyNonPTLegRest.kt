package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.journey.v3.JourneyNonPTLeg
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.NonPTTransportTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A leg not on public transport, such as a walk, as the backend sends it. */
@Serializable
@SerialName("nonPt")
internal data class JourneyNonPTLegRest(
    @SerialName("startTime") @Serializable(with = InstantSerializer2::class) override val startTime: Instant,
    @SerialName("endTime") @Serializable(with = InstantSerializer2::class) override val endTime: Instant,
    @SerialName("transportType") @Serializable(with = NonPTTransportTypeSerializer::class)
    override val transportType: NonPTTransportType,
) : JourneyNonPTLeg
