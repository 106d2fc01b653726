/*
 * Drives AuthorizedSessionApi's companion-pass calls against the signed-in session. It sets the
 * user's original community and creates a companion with raw posts, then creates, lists, reads and
 * deletes one half-fare pass for that companion. After deletion the single read fails with an
 * ApiException whose code is checked, and the list is empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession

/** A companion's passes through the SDK's companion-pass adapter on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanionPassesTest {
    private val session = StubSession().signIn()
    private val adapter = AuthorizedSessionApi(session.authorizedRetrofit())

    @After
    fun stop() = session.stop()

    @Test
    fun `a companion's pass is created, listed, read and deleted, and a deleted one is not found`() = runBlocking {
        // The original community is set before any pass call, so the user has one when the pass is
        // created.
        session.post("v1/users/me/originalCommunity", """{"communityId":"metro"}""")
        // post returns the parsed response body. Its id field is the companion id that every
        // adapter call below is scoped to.
        val companionId = session.post("v1/users/me/companions", """{"type":"human","firstName":"Ben"}""")["id"]

        val created = adapter.createCompanionPass(companionId, HalfFarePass.create(TariffId.create("tf-metro-halffare"), null, null)).getOrThrow()
        assertEquals(listOf(created.id()), adapter.getCompanionPasses(companionId).getOrThrow().map { it.id() })
        // id() is nullable, hence the !!. The id returned by create is the one both the list and
        // the single read must report.
        assertEquals(created.id(), adapter.getCompanionPass(companionId, created.id()!!).getOrThrow().id())

        adapter.deleteCompanionPass(companionId, created.id()!!).getOrThrow()
        val missing = adapter.getCompanionPass(companionId, created.id()!!).exceptionOrNull() as ApiException
        assertEquals(0x3020000, missing.code)
        assertTrue(adapter.getCompanionPasses(companionId).getOrThrow().isEmpty())
    }
}
