/*
 * Retrofit endpoints for a user's legal documents: reading pending ones, reading acknowledged
 * ones, and sending acknowledgements, each defaulting the user path segment to "me".
 */
package com.zalririx.legaldocument.data.remote

import com.zalririx.common.data.info.model.LegalDocumentResponse
import com.zalririx.legaldocument.data.model.LegalDocumentRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface UserLegalApiClient {

    @GET("v1/users/{userId}/legalDocuments/pending")
    suspend fun getPendingDocuments(
        @Path("userId") userId: String = "me"
    ): List<LegalDocumentResponse>

    /**
     * Sends the whole list as one PUT body, and with no return type nothing is read back from the
     * response.
     */
    @PUT("v1/users/{userId}/legalDocuments/acknowledged")
    suspend fun updateAcknowledgedDocuments(
        @Body documents: List<LegalDocumentRequest>,
        @Path("userId") userId: String = "me",
    )

    @GET("v1/users/{userId}/legalDocuments/acknowledged")
    suspend fun getAcknowledgedDocuments(
        @Path("userId") userId: String = "me"
    ): List<LegalDocumentResponse>
}
