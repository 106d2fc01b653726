/*
 * Wire forms of a user's passes, with one data class per kind under the sealed PassRest, each
 * picked by its serial name. Almost every member has a default, so partial objects decode; the one
 * exception is VvvCardPassRest.number. Instants and tariff ids are contextual and need serializers
 * from the Json's module. Image ids and CKM numbers use the two string serializers at the end of
 * the file.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.ImageId
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.pass.swisspass.CkmNumber
import com.zalririx.sdk.api.domains.pass.swisspass.SwissPassTravelcard
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A pass as `v1/users/me/passes` reads and writes it; the "type" member names the kind, and a kind
 * this SDK does not know reads as [UnknownPassTypeRest].
 */
@Serializable
sealed class PassRest

/**
 * Only this kind has metaId and displayName alongside the shared id, tariff, class and validity
 * members.
 */
@Serializable
@SerialName("generic")
data class GenericPassRest(
    val id: String? = null,
    @Contextual val tariffId: TariffId? = null,
    val classLevel: ClassLevel? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    val metaId: String? = null,
    val displayName: String? = null,
    @Contextual val createdAt: Instant? = null,
) : PassRest()

/**
 * Holds only the shared members, with nothing specific to its kind.
 */
@Serializable
@SerialName("tariff")
data class TariffPassRest(
    val id: String? = null,
    @Contextual val tariffId: TariffId? = null,
    val classLevel: ClassLevel? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    @Contextual val createdAt: Instant? = null,
) : PassRest()

/**
 * zoneIds stays as raw strings here and defaults to an empty list when absent.
 */
@Serializable
@SerialName("zones")
data class ZonePassRest(
    val id: String? = null,
    @Contextual val tariffId: TariffId? = null,
    val classLevel: ClassLevel? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    val zoneIds: List<String> = emptyList(),
    @Contextual val createdAt: Instant? = null,
) : PassRest()

/**
 * Has the same members as TariffPassRest, but classLevel is declared last, and declaration order
 * sets the order of the encoded members.
 */
@Serializable
@SerialName("halfFare")
data class HalfFarePassRest(
    val id: String? = null,
    @Contextual val tariffId: TariffId? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    @Contextual val createdAt: Instant? = null,
    val classLevel: ClassLevel? = null,
) : PassRest()

/**
 * number has no default, so a vvvCard object without it fails to decode. dominoNames stays null
 * when absent rather than becoming an empty list.
 */
@Serializable
@SerialName("vvvCard")
data class VvvCardPassRest(
    val id: String? = null,
    val number: String,
    val classLevel: ClassLevel? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    @Contextual val createdAt: Instant? = null,
    val dominoNames: List<String>? = null,
    @Serializable(with = ImageIdSerializer::class) val userImageId: ImageId? = null,
) : PassRest()

/**
 * Each travelcards element is decoded polymorphically against SwissPassTravelcard, so its type
 * must match a subclass registered for that base.
 */
@Serializable
@SerialName("swissPass")
data class SwissPassRest(
    val id: String? = null,
    @Serializable(with = CkmNumberSerializer::class) val ckmNumber: CkmNumber? = null,
    val travelcards: List<@Polymorphic SwissPassTravelcard>? = null,
    val classLevel: ClassLevel? = null,
    @Contextual val validFrom: Instant? = null,
    @Contextual val validTo: Instant? = null,
    @Contextual val createdAt: Instant? = null,
) : PassRest()

/** A pass of a kind this SDK does not know; it is read, never mapped or sent. */
@Serializable
data object UnknownPassTypeRest : PassRest()

/** An image id travels as its bare string. */
internal object ImageIdSerializer : KSerializer<ImageId> {
    override val descriptor = PrimitiveSerialDescriptor("ImageId", PrimitiveKind.STRING)

    // Reads the bare string and builds the id with ImageId.create.
    override fun deserialize(decoder: Decoder) = ImageId.create(decoder.decodeString())

    // Writes the string returned by value().
    override fun serialize(encoder: Encoder, value: ImageId) = encoder.encodeString(value.value())
}

/** A CKM number travels as its bare string. */
internal object CkmNumberSerializer : KSerializer<CkmNumber> {
    /**
     * Follows the same pattern as ImageIdSerializer, using CkmNumber.create to read and value() to
     * write.
     */
    override val descriptor = PrimitiveSerialDescriptor("CkmNumber", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder) = CkmNumber.create(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: CkmNumber) = encoder.encodeString(value.value())
}
