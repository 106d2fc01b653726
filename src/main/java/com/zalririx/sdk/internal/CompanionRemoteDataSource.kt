package com.zalririx.sdk.internal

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
     * The service is created once per instance and shared by every call below.
     */
    private val service: CompanionApi = authorized.create(CompanionApi::class.java)

    suspend fun getCompanions(): e3.a_2<ErrorResponseImpl, Set<Companion>> =
        when (val result = requireBody(sendRequest { service.getCompanions() })) {
            is e3.a_2.c_2 -> {
                // UnknownType entries are dropped before mapping, so mapper.toCompanion never sees
                // them; companions that map equal collapse into one set entry.
                val companions = result.c()
                    .filterNot { it is CompanionRest.UnknownType }
                    .map { rest -> mapper.toCompanion(rest) }
                    .toSet()
                e3.a_2.c_2(companions)
            }
            is e3.a_2.b_2 -> result
        }

    suspend fun createCompanion(draft: CompanionDraft): e3.a_2<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest { service.createCompanion(mapper.toCreateRest(draft)) }))

    suspend fun updateCompanion(id: String, draft: CompanionDraft): e3.a_2<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest {
            service.updateCompanion(id, mapper.toUpdateRest(id, draft))
        }))

    /**
     * Unlike the other calls this skips requireBody, so an empty body still yields Unit.
     */
    suspend fun deleteCompanion(id: String): e3.a_2<ErrorResponseImpl, Unit> =
        when (val result = sendRequest { service.deleteCompanion(id) }) {
            is e3.a_2.c_2 -> e3.a_2.c_2(Unit)
            is e3.a_2.b_2 -> result
        }

    suspend fun getCompanion(id: String): e3.a_2<ErrorResponseImpl, Companion> =
        mapRestResult(requireBody(sendRequest { service.getCompanion(id) }))

    // Runs the call; thrown errors and unsuccessful responses become ErrorResponseImpl failures.
    private inline fun <T> sendRequest(request: () -> Response<T>): e3.a_2<ErrorResponseImpl, T?> {
        // Anything thrown by request() is caught here and wrapped in ErrorResponseImpl instead of
        // propagating.
        val result: e3.a_2<Throwable, e3.a_2<ErrorResponseImpl, T?>> = try {
            val response = request()
            e3.b_2.c(if (response.isSuccessful) e3.b_2.c(response.body()) else e3.b_2.b(response.toErrorResponse()))
        } catch (e: Throwable) {
            e3.b_2.b(e3.i_2.a(e))
        }
        val mapped: e3.a_2<ErrorResponseImpl, e3.a_2<ErrorResponseImpl, T?>> = when (result) {
            is e3.a_2.c_2 -> e3.a_2.c_2(result.c())
            is e3.a_2.b_2 -> e3.a_2.b_2(ErrorResponseImpl(result.c()))
        }
        // The nested result is flattened, so callers see a single ErrorResponseImpl whatever its
        // source.
        return e3.b_2.a(mapped)
    }

    // A successful response without body is reported as a 204 failure.
    private fun <T> requireBody(result: e3.a_2<ErrorResponseImpl, T?>): e3.a_2<ErrorResponseImpl, T> =
        when (result) {
            is e3.a_2.c_2 -> result.c()?.let { e3.b_2.c(it) } ?: e3.b_2.b(ErrorResponseImpl(204, -1, "Empty body"))
            is e3.a_2.b_2 -> result
        }

    /**
     * Exceptions from mapper.toCompanion are caught and returned as ErrorResponseImpl rather than
     * thrown.
     */
    fun mapRestResult(result: e3.a_2<ErrorResponseImpl, CompanionRest>): e3.a_2<ErrorResponseImpl, Companion> =
        when (result) {
            is e3.a_2.c_2 -> {
                val mapped: e3.a_2<Throwable, Companion> = try {
                    e3.b_2.c(mapper.toCompanion(result.c()))
                } catch (e: Throwable) {
                    e3.b_2.b(e3.i_2.a(e))
                }
                when (mapped) {
                    is e3.a_2.c_2 -> e3.a_2.c_2(mapped.c())
                    is e3.a_2.b_2 -> e3.a_2.b_2(ErrorResponseImpl(mapped.c()))
                }
            }
            is e3.a_2.b_2 -> result
        }
}
