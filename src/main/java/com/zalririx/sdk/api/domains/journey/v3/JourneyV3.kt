package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.services.tracking.domain.Traveller

/**
 * A journey as the backend priced it: where and when it began and ended, its legs, price and
 * travellers.
 */
interface JourneyV3 {
    val id: String
    val community: Community
    val priceInfo: PriceInfo
    val checkin: Checkin
    val checkout: Checkout
    val ticketOptions: TicketSettings
    val supportPartnerId: String?
    val paymentProfile: JourneyPaymentProfile?
    val legs: List<JourneyLeg>
    val clientOptions: List<String>
    val companions: List<Traveller>
    val passes: List<Pass>

    /** The community the journey was made in. */
    interface Community {
        val id: String
        val name: String
    }

    /** Amounts in ten-thousandths of the currency's unit; [finalPrice] is set once the journey is billed. */
    interface PriceInfo {
        val price: Int?
        val finalPrice: Int?
        val rawPrice: Int?
        val currency: String?
    }

    interface Checkin {
        val timestamp: Instant
    }

    interface Checkout {
        val reason: JourneyCheckoutReason
        val timestamp: Instant
        val trackerClosedAt: Instant
    }

    /** A pass the journey was priced with; each kind is a subtype. */
    interface Pass
}

typealias JourneyV3Community = JourneyV3.Community
typealias JourneyCheckout = JourneyV3.Checkout
