package com.zalririx.sdk.internal

import arrow.core.NonEmptyList
import com.zalririx.sdk.api.domains.Station

/** Outcome of a station lookup around the device's position. */
sealed interface StationsResult

object LoadingStations : StationsResult

object NoNearbyStation : StationsResult

object StationLookupDisabled : StationsResult

data class FoundStations(val stations: NonEmptyList<Station>) : StationsResult
