package com.zalririx.legaldocument

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import databinding.ActivityLegalDocumentUpdateBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalDocumentUpdateBindingTest {

    @Test
    fun `the legal document update layout inflates through the module's mapper to its binding`() {
        val binding = DataBindingUtil.inflate<ActivityLegalDocumentUpdateBinding>(
            LayoutInflater.from(ApplicationProvider.getApplicationContext()),
            ResourceIds.layout.activity_legal_document_update, null, false,
        )

        assertEquals(ResourceIds.Id.tacSwitch, binding.tacSwitch.id)
    }
}
