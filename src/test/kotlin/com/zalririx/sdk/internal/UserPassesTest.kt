/*
 * Creates and lists passes through UserHttpAdapterImpl against a signed-in StubSession. Each call
 * goes through its callback class and a proxy dispatcher from Answer, which records the first
 * method called and its argument. A created pass must be the only one listed, under the id the
 * backend gave it. A pass for an unknown tariff must reach onNotFound.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.pass.halffare.HalfFarePass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.services.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.StubSession

/** The user's passes through the SDK's user adapter and its callbacks, as UserServiceImpl calls them, against the stand-in. */
class UserPassesTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    /**
     * The callback dispatcher gets its own IO scope. Answer.get waits up to 10 s for the first
     * callback, so a call that never answers fails with a timeout.
     */
    private val adapter = UserHttpAdapterImpl(session.authorizedRetrofit(), CallbackDispatcher(CoroutineScope(Dispatchers.IO), DefaultDispatcherProvider))

    /**
     * Builds a half-fare pass for the given tariff with null for its other two arguments, converts
     * it with toPassRest, and returns the name and argument of the first dispatcher call.
     */
    private fun create(tariffId: String): Pair<String, Any?> = Answer(User.CreatePassDispatcher::class.java).also {
        adapter.callCreatePass(HalfFarePass.create(TariffId.create(tariffId), null, null).toPassRest(), CreatePassCallback(it.dispatcher))
    }.get()

    @Test
    fun `a created pass is listed under the id the backend gave it`() {
        val (created, pass) = create("tf-metro-halffare")
        assertEquals("onResult", created)

        val listed = Answer(User.GetPassesDispatcher::class.java)
        adapter.callPasses(Page.first(10), GetPassesCallback(listed.dispatcher))
        val (name, page) = listed.get()
        assertEquals("onResult", name)
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf((pass as Pass).id()), (page as PagedContainer<Pass>).items.map { it.id() })
    }

    @Test
    fun `a pass for an unknown tariff is not found`() {
        assertEquals("onNotFound", create("no-such-tariff").first)
    }
}
