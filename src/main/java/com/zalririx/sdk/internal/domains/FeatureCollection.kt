package com.zalririx.sdk.internal.domains

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A GeoJSON feature collection of polygons, such as a community's extent.
 */
@Serializable
internal data class FeatureCollection(
    @SerialName("features") val features: List<Feature> = emptyList(),
) {
    @Serializable
    data class Feature(
        @SerialName("geometry") val geometry: Polygon,
    )

    /** A GeoJSON polygon: rings of [longitude, latitude] positions. */
    @Serializable
    data class Polygon(
        @SerialName("coordinates")
        val rings: List<List<@Serializable(with = CoordinatesSerializer::class) Coordinates>>? = null,
    ) {
        /** The positions of all rings in order; null when the polygon has none. */
        val ringList: List<Coordinates>?
            get() = rings?.flatten()
    }
}

/** A GeoJSON position, [longitude, latitude]; a third number (altitude) is read and dropped. */
internal object CoordinatesSerializer : KSerializer<Coordinates> {
    private val numbers = ListSerializer(Double.serializer())

    override val descriptor = numbers.descriptor

    override fun deserialize(decoder: Decoder): Coordinates {
        val position = decoder.decodeSerializableValue(numbers)
        return Coordinates.of(latitude = position[1], longitude = position[0])
    }

    override fun serialize(encoder: Encoder, value: Coordinates) =
        encoder.encodeSerializableValue(numbers, listOf(value.longitude(), value.latitude()))
}
