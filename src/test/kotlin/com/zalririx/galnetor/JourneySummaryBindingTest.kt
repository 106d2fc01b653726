package com.zalririx.galnetor

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import journeysummarybinding.FragmentJourneyBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JourneySummaryBindingTest {

    @Test
    fun `the journey summary inflates through the module's mapper to its binding`() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(ApplicationProvider.getApplicationContext()), R.layout.fragment_journey, null, false,
        ) as FragmentJourneyBindingImpl

        assertEquals(R.id.postjourney_close, binding.postjourneyClose.id)
    }
}
