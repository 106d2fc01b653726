/*
 * Retrofit interface for the current user's companions under v1/users/me/companions: list, create,
 * fetch by id, replace by id and delete by id. Every call suspends and returns a Retrofit
 * Response, so an HTTP error status comes back as a response with a null body rather than as a
 * thrown exception, and callers must check it themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.CompanionRest
import com.zalririx.sdk.internal.adapters.https.model.CreateCompanionRest
import com.zalririx.sdk.internal.adapters.https.model.UpdateCompanionRest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface CompanionApi {

    @GET("v1/users/me/companions")
    suspend fun getCompanions(): Response<List<CompanionRest>>

    @POST("v1/users/me/companions")
    suspend fun createCompanion(
        @Body createCompanionRest: CreateCompanionRest,
    ): Response<CompanionRest>

    @GET("v1/users/me/companions/{id}")
    suspend fun getCompanion(
        @Path("id") id: String,
    ): Response<CompanionRest>

    /**
     * Sends the whole UpdateCompanionRest as the body for the companion with the given id.
     */
    @PUT("v1/users/me/companions/{id}")
    suspend fun updateCompanion(
        @Path("id") id: String,
        @Body updateCompanionRest: UpdateCompanionRest,
    ): Response<CompanionRest>

    /**
     * Returns the raw ResponseBody, so callers get the status and bytes with no companion model.
     */
    @DELETE("v1/users/me/companions/{id}")
    suspend fun deleteCompanion(
        @Path("id") id: String,
    ): Response<ResponseBody>

}
