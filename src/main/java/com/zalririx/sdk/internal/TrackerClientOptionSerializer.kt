/*
 * Lets kotlinx.serialization carry a TrackerClientOption as a plain string. Writing uses the
 * option's toString, and reading hands the decoded string to
 * TrackerClientOptionFactory.fromString. The ClientOption alias attaches this serializer to the
 * type, so any property typed as ClientOption uses it without its own annotation. A value survives
 * a round trip only when fromString accepts what toString produced.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOptionFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TrackerClientOptionSerializer : KSerializer<TrackerClientOption> {
    /**
     * The primitive string descriptor makes formats such as JSON write a bare string, not a nested
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TrackerClientOption", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): TrackerClientOption = TrackerClientOptionFactory.fromString(decoder.decodeString())
    override fun serialize(encoder: Encoder, value: TrackerClientOption) = encoder.encodeString(value.toString())
}

/** A tracker's client option as the tracker's REST and stored forms carry it: its string form. */
internal typealias ClientOption = @Serializable(with = TrackerClientOptionSerializer::class) TrackerClientOption
