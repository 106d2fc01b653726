/*
 * Converts Instant values to and from UTC timestamp strings with millisecond precision. Both
 * directions share one SimpleDateFormat and lock on it, because that class keeps mutable parsing
 * state. Decoding normalizes the fractional part first and turns any failure into a
 * ParseException.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object InstantSerializer : KSerializer<Instant> {

    override val descriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    /**
     * The 'Z' in the pattern is a literal, so parsed text is read as UTC only because timeZone is
     * set below.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    override fun serialize(encoder: Encoder, value: Instant) {
        // Output always has exactly three fraction digits and a trailing Z.
        encoder.encodeString(synchronized(dateFormat) { dateFormat.format(Date(value.toEpochMilli())) })
    }

    override fun deserialize(decoder: Decoder): Instant {
        return try {
            decodeInstant(decoder)
        } catch (e: Exception) {
            // The error offset is always 0, whatever part of the text failed.
            throw java.text.ParseException("Date format not supported: ${e.message}", 0)
        }
    }

    // Fractional seconds are cut or zero-padded to three digits before parsing.
    private fun decodeInstant(decoder: Decoder): Instant {
        // For example, "T10:00:05.1234567Z" splits into "…05", "1234567" and "", and the fraction
        // becomes "123". "…05.1Z" becomes "100". Text with neither "." nor "Z" has no it[1], and
        // the index error becomes a ParseException.
        return decoder.decodeString().split(".", "Z").let {
            val fractionalSeconds = it[1].take(3).padEnd(3, '0')
            val feed = "${it[0]}.${fractionalSeconds}Z"
            Instant.ofEpochMilli(synchronized(dateFormat) { dateFormat.parse(feed) }.time)
        }
    }
}
