package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit

internal class CommunityRetrofitClient(
    authorized: Retrofit
) : CommunityClient {
    private val api: TrackingParametersApi = authorized.create(
        TrackingParametersApi::class.java
    )

    /**
     * Failure for thrown errors, non-successful statuses or an empty body; otherwise the body.
     */
    suspend fun getCommunityData(communityId: CommunityId): e3.a_2<*, *> {
        // Anything thrown by the call, including network errors, becomes a failure instead of
        // propagating.
        val fetched = try {
            val response = api.getTrackingExtent(communityId.value())
            e3.b_2.c(
                if (response.isSuccessful) {
                    e3.b_2.c(response.body())
                } else {
                    // A non-successful HTTP status becomes a failure built from the response.
                    e3.b_2.b(toErrorResponse(response))
                }
            )
        } catch (e: Throwable) {
            e3.b_2.b(e3.i_2.a(e))
        }
        // Thrown errors are wrapped in ErrorResponseImpl; success values pass through unchanged.
        val mapped = when (fetched) {
            is e3.a_2.c_2 -> e3.a_2.c_2(fetched.c())
            is e3.a_2.b_2 -> e3.a_2.b_2(ErrorResponseImpl(fetched.c() as Throwable))
        }
        // Unwrap the nested result of the response; a missing body becomes a failure.
        return when (val flattened = e3.b_2.a(mapped)) {
            is e3.a_2.c_2 -> flattened.c()?.let { e3.b_2.c(it) }
                ?: e3.b_2.b(ErrorResponseImpl(204, -1, "Empty body"))
            is e3.a_2.b_2 -> flattened
        }
    }

    /**
     * Same handling as getCommunityData, for the tracking parameters endpoint.
     */
    suspend fun getCommunityDetails(communityId: CommunityId): e3.a_2<*, *> {
        val fetched = try {
            val response = api.getTrackingParameters(communityId.value())
            e3.b_2.c(
                if (response.isSuccessful) {
                    e3.b_2.c(response.body())
                } else {
                    e3.b_2.b(toErrorResponse(response))
                }
            )
        } catch (e: Throwable) {
            e3.b_2.b(e3.i_2.a(e))
        }
        val mapped = when (fetched) {
            is e3.a_2.c_2 -> e3.a_2.c_2(fetched.c())
            is e3.a_2.b_2 -> e3.a_2.b_2(ErrorResponseImpl(fetched.c() as Throwable))
        }
        // Unwrap the nested result of the response; a missing body becomes a failure.
        return when (val flattened = e3.b_2.a(mapped)) {
            is e3.a_2.c_2 -> flattened.c()?.let { e3.b_2.c(it) }
                ?: e3.b_2.b(ErrorResponseImpl(204, -1, "Empty body"))
            is e3.a_2.b_2 -> flattened
        }
    }

    suspend fun getLastModified(id: CommunityId): e3.a_2<*, *> {
        val fetched = try {
            // The response status is not checked; a missing or unparsable Last-Modified header
            // gives null.
            val lastModified = api.headTrackingExtent(id.value()).headers().getDate("Last-Modified")
            // Date.time is epoch milliseconds, so no unit conversion is needed.
            val instant = lastModified?.time?.let(Instant.Companion::ofEpochMilli)
            e3.b_2.c(instant)
        } catch (e: Throwable) {
            e3.b_2.b(e3.i_2.a(e))
        }
        val mapped = when (fetched) {
            is e3.a_2.c_2 -> e3.a_2.c_2(fetched.c())
            is e3.a_2.b_2 -> e3.a_2.b_2(ErrorResponseImpl(fetched.c() as Throwable))
        }
        // No nesting here, so a null instant maps straight to a failure.
        return when (mapped) {
            is e3.a_2.c_2 -> mapped.c()?.let { e3.b_2.c(it) }
                ?: e3.b_2.b(ErrorResponseImpl(204, -1, "No valid Last-Modified header"))
            is e3.a_2.b_2 -> mapped
        }
    }
}
