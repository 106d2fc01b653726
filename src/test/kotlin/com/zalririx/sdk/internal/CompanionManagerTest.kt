/*
 * Wires CompanionManagerImpl with a fresh CompanionRegistry, a CompanionRemoteDataSource on the
 * signed-in session, and a CompanionPassManager that throws on any call, then creates, lists and
 * deletes companions. Both the companions flow and getCompanions() are read after each change, so
 * the manager must refresh what it publishes after a create and a delete. JUnit builds a new
 * instance per test, and with it a new session, so the expected sets hold only the companions
 * created in that test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.companion.Companion
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.api.services.companion.CompanionPassManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.StubSession

/** The user's companions through the SDK's manager and its backend source, against the stand-in. */
class CompanionManagerTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    private val manager = CompanionManagerImpl(
        CompanionRegistry(),
        CompanionRemoteDataSource(session.authorizedRetrofit(), CompanionMapper),
        Proxy.newProxyInstance(CompanionPassManager::class.java.classLoader, arrayOf(CompanionPassManager::class.java)) { _, _, _ ->
            error("not used")
        } as CompanionPassManager,
    )

    @Test
    fun `a created companion is listed, and once deleted it is gone from the list`() = runBlocking {
        val rex = manager.createCompanion(CompanionDraft.Dog("Rex")).getOrThrow()
        assertEquals("Rex", rex.displayName)
        // first() takes the flow's current value; it must already hold the companion just created.
        assertEquals(setOf(rex), manager.companions.first().getOrThrow())

        manager.deleteCompanion(rex.id).getOrThrow()
        assertEquals(emptySet<Companion>(), manager.companions.first().getOrThrow())
        assertEquals(emptySet<Companion>(), manager.getCompanions().getOrThrow())
    }

    @Test
    fun `an unknown companion is a failure, and deleting it leaves the list as it was`() = runBlocking {
        val anna = manager.createCompanion(CompanionDraft.Human("Anna", "Muster", "2015-04-01")).getOrThrow()
        // A missing id comes back as a failed Result rather than a thrown exception.
        assertTrue(manager.getCompanion("no-such-companion").isFailure)
        assertTrue(manager.deleteCompanion("no-such-companion").isFailure)
        // The failed delete must leave the companion created above in place.
        assertEquals(setOf(anna), manager.companions.first().getOrThrow())
    }
}
