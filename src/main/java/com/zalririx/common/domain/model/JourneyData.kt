/*
 * Holds a finished, priced journey as nested plain values: its region, check-in time, ticket
 * settings, checkout record, payment profile, passengers, legs and end stations. Each leg is
 * either a public-transport leg with timed stations and a route, or a non-public-transport leg
 * with only a time span and a transport type.
 */
package com.zalririx.common.domain.model

/**
 * A finished journey as the backend priced it: where and when it ran, the travellers, the
 * legs and the price.
 */
data class JourneyData(
    val id: JourneyId,
    val journeyRegion: JourneyRegion,
    val price: Money?,
    val rawPrice: Money?,
    val currencyId: CurrencyId?,
    val checkInTimestamp: Timestamp,
    val settings: TicketSettings,
    val supportPartnerId: String?,
    val checkOut: JourneyDataCheckOut,
    val paymentProfile: JourneyPaymentProfile?,
    val legs: List<JourneyLeg>,
    val clientOptions: List<String>,
    val passengers: List<TravelerDetails>,
    val endStation: TimedStation?,
    val beginStation: TimedStation?,
    val endsInNonPT: Boolean,
    val disableReportingJourneyIssuesThroughHelpCenter: Boolean,
    val showIntermediateJourneyStops: Boolean,
)

/**
 * The community the journey ran in, with its name.
 */
data class JourneyRegion(
    val communityId: CommunityId,
    val name: String,
)

/**
 * How the journey closed: the reason, the checkout time and when the tracker closed.
 */
data class JourneyDataCheckOut(
    val checkoutReason: CheckoutReason,
    val timestamp: Timestamp,
    val trackerClosedAt: Timestamp,
)

data class JourneyPaymentProfile(
    val name: String,
    val tags: Set<String>,
)

/**
 * fareTypeDisplayName defaults to null, so settings can be built from a class level alone.
 */
data class TicketSettings(
    val classLevel: UserClassLevel,
    val fareTypeDisplayName: String? = null,
)

data class TimedStation(
    val stationName: String,
    val arriveAt: Timestamp?,
    val departAt: Timestamp?,
    val stationType: TimedStationType,
    val route: Route,
)

/**
 * Sealed, so a when over legs must handle both the PT and the non-PT case.
 */
sealed class JourneyLeg {
    data class JourneyPtLeg(
        val stations: List<TimedStation>,
        val route: Route,
    ) : JourneyLeg()

    data class JourneyNonPtLeg(
        val startTime: Timestamp,
        val endTime: Timestamp,
        val transportType: NonPtTransportType,
    ) : JourneyLeg()
}
