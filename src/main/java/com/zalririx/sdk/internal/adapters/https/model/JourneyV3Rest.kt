/*
 * A decoded v3 journey that implements the JourneyV3 interfaces directly, so callers receive these
 * nested wire classes as the domain objects. The id, community, priceInfo, checkin, checkout and
 * ticketOptions members have no default, so a body missing any of them fails to decode.
 * supportPartnerId and paymentProfile default to null, and the four lists default to empty. Legs
 * and passes go through their own list serializers, and the timestamps here use InstantSerializer
 * rather than the InstantSerializer2 of the leg classes.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Tag
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPaymentProfile
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileName
import com.zalririx.sdk.api.services.tracking.domain.Traveller
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.JourneyCheckoutReasonSerializer
import com.zalririx.sdk.internal.JourneyLegListSerializer
import com.zalririx.sdk.internal.JourneyPassListSerializer
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A journey as the backend sends it (v3).
 */
@Serializable
internal data class JourneyV3Rest(
    @SerialName("id") override val id: String,
    @SerialName("community") override val community: CommunityRest,
    @SerialName("priceInfo") override val priceInfo: PriceInfoRest,
    @SerialName("checkin") override val checkin: CheckinRest,
    @SerialName("checkout") override val checkout: CheckoutRest,
    @SerialName("ticketOptions") override val ticketOptions: TicketOptionsRest,
    @SerialName("supportPartnerId") override val supportPartnerId: String? = null,
    @SerialName("paymentProfile") override val paymentProfile: PaymentProfileRest? = null,
    @SerialName("legs") @Serializable(with = JourneyLegListSerializer::class)
    override val legs: List<JourneyLeg> = emptyList(),
    @SerialName("clientOptions") override val clientOptions: List<String> = emptyList(),
    @SerialName("companions") override val companions: List<Traveller> = emptyList(),
    @SerialName("passes") @Serializable(with = JourneyPassListSerializer::class)
    override val passes: List<JourneyV3.Pass> = emptyList(),
) : JourneyV3 {

    /**
     * Both id and name must be present.
     */
    @Serializable
    data class CommunityRest(
        @SerialName("id") override val id: String,
        @SerialName("name") override val name: String,
    ) : JourneyV3.Community

    /**
     * Every price member defaults to null, so a journey with no pricing still decodes. The ints
     * are passed through as they arrive.
     */
    @Serializable
    data class PriceInfoRest(
        @SerialName("price") override val price: Int? = null,
        @SerialName("finalPrice") override val finalPrice: Int? = null,
        @SerialName("rawPrice") override val rawPrice: Int? = null,
        @SerialName("currency") override val currency: String? = null,
    ) : JourneyV3.PriceInfo

    @Serializable
    data class CheckinRest(
        @SerialName("timestamp") @Serializable(with = InstantSerializer::class) override val timestamp: Instant,
    ) : JourneyV3.Checkin

    /**
     * All three members are required. The reason is decoded by JourneyCheckoutReasonSerializer and
     * the two instants by InstantSerializer.
     */
    @Serializable
    data class CheckoutRest(
        @SerialName("reason") @Serializable(with = JourneyCheckoutReasonSerializer::class)
        override val reason: JourneyCheckoutReason,
        @SerialName("timestamp") @Serializable(with = InstantSerializer::class) override val timestamp: Instant,
        @SerialName("trackerClosedAt") @Serializable(with = InstantSerializer::class)
        override val trackerClosedAt: Instant,
    ) : JourneyV3.Checkout

    /** The class arrives in lower case ("first", "second"). */
    @Serializable
    data class TicketOptionsRest(
        @SerialName("classLevel") private val classLevel: String,
        @SerialName("fareTypeDisplayName") private val fareTypeDisplayName: String = "",
    ) : TicketSettings {
        /**
         * Upper-cases the stored string before the enum lookup, so "first" becomes FIRST. Because
         * the raw string is kept, a value with no matching constant makes valueOf throw
         * IllegalArgumentException on each call rather than at decoding time.
         */
        override fun classLevel(): ClassLevel = ClassLevel.valueOf(classLevel.uppercase())

        /**
         * An absent fareTypeDisplayName has already become the empty string through its default.
         */
        override fun fareTypeDisplayName(): String = fareTypeDisplayName
    }

    /**
     * The name and each tag are contextual, so their serializers must be registered in the Json's
     * serializers module at runtime. Tags default to an empty list.
     */
    @Serializable
    data class PaymentProfileRest(
        @SerialName("name") @Contextual override val name: PaymentProfileName,
        @SerialName("tags") override val tags: List<@Contextual Tag> = emptyList(),
    ) : JourneyPaymentProfile

    /** A pass the journey was priced with; "type" names the kind. */
    @Serializable
    sealed class Pass : JourneyV3.Pass {
        /**
         * These pass kinds hold no data. A decoded pass keeps only its kind, chosen by the type
         * value, such as tariff or swissPass.
         */
        @Serializable
        @SerialName("tariff")
        class Tariff : Pass()

        @Serializable
        @SerialName("zones")
        class Zones : Pass()

        @Serializable
        @SerialName("halfFare")
        class HalfFare : Pass()

        @Serializable
        @SerialName("swissPass")
        class SwissPass : Pass()

        @Serializable
        @SerialName("generic")
        class Generic : Pass()

        @Serializable
        @SerialName("vvvCard")
        class VvvCard : Pass()
    }
}
