/*
 * Converts an SDK JourneyV3 into the common model's JourneyData. toJourneyData is the only public
 * method. It maps each part through a private helper: ticket settings, checkout reason, payment
 * profile and the legs. Passengers come from the two injected traveller mappers. The begin and end
 * stations are derived again from the SDK legs by mapping the first and last public-transport leg
 * a second time. Two client option strings become boolean flags through the companion constants.
 * An unsupported leg subtype makes the whole conversion throw.
 */
package app.mapping

import com.zalririx.common.domain.model.CheckoutReason
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.CurrencyId
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.JourneyDataCheckOut
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.domain.model.JourneyPaymentProfile
import com.zalririx.common.domain.model.JourneyRegion
import com.zalririx.common.domain.model.NonPtTransportType
import com.zalririx.common.domain.model.Route
import com.zalririx.common.domain.model.RouteType
import com.zalririx.common.domain.model.TicketSettings
import com.zalririx.common.domain.model.TimedStation
import com.zalririx.common.domain.model.TimedStationType
import com.zalririx.common.domain.model.Timestamp
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.JourneyLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyNonPTLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.journey.v3.NonPTTransportType
import com.zalririx.sdk.api.domains.user.ClassLevel

class JourneyDataMapper(
    private val travellersMapper: TravelerDetailsMapper,
    private val oneTimeTravelersMapper: OneTimeTravelersDetailsMapper
) {

    /**
     * All the required SDK values are converted directly. Optional ones (price, raw price,
     * currency, payment profile, journey id inside legs) stay null when absent.
     */
    fun toJourneyData(sdkJourney: JourneyV3): JourneyData {

        // passengers joins the travellersMapper result first, then the oneTimeTravelersMapper
        // result, both built from the same companions list. endsInNonPT is true only when the last
        // leg is non-PT, so an empty leg list gives false.
        return JourneyData(
            id = JourneyId(sdkJourney.id),
            journeyRegion = JourneyRegion(
                communityId = CommunityId(sdkJourney.community.id),
                name = sdkJourney.community.name
            ),
            price = (sdkJourney.priceInfo.finalPrice ?: sdkJourney.priceInfo.price)
                ?.let {
                    // finalPrice is preferred and price is the fallback. For example, finalPrice
                    // null and price 5 gives Money(5), and both null gives a null price.
                    com.zalririx.common.domain.model.Money(it)
                },
            rawPrice = sdkJourney.priceInfo.rawPrice?.let {
                com.zalririx.common.domain.model.Money(it)
            },
            currencyId = sdkJourney.priceInfo.currency?.let {
                // A missing currency stays null; it is not taken from rawPrice or price.
                CurrencyId(it)
            },
            checkInTimestamp = Timestamp(sdkJourney.checkin.timestamp.toEpochMilli()),
            settings = mapTicketSettings(sdkJourney.ticketOptions),
            supportPartnerId = sdkJourney.supportPartnerId,
            checkOut = JourneyDataCheckOut(
                checkoutReason = mapCheckoutReason(
                    sdkJourney
                        .checkout
                        .reason
                ),
                timestamp = Timestamp(
                    sdkJourney
                        .checkout
                        .timestamp.toEpochMilli()
                ),
                trackerClosedAt = Timestamp(
                    sdkJourney
                        .checkout
                        .trackerClosedAt
                        .toEpochMilli()
                )
            ),
            paymentProfile = sdkJourney.paymentProfile?.let {
                // No payment profile on the journey gives a null paymentProfile.
                mapPaymentProfile(it)
            },
            legs = mapLegs(sdkJourney.legs),
            clientOptions = sdkJourney.clientOptions,
            passengers = travellersMapper.mapTravelers(sdkJourney.companions)
               +  oneTimeTravelersMapper.mapOneTimeTravelers(sdkJourney.companions),
            endStation = getLastPtStation(sdkJourney),
            beginStation = getFirstPtStation(sdkJourney),
            endsInNonPT = sdkJourney.legs.lastOrNull() is JourneyNonPTLeg,
            disableReportingJourneyIssuesThroughHelpCenter = sdkJourney.clientOptions
                .contains(DISABLE_REPORTING_JOURNEY_ISSUES_THROUGH_HELP_CENTER),
            showIntermediateJourneyStops = sdkJourney.clientOptions
                .contains(SHOW_INTERMEDIATE_JOURNEY_STOPS)
        )
    }

    /**
     * Non-PT legs are skipped, so the result is the first station of the first PT leg even if the
     * journey starts on foot. It is null when there is no PT leg or that leg has no stations. The
     * leg is mapped in full just to read one station.
     */
    private fun getFirstPtStation(journeyV3: JourneyV3): TimedStation? {
        return journeyV3.legs
            .filterIsInstance<JourneyPTLeg>()
            .firstOrNull()
            ?.let { mappedLeg ->
                mapPtLeg(mappedLeg)
            }
            ?.stations
            ?.firstOrNull()
    }

    /**
     * This mirrors getFirstPtStation from the other end, so a trailing non-PT leg does not affect
     * endStation.
     */
    private fun getLastPtStation(journeyV3: JourneyV3): TimedStation? {
        return journeyV3.legs
            .filterIsInstance<JourneyPTLeg>()
            .lastOrNull()
            ?.let { mappedLeg ->
                mapPtLeg(mappedLeg)
            }
            ?.stations
            ?.lastOrNull()
    }

    /**
     * The route type is computed once, and the same Route is attached both to the leg and to every
     * station in it.
     */
    private fun mapPtLeg(leg: JourneyPTLeg): com.zalririx.common.domain.model.JourneyLeg.JourneyPtLeg {
        return leg.let {
            val routeType = mapRouteType(it.routeInfo.gtfsType)
            com.zalririx.common.domain.model.JourneyLeg.JourneyPtLeg(
                stations =
                it
                    .stations
                    .mapIndexed { index, station ->
                        TimedStation(
                            stationName = station.stationName,
                            arriveAt = station.arriveAt?.let { date ->
                                Timestamp(date.toEpochMilli())
                            },
                            departAt = station.departAt?.let { date ->
                                Timestamp(date.toEpochMilli())
                            },
                            stationType = when (index) {
                                // Index 0 is checked first, so with three stations the types are
                                // PT_START, INTERMEDIATE and PT_END. A single-station leg gets
                                // only PT_START, because index 0 is also size minus one.
                                0 -> TimedStationType.PT_START
                                it.stations.size - 1 -> TimedStationType.PT_END
                                else -> TimedStationType.INTERMEDIATE
                            },
                            route = Route(
                                routeType,
                                leg.routeInfo.name
                            )
                        )
                    },
                route = Route(
                    routeType,
                    leg.routeInfo.name
                )
            )
        }
    }

    /**
     * Values are matched as exact strings, so "3" gives Bus. Any value outside "0" to "7",
     * including a padded " 3" or a multi-digit code, falls back to Unknown instead of failing.
     */
    private fun mapRouteType(gtfsType: String) = when (gtfsType) {
        "0" -> RouteType.Tram
        "1" -> RouteType.Subway
        "2" -> RouteType.Rail
        "3" -> RouteType.Bus
        "4" -> RouteType.Ferry
        "5" -> RouteType.CableCar
        "6" -> RouteType.Gondola
        "7" -> RouteType.Funicular
        else -> RouteType.Unknown
    }

    /**
     * Tags are collected into a set, so duplicates collapse: tags a, a, b give {a, b}, and their
     * order is not kept as meaningful.
     */
    private fun mapPaymentProfile(it: com.zalririx.sdk.api.domains.journey.v3.JourneyPaymentProfile) = it.let {
        JourneyPaymentProfile(
            name = it.name.value(),
            tags = it.tags.map {
                it.value()
            }.toSet()
        )
    }

    /**
     * With no else branch, a new SDK transport type has to be mapped here before this compiles.
     */
    private fun mapNonPtTransportType(transportType: NonPTTransportType) = when (transportType) {
        NonPTTransportType.PEDESTRIAN -> NonPtTransportType.PEDESTRIAN
        NonPTTransportType.CAR -> NonPtTransportType.CAR
        NonPTTransportType.UNKNOWN -> NonPtTransportType.UNKNOWN
    }

    /**
     * Only the class level and the fare type display name are carried over. The class level when
     * has to cover every SDK ClassLevel value.
     */
    private fun mapTicketSettings(ticketOptions: com.zalririx.sdk.api.domains.user.TicketSettings) = with(ticketOptions) {
        TicketSettings(
            classLevel = when (classLevel()) {
                ClassLevel.FIRST -> UserClassLevel.FIRST
                ClassLevel.SECOND -> UserClassLevel.SECOND
            },
            fareTypeDisplayName = fareTypeDisplayName()
        )
    }

    /**
     * Leg order is kept, and PT legs go through the same mapPtLeg used for the begin and end
     * stations. Any other JourneyLeg subtype throws, naming its class, and no JourneyData is
     * produced.
     */
    private fun mapLegs(legs: List<JourneyLeg>) = legs.map {
        when (it) {
            is JourneyPTLeg -> mapPtLeg(it)

            is JourneyNonPTLeg -> {
                com.zalririx.common.domain.model.JourneyLeg.JourneyNonPtLeg(
                    startTime = Timestamp(it.startTime.toEpochMilli()),
                    endTime = Timestamp(it.endTime.toEpochMilli()),
                    transportType = mapNonPtTransportType(it.transportType)
                )
            }

            else -> throw IllegalArgumentException("${it::class} journey leg is not supported.")
        }
    }

    /**
     * Each SDK checkout reason maps to the same-named common reason, and UNKNOWN is passed through
     * rather than failing.
     */
    private fun mapCheckoutReason(reason: JourneyCheckoutReason) = when (reason) {
        JourneyCheckoutReason.BE_OUT -> CheckoutReason.BE_OUT
        JourneyCheckoutReason.TRACKING_IDLE -> CheckoutReason.TRACKING_IDLE
        JourneyCheckoutReason.USER_ACTION -> CheckoutReason.USER_ACTION
        JourneyCheckoutReason.BACKEND_AUTO_CLOSE -> CheckoutReason.BACKEND_AUTO_CLOSE
        JourneyCheckoutReason.BACKEND_ZOMBIE_CLOSE -> CheckoutReason.BACKEND_ZOMBIE_CLOSE
        JourneyCheckoutReason.UNKNOWN -> CheckoutReason.UNKNOWN
    }

    companion object {
        // Client option keys sent by the backend with a journey
        private const val DISABLE_REPORTING_JOURNEY_ISSUES_THROUGH_HELP_CENTER =
            "disableReportingJourneyIssuesThroughHelpCenter"
        /**
         * contains compares whole strings exactly, so an option with different casing or extra
         * spaces leaves its flag false.
         */
        private const val SHOW_INTERMEDIATE_JOURNEY_STOPS = "showIntermediateJourneyStops"
    }
}
