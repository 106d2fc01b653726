/*
 * Maps the companion-pass routes onto Result values. Each method runs its Retrofit call through
 * call, which turns a thrown exception or an error status into a failed Result holding an
 * ApiException. Then body requires a non-null body before the rest model is mapped to a Pass.
 * Cancellation is rethrown so that it still propagates through the caller's coroutine.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The passes of the user's companions, in the form of the user's own passes (`v1/users/me/passes`). */
internal interface CompanionPassApi {
    @GET("v1/users/me/companions/{companionId}/passes")
    suspend fun getPasses(@Path("companionId") companionId: String): Response<List<PassRest>>

    @GET("v1/users/me/companions/{companionId}/passes/{passId}")
    suspend fun getPass(@Path("companionId") companionId: String, @Path("passId") passId: String): Response<PassRest>

    @POST("v1/users/me/companions/{companionId}/passes")
    suspend fun postPass(@Path("companionId") companionId: String, @Body pass: PassRest): Response<PassRest>

    @DELETE("v1/users/me/companions/{companionId}/passes/{passId}")
    suspend fun deletePass(@Path("companionId") companionId: String, @Path("passId") passId: String): Response<ResponseBody>
}

/**
 * The companion passes on the authorized Retrofit. A call that throws or answers an error fails with
 * an [ApiException]; so does a missing body where a pass is expected.
 */
internal class AuthorizedSessionApi(authorized: Retrofit) : CompanionPassAdapter {
    /**
     * The Retrofit proxy is built once, when the adapter is constructed, and is shared by all four
     * calls.
     */
    private val api: CompanionPassApi = authorized.create(CompanionPassApi::class.java)

    override suspend fun getCompanionPasses(companionId: String): Result<List<Pass>> =
        call { api.getPasses(companionId) }.body().map { passes -> passes.map { it.toPass() } }

    override suspend fun getCompanionPass(companionId: String, companionPassId: String): Result<Pass> =
        call { api.getPass(companionId, companionPassId) }.body().map { it.toPass() }

    override suspend fun createCompanionPass(companionId: String, pass: Pass): Result<Pass> =
        call { api.postPass(companionId, pass.toPassRest()) }.body().map { it.toPass() }

    /** The reply body is not read, so an empty 204 succeeds. */
    override suspend fun deleteCompanionPass(companionId: String, companionPassId: String): Result<Unit> =
        call { api.deletePass(companionId, companionPassId) }.map { }

    /**
     * Examples: a 404 gives failure(ApiException(response.toErrorResponse())), and a thrown
     * IOException gives failure(ApiException(ErrorResponseImpl(e))). A 200 with no body gives
     * success(null), which is left for body to reject or for delete to accept.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T?> = try {
        val response = request()
        if (response.isSuccessful) Result.success(response.body()) else Result.failure(ApiException(response.toErrorResponse()))
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller's coroutine is not recorded as an API failure.
        throw e
    } catch (e: Exception) {
        Result.failure(ApiException(ErrorResponseImpl(e)))
    }

    /**
     * mapCatching turns the thrown ApiException into a failed Result. An earlier failure passes
     * through unchanged.
     */
    private fun <T> Result<T?>.body(): Result<T> =
        mapCatching { it ?: throw ApiException(ErrorResponseImpl(204, -1, "Empty body")) }
}
