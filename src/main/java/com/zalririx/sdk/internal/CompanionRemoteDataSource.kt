/*
 * Reads, creates, updates and deletes companions through a Retrofit service and returns Either
 * results with ErrorResponseImpl on the left. Each call first goes through sendRequest, which
 * turns thrown errors and non-2xx responses into failures. Calls that need a payload then pass
 * through requireBody, and mapper converts the REST models into Companion objects. Listing drops
 * UnknownType entries before mapping, while delete never looks at the body.
 */
package com.zalririx.sdk.internal

import arrow.core.nonFatalOrThrow
import arrow.core.flatten

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Response
import retrofit2.Retrofit

internal class CompanionRemoteDataSource(
    authorized: Retrofit,
    private val mapper: CompanionMapper,
) : CompanionDataSource {

    /**
     * The service is created once for each data source, from the authorized Retrofit instance
     * passed in.
     */
    private val service: CompanionApi = authorized.create(CompanionApi::class.java)

    suspend fun getCompanions(): arrow.core.Either<ErrorResponseImpl, Set<Companion>> =
        when (val result = requireBody(sendRequest { service.getCompanions() })) {
            is arrow.core.Either.Right -> {
                // UnknownType entries are dropped silently, so the list call does not fail on
                // them, and toSet removes entries that map to equal Companion values; unlike
                // mapRestResult, a mapper exception here is not turned into a Left.
                val companions = result.value
                    .filterNot { it is CompanionRest.UnknownType }
                    .map { rest -> mapper.toCompanion(rest) }
                    .toSet()
                arrow.core.Either.Right(companions)
            }
            is arrow.core.Either.Left -> result
        }

    suspend fun createCompanion(draft: CompanionDraft): arrow.core.Either<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest { service.createCompanion(mapper.toCreateRest(draft)) }))

    suspend fun updateCompanion(id: String, draft: CompanionDraft): arrow.core.Either<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest {
            // The id is passed both as the path argument and into the update body built by
            // mapper.toUpdateRest.
            service.updateCompanion(id, mapper.toUpdateRest(id, draft))
        }))

    /**
     * requireBody is skipped here, so a successful response with no body still yields Right(Unit).
     */
    suspend fun deleteCompanion(id: String): arrow.core.Either<ErrorResponseImpl, Unit> =
        when (val result = sendRequest { service.deleteCompanion(id) }) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(Unit)
            is arrow.core.Either.Left -> result
        }

    suspend fun getCompanion(id: String): arrow.core.Either<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest { service.getCompanion(id) }))

    // Runs the call; thrown errors and unsuccessful responses become ErrorResponseImpl failures.
    private inline fun <T> sendRequest(request: () -> Response<T>): arrow.core.Either<ErrorResponseImpl, T?> {
        // The outer Either holds a thrown error and the inner one holds the HTTP outcome; both
        // request() and body() run inside the try.
        val result: arrow.core.Either<Throwable, arrow.core.Either<ErrorResponseImpl, T?>> = try {
            val response = request()
            arrow.core.Either.Right(if (response.isSuccessful) arrow.core.Either.Right(response.body()) else arrow.core.Either.Left(response.toErrorResponse()))
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows throwables that Arrow treats as fatal, so only non-fatal
            // ones become a Left.
            arrow.core.Either.Left(e.nonFatalOrThrow())
        }
        val mapped: arrow.core.Either<ErrorResponseImpl, arrow.core.Either<ErrorResponseImpl, T?>> = when (result) {
            is arrow.core.Either.Right -> arrow.core.Either.Right(result.value)
            is arrow.core.Either.Left -> arrow.core.Either.Left(ErrorResponseImpl(result.value))
        }
        // flatten merges the two layers: for example, an IOException becomes
        // Left(ErrorResponseImpl(e)), a 404 becomes Left(toErrorResponse()), and a 200 becomes
        // Right with a body that may be null.
        return mapped.flatten()
    }

    // A successful response without body is reported as a 204 failure.
    private fun <T> requireBody(result: arrow.core.Either<ErrorResponseImpl, T?>): arrow.core.Either<ErrorResponseImpl, T> =
        when (result) {
            is arrow.core.Either.Right -> result.value?.let { arrow.core.Either.Right(it) } ?: arrow.core.Either.Left(ErrorResponseImpl(204, -1, "Empty body"))
            is arrow.core.Either.Left -> result
        }

    /**
     * An incoming Left passes through unchanged; a Right is mapped, and a mapper exception becomes
     * a Left holding that throwable.
     */
    fun mapRestResult(result: arrow.core.Either<ErrorResponseImpl, CompanionRest>): arrow.core.Either<ErrorResponseImpl, Companion> =
        when (result) {
            is arrow.core.Either.Right -> {
                val mapped: arrow.core.Either<Throwable, Companion> = try {
                    arrow.core.Either.Right(mapper.toCompanion(result.value))
                } catch (e: Throwable) {
                    arrow.core.Either.Left(e.nonFatalOrThrow())
                }
                when (mapped) {
                    is arrow.core.Either.Right -> arrow.core.Either.Right(mapped.value)
                    is arrow.core.Either.Left -> arrow.core.Either.Left(ErrorResponseImpl(mapped.value))
                }
            }
            is arrow.core.Either.Left -> result
        }
}
