/*
 * Polls BeOut status through BeOutServicePortImpl against StubSession's server, using a Retrofit
 * whose interceptor adds the session's access token as a bearer header. After sign-in and a
 * tracker opened with BeOut enabled, the status must be in. After a position event near another
 * station, it must be out with a 120 000 ms countdown, that is two minutes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal.services.beout

import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** The BeOut status of an open tracker, polled through the SDK's port from the stand-in. */
class BeOutServicePortTest {
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    /**
     * session.accessToken is read inside the interceptor when each request is made, so the token
     * from signIn() in the test is used even though the port is built before sign-in.
     */
    private val port = BeOutServicePortImpl(
        Retrofit.Builder().baseUrl(session.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${session.accessToken}").build())
            }.build())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build(),
    )

    @Test
    fun `status turns out with the backend's countdown once the rider leaves near another station`() {
        session.signIn()
        // The tracker id is taken from the id field of the creation response.
        val trackerId = session.post(
            "v2/trackers",
            """{"selectedStartStationId":"st-central","communityId":"metro","beOutEnabled":true,"clientTrackerId":"c1"}""",
        )["id"]

        val inside = runBlocking { port.fetchBeOutStatus(trackerId) }
        assertEquals(BeOutInOutStatus.`in`, inside.status)
        assertEquals(trackerId, inside.trackerId.value())

        session.post("v2/trackers/$trackerId/events", """{"events":[{"type":"position","latitude":47.3762,"longitude":8.5478}]}""")
        val out = runBlocking { port.fetchBeOutStatus(trackerId) }
        assertEquals(BeOutInOutStatus.out, out.status)
        assertEquals(Duration.ofMillis(120_000), out.countdownDuration)
        // updatedAt must not go backwards between the two polls; equal times pass.
        assertEquals(true, out.updatedAt >= inside.updatedAt)
    }
}
