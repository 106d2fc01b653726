/*
 * Converts TrackerDataDTO to and from kotlinx.serialization's structured form, handling its eleven
 * elements by fixed index. The descriptor names the elements in index order, childSerializers
 * lists one serializer per index, and serialize and deserialize use those same index-serializer
 * pairs. On write, communityId is wrapped in a CommunityIdRest and every element is emitted, nulls
 * included; on read, it is unwrapped again. A bit mask of decoded indexes must be complete before
 * a TrackerDataDTO is built, so input that omits any element, even a nullable one, is rejected.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Opt-in is needed because GeneratedSerializer, PluginGeneratedSerialDescriptor and
 * throwMissingFieldException belong to the library's internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal object TrackerDataSerializer : GeneratedSerializer<TrackerDataDTO> {

    /**
     * Entry n must be the serializer used for element n in serialize and deserialize; indexes 1
     * and 4 to 10 are wrapped in nullable because those properties may hold null, while 0, 2 and 3
     * are not.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            TrackerIdSerializer,
            CommunityIdRest.serializer().nullable,
            InstantSerializer,
            String.serializer(),
            String.serializer().nullable,
            ListSerializer(AirlineTicket.serializer()).nullable,
            BeaconScanning.serializer().nullable,
            MapSerializer(String.serializer(), String.serializer()).nullable,
            SetSerializer(String.serializer()).nullable,
            InstantSerializer.nullable,
            ListSerializer(TravelAuthorisationsAndTravellersDTO.serializer()).nullable,
        )

    /**
     * Writes all eleven elements in index order; nullable ones go through
     * encodeNullableSerializableElement, so null values are handed to the encoder rather than the
     * element being left out here.
     */
    override fun serialize(encoder: Encoder, value: TrackerDataDTO) =
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, TrackerIdSerializer, value.id)
            // communityId is a plain string on the DTO but is written as a CommunityIdRest,
            // matching childSerializers index 1; deserialize unwraps it with .value.
            encodeNullableSerializableElement(
                descriptor, 1, CommunityIdRest.serializer(),
                value.communityId?.let { CommunityIdRest(it) }
            )
            encodeSerializableElement(descriptor, 2, InstantSerializer, value.checkedInAt)
            // Element 3 is a non-null string, so it uses the primitive string call with no
            // nullable wrapper.
            encodeStringElement(descriptor, 3, value.checkInStationId)
            encodeNullableSerializableElement(
                descriptor, 4, String.serializer(),
                value.checkInStationName
            )
            encodeNullableSerializableElement(
                descriptor, 5, ListSerializer(AirlineTicket.serializer()),
                value.tickets
            )
            encodeNullableSerializableElement(
                descriptor, 6, BeaconScanning.serializer(),
                value.beaconScanning
            )
            encodeNullableSerializableElement(
                descriptor, 7, MapSerializer(String.serializer(), String.serializer()),
                value.externalData
            )
            encodeNullableSerializableElement(
                descriptor, 8, SetSerializer(String.serializer()),
                value.clientOptions
            )
            encodeNullableSerializableElement(
                descriptor, 9, InstantSerializer,
                value.checkedOutAt
            )
            encodeNullableSerializableElement(
                descriptor,
                10,
                ListSerializer(TravelAuthorisationsAndTravellersDTO.serializer()),
                value.travelAuthorisationsAndTravellers
            )
        }

    /**
     * Reads either in one fixed sequence or by asking the decoder for indexes until it signals
     * done, recording each index as a bit in seen, then checks the mask and builds the DTO.
     */
    override fun deserialize(decoder: Decoder): TrackerDataDTO =
        decoder.decodeStructure(descriptor) {
            // bit mask of the elements read so far
            var seen = 0
            // These locals hold nothing meaningful until their index is read; the mask check
            // below, not these starting values, decides whether a result is built.
            var id: TrackerId? = null
            var communityId: String? = null
            var checkedInAt: Instant? = null
            var checkInStationId: String = ""
            var checkInStationName: String? = null
            var tickets: List<AirlineTicket>? = null
            var beaconScanning: BeaconScanning? = null
            var externalData: Map<String, String>? = null
            var clientOptions: Set<String>? = null
            var checkedOutAt: Instant? = null
            var travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersDTO>? =
                null


            // In sequential mode the decoder supplies elements 0 to 10 in order, so each is read
            // once, with no index lookup and no previous value.
            if (decodeSequentially()) { // sequential decoding protocol
                id = decodeSerializableElement(descriptor, 0, TrackerIdSerializer)
                communityId = decodeNullableSerializableElement(
                    descriptor, 1, CommunityIdRest.serializer()
                )?.value
                checkedInAt =
                    decodeSerializableElement(descriptor, 2, InstantSerializer)
                checkInStationId = decodeStringElement(descriptor, 3)
                checkInStationName = decodeNullableSerializableElement(
                    descriptor, 4, String.serializer()
                )
                tickets = decodeNullableSerializableElement(
                    descriptor, 5, ListSerializer(AirlineTicket.serializer())
                )
                beaconScanning = decodeNullableSerializableElement(
                    descriptor, 6, BeaconScanning.serializer()
                )
                externalData = decodeNullableSerializableElement(
                    descriptor, 7, MapSerializer(String.serializer(), String.serializer())
                )
                clientOptions = decodeNullableSerializableElement(
                    descriptor, 8, SetSerializer(String.serializer())
                )
                checkedOutAt =
                    decodeNullableSerializableElement(descriptor, 9, InstantSerializer)
                travelAuthorisationsAndTravellers = decodeNullableSerializableElement(
                    descriptor,
                    10,
                    ListSerializer(TravelAuthorisationsAndTravellersDTO.serializer())
                )
                // All eleven elements were read, so every bit is set: 2047 is 0x7FF, bits 0
                // through 10.
                seen = 2047
            } else {
                @Suppress("LoopWithTooManyJumpStatements")
                while (true) {
                    // Indexes arrive in whatever order the input holds them; any index outside 0
                    // to 10 throws SerializationException, and the loop ends only on DECODE_DONE
                    // or an exception.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break

                        0 -> {
                            // The current value is passed as previousValue, so if index 0 appears
                            // twice, the second read receives the first result.
                            id = decodeSerializableElement(descriptor, 0, TrackerIdSerializer, id)
                            // Index i sets bit 1 shl i: index 1 gives 2, index 4 gives 0x10 and
                            // index 10 gives 0x400.
                            seen = seen or 1
                        }

                        1 -> {
                            // The old string is rewrapped as a CommunityIdRest to serve as
                            // previousValue, and the result is unwrapped; a null element leaves
                            // communityId null but still sets bit 2.
                            communityId = decodeNullableSerializableElement(
                                descriptor, 1, CommunityIdRest.serializer(),
                                communityId?.let { CommunityIdRest(it) }
                            )?.value
                            seen = seen or 2
                        }

                        2 -> {
                            checkedInAt =
                                decodeSerializableElement(descriptor, 2, InstantSerializer, checkedInAt)
                            seen = seen or 4
                        }

                        3 -> {
                            // No previousValue here; a repeated element 3 simply overwrites the
                            // earlier string.
                            checkInStationId = decodeStringElement(descriptor, 3)
                            seen = seen or 8
                        }

                        4 -> {
                            checkInStationName = decodeNullableSerializableElement(
                                descriptor, 4, String.serializer(), checkInStationName
                            )
                            seen = seen or 0x10
                        }

                        5 -> {
                            tickets = decodeNullableSerializableElement(
                                descriptor, 5, ListSerializer(AirlineTicket.serializer()),
                                tickets
                            )
                            seen = seen or 0x20
                        }

                        6 -> {
                            beaconScanning = decodeNullableSerializableElement(
                                descriptor, 6, BeaconScanning.serializer(), beaconScanning
                            )
                            seen = seen or 0x40
                        }

                        7 -> {
                            externalData = decodeNullableSerializableElement(
                                descriptor, 7, MapSerializer(String.serializer(), String.serializer()),
                                externalData
                            )
                            seen = seen or 0x80
                        }

                        8 -> {
                            clientOptions = decodeNullableSerializableElement(
                                descriptor, 8, SetSerializer(String.serializer()),
                                clientOptions
                            )
                            seen = seen or 0x100
                        }

                        9 -> {
                            checkedOutAt =
                                decodeNullableSerializableElement(
                                    descriptor,
                                    9,
                                    InstantSerializer,
                                    checkedOutAt,
                                )
                            seen = seen or 0x200
                        }

                        10 -> {
                            travelAuthorisationsAndTravellers =
                                decodeNullableSerializableElement(
                                    descriptor, 10,
                                    ListSerializer(TravelAuthorisationsAndTravellersDTO.serializer()),
                                    travelAuthorisationsAndTravellers,
                                )
                            seen = seen or 0x400
                        }

                        else -> throw SerializationException(
                            "An unknown field for index $index"
                        )
                    }
                }
            }

            // every element is required
            if ((seen and 2047) != 2047) {
                // Example: input lacking only checkedOutAt gives seen 0x5FF, so bit 0x200 is clear
                // and this throws for checkedOutAt, even though that property is nullable, because
                // the descriptor marks no element optional.
                throwMissingFieldException(seen, 2047, descriptor)
            }

            // Reaching here means indexes 0 and 2 were both decoded, which the non-null assertions
            // on id and checkedInAt rely on.
            TrackerDataDTO(
                id!!,
                communityId,
                checkedInAt!!,
                checkInStationId,
                checkInStationName,
                tickets,
                beaconScanning,
                externalData,
                clientOptions,
                checkedOutAt,
                travelAuthorisationsAndTravellers,
            )
        }

    /**
     * The element count passed here, 11, must equal the number of addElement calls below and the
     * highest index used plus one.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.zalririx.sdk.internal.adapters.sqlite.TrackerDataDTO",
            this,
            11,
        ).apply {
            // The order of these calls fixes the element indexes, with id as 0 and
            // travelAuthorisationsAndTravellers as 10, matching serialize, deserialize and
            // childSerializers; no element is optional, which is why the mask check requires all
            // eleven.
            addElement("id", isOptional = false)
            addElement("communityId", isOptional = false)
            addElement("checkedInAt", isOptional = false)
            addElement("checkInStationId", isOptional = false)
            addElement("checkInStationName", isOptional = false)
            addElement("tickets", isOptional = false)
            addElement("beaconScanning", isOptional = false)
            addElement("externalData", isOptional = false)
            addElement("clientOptions", isOptional = false)
            addElement("checkedOutAt", isOptional = false)
            addElement("travelAuthorisationsAndTravellers", isOptional = false)
        }
}
