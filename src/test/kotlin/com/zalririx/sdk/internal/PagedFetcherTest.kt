/*
 * Feeds PagedFetcher.fetchAllPages a page function over an in-memory map keyed by the page cursor,
 * with null standing for the first request. It checks that pages are requested in order, that
 * items are joined across pages, that a container with no next page ends the loop, and that a Left
 * on any page becomes the whole result.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PagedFetcherTest {
    /**
     * Community is a dynamic proxy that answers name() and returns null for every other method,
     * enough for the name comparison below.
     */
    private fun community(name: String) = Proxy.newProxyInstance(
        Community::class.java.classLoader, arrayOf(Community::class.java),
    ) { _, method, _ -> if (method.name == "name") name else null } as Community

    @Test
    fun `every page is fetched in order until the last, and the first failure ends it`() {
        val pages = mapOf(
            null to PagedContainer(Page.create(2, "2"), listOf(community("a"), community("b"))),
            "2" to PagedContainer(null, listOf(community("c"))),
        )
        val asked = mutableListOf<String?>()
        val all = runBlocking {
            // Worked trace: the first call gets null, yields a and b, and its container points on
            // to cursor "2". The second call gets "2", yields c and has no next page, so the loop
            // stops after two calls.
            PagedFetcher.fetchAllPages { page -> asked += page?.after(); Either.Right(pages.getValue(page?.after())) }
        }
        assertEquals(listOf(null, "2"), asked)
        assertEquals(listOf("a", "b", "c"), (all as Either.Right).value.map { it.name() })

        val failure = ErrorResponseImpl(500, 1, "down")
        val failed = runBlocking {
            // The first page succeeds and the second returns Left, so the items already read are
            // dropped and that Left is returned as is.
            PagedFetcher.fetchAllPages { page -> if (page == null) Either.Right(pages.getValue(null)) else Either.Left(failure) }
        }
        assertEquals(Either.Left(failure), failed)
    }
}
