/*
 * Decodes a journey checkout reason from its string form for kotlinx.serialization, and the
 * mapping only goes one way.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object JourneyCheckoutReasonSerializer : KSerializer<JourneyCheckoutReason> {
    override val descriptor = PrimitiveSerialDescriptor(
        "JourneyCheckoutReason", PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): JourneyCheckoutReason {
        // Matching is exact and case-sensitive. Any other string, such as "TRACKING_IDLE" or "",
        // becomes UNKNOWN instead of failing decoding.
        return when (decoder.decodeString()) {
            "trackingIdle" -> JourneyCheckoutReason.TRACKING_IDLE
            "backendAutoClose" -> JourneyCheckoutReason.BACKEND_AUTO_CLOSE
            "backendZombieClose" -> JourneyCheckoutReason.BACKEND_ZOMBIE_CLOSE
            "beOut" -> JourneyCheckoutReason.BE_OUT
            "userAction" -> JourneyCheckoutReason.USER_ACTION
            else -> JourneyCheckoutReason.UNKNOWN
        }
    }

    override fun serialize(encoder: Encoder, value: JourneyCheckoutReason) {
        // Encoding always throws, so this serializer can only read values in.
        throw IllegalStateException("Not supposed to be serialized")
    }
}
