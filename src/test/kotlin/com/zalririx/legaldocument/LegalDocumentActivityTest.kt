/*
 * Tests two legal document screens against a StubSession backend started before the app is
 * created. The first opens LegalDocumentActivity for GTC in ACTIVE and polls its uiState until
 * Data, expecting the URL the service info gives. The second signs in through Google, starts
 * MainActivity and waits for it to start LegalDocumentUpdateActivity. Switching tacSwitch on and
 * pressing its button must finish that screen and leave the backend with no pending documents.
 */
package com.zalririx.legaldocument

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.androidkit.MainActivity
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import com.zalririx.legaldocument.ui.LegalDocumentUpdateActivity
import com.zalririx.legaldocument.ui.model.LegalDocumentUiState
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.started

@RunWith(RobolectricTestRunner::class)
class LegalDocumentActivityTest {
    // Started before the app is created: the app's start builds its SDK on the address.
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    @Test
    fun `the terms in force open at the address the service info gives`() {
        val intent = LegalDocumentActivity.createIntent(
            ApplicationProvider.getApplicationContext(), LegalDocumentType.GTC, LegalDocumentCategory.ACTIVE,
        )
        val activity = Robolectric.buildActivity(LegalDocumentActivity::class.java, intent).setup().get()
        // Up to 200 rounds, 20 ms apart; each idles the main looper, and the first Data state is
        // checked and ends the test through return. Any other state keeps polling, and after the
        // last round error() reports the state seen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (activity.uiState as? LegalDocumentUiState.Data)?.let {
                assertEquals("http://localhost/legal/gtc-3", it.model.url)
                return
            }
            Thread.sleep(20)
        }
        error("no document: ${activity.uiState}")
    }

    @Test
    fun `the main screen opens the pending documents and accepting acknowledges them`() {
        signInWithGoogle("google-id-token-legal-update")
        Robolectric.buildActivity(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)).setup()
        var intent: Intent? = null
        // The condition both finds and keeps the intent that starts LegalDocumentUpdateActivity,
        // so the screen can be built from it after the wait.
        settle(750) { started { it.component?.className == LegalDocumentUpdateActivity::class.java.name }?.also { intent = it } != null }

        val update = Robolectric.buildActivity(LegalDocumentUpdateActivity::class.java, intent).setup().get()
        val title = update.findViewById<TextView>(ResourceIds.Id.gtcUpdatedTitle)!!
        // The title is filled after loading, so the test waits for text before comparing.
        settle { title.text.isNotEmpty() }
        assertEquals("Our terms and conditions and privacy policy have changed", title.text.toString())
        // The switch is set directly rather than clicked; the button press then submits the
        // acknowledgement.
        update.findViewById<CompoundButton>(ResourceIds.Id.tacSwitch)!!.isChecked = true
        update.findViewById<Button>(ResourceIds.Id.button)!!.performClick()
        settle { update.isFinishing }

        assertTrue(update.isFinishing)
        // The backend is asked directly: accepting must have acknowledged every pending document,
        // so its list is empty.
        assertEquals(0, callBackend("v1/users/me/legalDocuments/pending").asJsonArray.size())
    }
}
