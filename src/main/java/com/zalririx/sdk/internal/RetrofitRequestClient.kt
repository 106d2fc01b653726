/*
 * Exposes the station API built from an authorized Retrofit instance. It covers lookups by
 * coordinates and by beacon, plus the lookup configuration. Every call goes through resultOf, so
 * the caller gets an Either instead of a raw Response. getNearbyStations drops the error side and
 * wraps the stations with the current instant and the beacon.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Response
import retrofit2.Retrofit

internal class RetrofitRequestClient(authorized: Retrofit): LocationApi {

    private val api: StationApi = authorized.create(StationApi::class.java)

    override suspend fun postGeoPoint(
        geoPoint: GeoJsonPoint,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ) = resultOf {
        // GeoJSON positions list longitude before latitude, hence index 0 then 1.
        api.getNearbyStations(
            longitude = geoPoint.coordinates()[0],
            latitude = geoPoint.coordinates()[1],
            userWithCommunities = requireAdditionalCommunity.userHasAdditionalCommunity.takeIf { it }
        )
    }

    /**
     * Queries the beacon endpoint, with urlPath as the beacon uuid, start as its major and end as
     * its minor.
     */
    suspend fun fetchByRange(
        urlPath: String,
        start: Int,
        end: Int,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ) = resultOf {
        api.getStationsByBeacon(
            uuid = urlPath,
            major = start,
            minor = end,
            userWithCommunities = requireAdditionalCommunity.userHasAdditionalCommunity.takeIf { it }
        )
    }

    /** The stations the backend ties to [beacon]; null when the lookup failed, so the caller keeps what it had. */
    override suspend fun getNearbyStations(
        beacon: BeaconId,
        requireAdditionalCommunity: AdditionalCommunityFlag,
    ): LastKnownStationsByBeacon? =
        fetchByRange(beacon.uuid, beacon.major, beacon.minor, requireAdditionalCommunity)
            .getOrNull()
            ?.let { stations -> TimedStationsWithBeacon(Instant.now(), stations, beacon) }

    /**
     * Fetches the station lookup configuration, wrapped the same way as the other calls.
     */
    suspend fun fetchCurrent() = resultOf {
        api.getStationLookupConfiguration()
    }

    // Thrown errors, unsuccessful responses and empty bodies all end up as an ErrorResponseImpl on the left.
    private suspend inline fun <R> resultOf(crossinline call: suspend () -> Response<R>): Either<ErrorResponseImpl, R> =
        Either.catch {
            // Either.catch yields an Either of a Throwable or a nested Either. mapLeft wraps the
            // throwable, flatten merges both error kinds, and flatMap turns a null body from a
            // successful response into status 204, code -1.
            val response = call()
            if (response.isSuccessful) {
                response.body().right()
            } else {
                // Non-successful responses are converted by ErrorMapper rather than treated as
                // exceptions.
                ErrorMapper.map(response).left()
            }
        }
            .mapLeft { throwable -> ErrorResponseImpl(throwable) }
            .flatten()
            .flatMap { body ->
                body?.right()
                    ?: ErrorResponseImpl(
                        status = 204,
                        code = -1,
                        message = "Empty body"
                    ).left()
            }
}
