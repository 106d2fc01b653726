/*
 * Implements TrackingParametersPort over a Retrofit API built once from the authorized instance,
 * fetching a community's feature collection, its tracking parameters and the last-modified time of
 * its extent. Each method runs its call inside try, giving an outer Either whose Left holds a
 * thrown non-fatal error and whose Right holds an inner Either for HTTP success or failure. The
 * throwable is then wrapped in ErrorResponseImpl, the layers are flattened, and a null value
 * becomes a Left with status 204 and code -1. The API object is the only state the calls share.
 */
package com.zalririx.sdk.internal

import arrow.core.nonFatalOrThrow
import arrow.core.flatten

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.domains.FeatureCollection
import com.zalririx.sdk.internal.domains.TrackingParameters
import retrofit2.Retrofit

internal class CommunityRetrofitClient(
    authorized: Retrofit
) : TrackingParametersPort {
    private val api: TrackingParametersApi = authorized.create(
        TrackingParametersApi::class.java
    )

    override suspend fun getCommunityData(communityId: CommunityId): arrow.core.Either<ErrorResponseImpl, FeatureCollection> {
        val fetched = try {
            val response = api.getTrackingExtent(communityId.value())
            // The outer Right means the request completed; its inner Either separates 2xx
            // responses from error statuses converted by toErrorResponse.
            arrow.core.Either.Right(
                if (response.isSuccessful) {
                    arrow.core.Either.Right(response.body())
                } else {
                    arrow.core.Either.Left(response.toErrorResponse())
                }
            )
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows fatal errors such as coroutine cancellation, so only
            // recoverable failures become a Left.
            arrow.core.Either.Left(e.nonFatalOrThrow())
        }
        // The cast is needed because the outer Left keeps the throwable type; after mapping, both
        // layers share ErrorResponseImpl as their Left, which flatten requires.
        val mapped = when (fetched) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(fetched.value)
            is arrow.core.Either.Left -> arrow.core.Either.Left(ErrorResponseImpl(fetched.value as Throwable))
        }
        // Unwrap the nested result of the response; a missing body becomes a failure.
        return when (val flattened = mapped.flatten()) {
            is arrow.core.Either.Right -> flattened.value?.let { arrow.core.Either.Right(it) }
                ?: arrow.core.Either.Left(ErrorResponseImpl(204, -1, "Empty body"))
            is arrow.core.Either.Left -> flattened
        }
    }

    override suspend fun getCommunityDetails(communityId: CommunityId): arrow.core.Either<ErrorResponseImpl, TrackingParameters> {
        val fetched = try {
            val response = api.getTrackingParameters(communityId.value())
            arrow.core.Either.Right(
                if (response.isSuccessful) {
                    arrow.core.Either.Right(response.body())
                } else {
                    arrow.core.Either.Left(response.toErrorResponse())
                }
            )
        } catch (e: Throwable) {
            arrow.core.Either.Left(e.nonFatalOrThrow())
        }
        val mapped = when (fetched) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(fetched.value)
            is arrow.core.Either.Left -> arrow.core.Either.Left(ErrorResponseImpl(fetched.value as Throwable))
        }
        // Unwrap the nested result of the response; a missing body becomes a failure.
        return when (val flattened = mapped.flatten()) {
            is arrow.core.Either.Right -> flattened.value?.let { arrow.core.Either.Right(it) }
                ?: arrow.core.Either.Left(ErrorResponseImpl(204, -1, "Empty body"))
            is arrow.core.Either.Left -> flattened
        }
    }

    override suspend fun getLastModified(id: CommunityId): arrow.core.Either<ErrorResponseImpl, Instant> {
        val fetched = try {
            // getDate returns null when the header is absent or isn't a parseable HTTP date, which
            // later becomes the 204 Left; a present date is converted through its epoch
            // milliseconds.
            val lastModified = api.headTrackingExtent(id.value()).headers().getDate("Last-Modified")
            val instant = lastModified?.time?.let(Instant.Companion::ofEpochMilli)
            arrow.core.Either.Right(instant)
        } catch (e: Throwable) {
            arrow.core.Either.Left(e.nonFatalOrThrow())
        }
        val mapped = when (fetched) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(fetched.value)
            is arrow.core.Either.Left -> arrow.core.Either.Left(ErrorResponseImpl(fetched.value as Throwable))
        }
        // No flatten here because there is only one layer: either a thrown error or the optional
        // instant.
        return when (mapped) {
            is arrow.core.Either.Right -> mapped.value?.let { arrow.core.Either.Right(it) }
                ?: arrow.core.Either.Left(ErrorResponseImpl(204, -1, "No valid Last-Modified header"))
            is arrow.core.Either.Left -> mapped
        }
    }
}
