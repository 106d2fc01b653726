package com.zalririx.sdk.internal

import arrow.core.NonEmptyList

/** No lookup result yet is LoadingStations, an empty one NoNearbyStation, else the stations found. */
internal fun TimedStations?.toStationsResult(): StationsResult =
    when {
        this == null -> LoadingStations
        stations.isEmpty() -> NoNearbyStation
        else -> FoundStations(NonEmptyList(stations.first(), stations.drop(1)))
    }
