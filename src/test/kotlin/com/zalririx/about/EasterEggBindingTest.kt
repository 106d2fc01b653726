package com.zalririx.about

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import databinding.FragmentEasterEggBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasterEggBindingTest {

    @Test
    fun `the easter egg layout inflates through the module's mapper to its binding`() {
        val binding = DataBindingUtil.inflate<FragmentEasterEggBinding>(
            LayoutInflater.from(ApplicationProvider.getApplicationContext()), R.layout.fragment_easter_egg, null, false,
        )

        assertEquals(R.id.easterEggWebView, binding.easterEggWebView.id)
    }
}
