package com.zalririx.promotion

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotion.ComponentPromoCodeInputBinding

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    @Test
    fun `the promo code input inflates through the promotion mapper to its binding`() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.component_promo_code_input, null, false,
        ) as ComponentPromoCodeInputBinding

        assertSame(binding.root, binding.applyButton.parent)
    }
}
