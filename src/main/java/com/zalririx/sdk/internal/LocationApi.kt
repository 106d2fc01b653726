package com.zalririx.sdk.internal

/** The station lookup endpoints the station strategies call. */
internal interface LocationApi {
    /** The stations near [beacon]; null when the backend gave none. */
    suspend fun getNearbyStations(
        beacon: BeaconId,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ): LastKnownStationsByBeacon?
}
