/*
 * Runs AuthorizedV1Service over the signed-in session's authorized Retrofit and reads communities
 * three ways: one by id, the list one item per page following nextPage, and an id the backend does
 * not hold. That last call comes back as Either.Left carrying the HTTP status.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession

/** The SDK's community adapter on the stand-in: one community, the paged list, an unknown id. */
@RunWith(RobolectricTestRunner::class)
class CommunityAdapterTest {
    private val session = StubSession().signIn()
    private val adapter = AuthorizedV1Service(session.authorizedRetrofit())

    @After
    fun stop() = session.stop()

    @Test
    fun `communities are read whole and page by page, and an unknown one is not found`() = runBlocking {
        val metro = (adapter.getCommunity(CommunityId.create("metro")) as arrow.core.Either.Right).value
        assertEquals("Metro Area", metro.displayName())
        assertTrue(metro.communityConfig() != null)

        // A page size of 1 forces a second page, and its items must differ from the first, so
        // paging moves forward rather than repeating.
        val first = (adapter.getCommunities(Page.first(1)) as arrow.core.Either.Right).value
        assertEquals(1, first.items.size)
        val second = (adapter.getCommunities(first.nextPage!!) as arrow.core.Either.Right).value
        assertTrue(second.items.none { it.id() == first.items.single().id() })

        val unknown = (adapter.getCommunity(CommunityId.create("nowhere")) as arrow.core.Either.Left).value
        assertEquals(404, unknown.status)
    }
}
