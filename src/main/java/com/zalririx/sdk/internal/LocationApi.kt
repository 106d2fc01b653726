package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

/** The station lookup endpoints the station strategies call. */
internal interface LocationApi {
    /** The stations near [beacon]; null when the backend gave none. */
    suspend fun getNearbyStations(
        beacon: BeaconId,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ): LastKnownStationsByBeacon?

    /** The stations near [geoPoint], or the error of the lookup. */
    suspend fun postGeoPoint(
        geoPoint: GeoJsonPoint,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ): Either<ErrorResponseImpl, List<Station>>
}
