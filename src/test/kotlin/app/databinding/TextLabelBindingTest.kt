/*
 * Inflates the common module's header text layout through DataBindingUtil under the app theme, and
 * checks that text set on the TextLabelBinding reaches its label view.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.zalririx.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextLabelBindingTest {

    @Test
    fun `header text layout inflates through the binder mapper and shows the bound text`() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.zalririx.android.R.style.Theme_App,
        )
        val binding = DataBindingUtil.inflate<TextLabelBinding>(
            LayoutInflater.from(context), R.layout.header_text_item, null, false,
        )

        // Setting the variable only schedules the binding. executePendingBindings applies it at
        // once, since no frame is drawn in the test to do it.
        binding.setText("Platform 4")
        binding.executePendingBindings()

        assertEquals("Platform 4", binding.label.text.toString())
    }
}
