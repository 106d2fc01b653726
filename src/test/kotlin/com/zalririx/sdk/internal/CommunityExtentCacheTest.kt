/*
 * Builds a CommunityExtentCache from a Retrofit client on the session's backend and a file
 * provider on the app context. It checks that a community's extent is fetched as a polygon that
 * contains a nearby point but not a distant one, and that a second cache over the same files finds
 * the saved extent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import androidx.test.core.app.ApplicationProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.StubSession

/** The out-of-community area: the tracker's extent cache fetches a community's extent from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityExtentCacheTest {
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    /**
     * The session here is never signed in, and the converter is the shared ApiSerializersModule
     * json, so the extent is decoded with the same rules as the rest of the SDK.
     */
    private val client = CommunityRetrofitClient(
        Retrofit.Builder().baseUrl(session.baseUrl).client(session.http)
            .addConverterFactory(ApiSerializersModule.json.asConverterFactory("application/json".toMediaType()))
            .build()
    )
    private val files = CommunityExtentFileProvider(ApplicationProvider.getApplicationContext())

    @Test
    fun `the extent holds the community's stations, not a far point, and is kept on file`() = runBlocking {
        val metro = CommunityIdRest("metro")
        val cache = CommunityExtentCache(client, files)
        // hasExtent is asked before any area has been fetched.
        assertTrue(cache.hasExtent(metro))

        val area = cache.getRemoteArea(metro)!!
        assertTrue(area.polygon.outline.contains(DoublePair(8.5403, 47.3779)))
        // Checking a far point as well rules out an outline so large that it contains every point.
        assertFalse(area.polygon.outline.contains(DoublePair(2.35, 48.85)))
        // A new cache reads the extent the first one wrote, without the backend.
        assertNotNull(CommunityExtentCache(client, files).getCachedArea(metro))
    }

}
