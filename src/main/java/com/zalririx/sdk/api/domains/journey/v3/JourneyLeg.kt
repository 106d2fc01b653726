package com.zalririx.sdk.api.domains.journey.v3

import com.zalririx.sdk.api.domains.Instant

/**
 * One leg of a journey: on public transport ([JourneyPTLeg]) or not ([JourneyNonPTLeg]).
 */
interface JourneyLeg

interface JourneyPTLeg : JourneyLeg {
    val routeInfo: RouteInfo
    val stations: List<Station>

    /** A stop on the leg and when the vehicle was there. */
    interface Station {
        val stationName: String
        val arriveAt: Instant?
        val departAt: Instant?
    }
}

interface JourneyNonPTLeg : JourneyLeg {
    val startTime: Instant
    val endTime: Instant
    val transportType: NonPTTransportType
}

typealias TimedStation = JourneyPTLeg.Station
