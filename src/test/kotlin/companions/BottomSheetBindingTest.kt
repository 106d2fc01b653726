/*
 * Inflates the companions bottom sheet's binding under the app theme. It checks that the close
 * button and content view are bound, and that the drag handle field is the very view found by its
 * id in the inflated root.
 */
package companions

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomSheetBindingTest {

    @Test
    fun `companions sheet layout inflates with the views its binding looks up`() {
        // Wrapping the application context in Theme_App lets the layout resolve theme attributes
        // during inflation.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.zalririx.android.R.style.Theme_App,
        )
        val binding = BottomSheetBinding.inflate(LayoutInflater.from(context))

        assertNotNull(binding.closeButton)
        assertNotNull(binding.contentView)
        // assertSame checks identity, not just that a view with that id exists somewhere.
        assertSame(binding.dragHandle, binding.root.findViewById(com.zalririx.companions.anonymous.R.id.drag_handle_anonymous_companions))
    }
}
