/*
 * Lists tariffs through PreviewTransitDataProviderImpl, backed by a TariffHttpAdapter on
 * StubSession's Retrofit. It checks paging, filtering by community, and the not-found result for
 * an unknown tariff id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.StubSession

/** Tariffs through the SDK's transit data provider and its tariff adapter, against the stand-in. */
class TransitDataTest {
    private val session = StubSession()

    @After
    fun stop() = session.stop()

    /**
     * The community adapter is a dynamic proxy that throws on every call, so if these tariff calls
     * used it, the test would fail.
     */
    private val provider = PreviewTransitDataProviderImpl(
        TariffHttpAdapter(session.authorizedRetrofit()),
        Proxy.newProxyInstance(CommunityHttpAdapter::class.java.classLoader, arrayOf(CommunityHttpAdapter::class.java)) { _, _, _ ->
            error("not used")
        } as CommunityHttpAdapter,
    )

    @Test
    fun `tariffs are listed a page at a time, by community, and an unknown one is not found`() = runBlocking {
        val first = (provider.getTariffs(Page.first(3)) as ApiResult.Success).value
        assertEquals(listOf("tf-metro-zones", "tf-metro-halffare", "tf-valley-tariff"), first.items.map { it.tariffId().value() })
        // Passing first.nextPage back in gives the next three tariffs. The listing ends after this
        // page, so nextPage is null.
        val second = (provider.getTariffs(first.nextPage!!) as ApiResult.Success).value
        assertEquals(listOf("T-CH-swisspass", "T-AT-vvv", "tf-metro-choice"), second.items.map { it.tariffId().value() })
        assertEquals(null, second.nextPage)

        val valley = (provider.getCommunityTariffs(CommunityId.create("valley"), Page.first(10)) as ApiResult.Success).value
        assertEquals(listOf("Valley season ticket"), valley.items.map { it.name() })
        // An unknown id comes back as ApiResult.Failure(NotFound), checked by equality, rather
        // than as a thrown exception.
        assertEquals(ApiResult.Failure(NotFound), provider.getTariff(TariffId.create("no-such-tariff")))
    }
}
