/*
 * Sends a forgotten-checkout request through CustomerCareProviderImpl and CustomerCareRestAdapter
 * to the session's backend, first with no user and then after signing in. The Retrofit client adds
 * a Bearer Authorization header from session.accessToken, read anew on each request, so signing in
 * between the two sends changes only the second. The request the backend recorded then shows how
 * the domain fields map to the JSON body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** A customer-care request sent through the SDK's provider and REST adapter to the stand-in. */
class CustomerCareProviderTest {
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    private val provider = CustomerCareProviderImpl(
        CustomerCareRestAdapter(
            Retrofit.Builder().baseUrl(session.baseUrl)
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    // While accessToken is null no header is added, which is what makes the first
                    // send fail.
                    session.accessToken?.let { request.header("Authorization", "Bearer $it") }
                    chain.proceed(request.build())
                }.build())
                .addConverterFactory(Json.asConverterFactory("application/json".toMediaType()))
                .build(),
        ),
    )

    @Test
    fun `a forgotten check-out reaches customer care, and without a user the backend's error comes back`() {
        val request = CustomerCareRequest.ForgottenCheckout(
            journeyId = "journey-1",
            stationIdsToKeep = listOf("st-central", "st-harbour"),
            email = CustomerCareRequest.Email("rider@example.org"),
            comment = "forgot to check out",
        )
        // With no user the backend answers with an error, and the provider returns it as
        // CustomerCareResult.ApiError rather than throwing.
        assertTrue(runBlocking { provider.send(request) } is CustomerCareResult.ApiError)

        session.signIn()
        assertEquals(CustomerCareResult.Success, runBlocking { provider.send(request) })
        // customerCareRequestsOf returns what the backend received for the session's phone;
        // single() requires exactly one recorded request.
        val sent = session.stub.customerCareRequestsOf(session.phone).single()
        // journeyId is sent as "tracker" and stationIdsToKeep as "intermediateStops", in order;
        // the email goes under its own name.
        assertEquals("journey-1", sent["tracker"].asString)
        assertEquals(listOf("st-central", "st-harbour"), sent["intermediateStops"].asJsonArray.map { it.asString })
        assertEquals("rider@example.org", sent["email"].asString)
    }
}
