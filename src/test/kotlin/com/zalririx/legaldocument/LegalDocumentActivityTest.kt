package com.zalririx.legaldocument

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalririx.common.domain.model.LegalDocumentCategory
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import com.zalririx.legaldocument.ui.model.LegalDocumentUiState
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession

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
}
