package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters

/**
 * A community's tracking parameters and extent from the backend (`v1/trackingParameters/...`),
 * for the extent cache.
 */
internal interface CommunityClient {
    suspend fun getCommunityData(communityId: CommunityId): Either<ErrorResponseImpl, FeatureCollection>

    suspend fun getCommunityDetails(communityId: CommunityId): Either<ErrorResponseImpl, TrackingParameters>

    /** When the extent last changed on the backend. */
    suspend fun getLastModified(id: CommunityId): Either<ErrorResponseImpl, Instant>
}
