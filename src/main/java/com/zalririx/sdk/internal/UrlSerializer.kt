/*
 * Encodes a java.net.URL as a string primitive using its toString form, and decodes it by passing
 * the string to the URL constructor.
 */
package com.zalririx.sdk.internal

import java.net.URL
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UrlSerializer : KSerializer<URL> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("URL", PrimitiveKind.STRING)

    /**
     * A malformed string makes the URL constructor throw MalformedURLException, and that exception
     * propagates out of deserialize.
     */
    override fun deserialize(decoder: Decoder): URL =
        decoder.decodeString()
            .let(::URL)

    override fun serialize(encoder: Encoder, value: URL) {
        encoder.encodeString(value.toString())
    }
}
