/*
 * Checks UserLegalApiClient against a signed-in StubSession made fresh for each test and stopped
 * in @After. Acknowledging the pending generalTermsAndConditions in its own version must leave
 * only privacyPolicy pending and make that same document the only acknowledged one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.legaldocument

import com.zalririx.legaldocument.data.model.LegalDocumentRequest
import com.zalririx.legaldocument.data.remote.UserLegalApiClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession

@RunWith(RobolectricTestRunner::class)
class UserLegalApiClientTest {
    private val session = StubSession().signIn()

    @After
    fun stop() = session.stop()

    @Test
    fun `a pending legal document acknowledged in its version is no longer pending`() = runBlocking {
        val client = session.client(UserLegalApiClient::class.java)
        // single fails the test unless exactly one pending document has this type.
        val terms = client.getPendingDocuments().single { it.type == "generalTermsAndConditions" }

        client.updateAcknowledgedDocuments(listOf(LegalDocumentRequest(terms.type, terms.version)))

        assertEquals(listOf("privacyPolicy"), client.getPendingDocuments().map { it.type })
        assertEquals(listOf(terms), client.getAcknowledgedDocuments())
    }
}
