package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters

/** The backend's tracking parameters of a community and the extent (area) it covers. */
internal interface TrackingParametersPort {
    suspend fun getCommunityData(communityId: CommunityId): Either<ErrorResponseImpl, FeatureCollection>

    suspend fun getCommunityDetails(communityId: CommunityId): Either<ErrorResponseImpl, TrackingParameters>

    suspend fun getLastModified(id: CommunityId): Either<ErrorResponseImpl, Instant>
}
