package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit

class TrackerHttpAdapter2(authorized: Retrofit) : JourneyHttpAdapter {
    private val api = authorized.create(TrackerApi::class.java)

    override suspend fun postTrackerId(trackerId: TrackerId): Either<ErrorResponseImpl, Unit> =
        Either.catch {
            val response = api.postTrackerId(trackerId.value())
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            // A successful response without a body is reported as an error
            .flatMap { body -> body?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
}
