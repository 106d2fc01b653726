/*
 * Inflates one androidkit layout through DataBindingUtil under the app theme and checks the
 * generated binding both ways. A plain inflation must yield a
 * FragmentLocationPermissionDeniedBindingImpl whose fields are the views in the tree. An inflation
 * into a parent that replaces the root's tag before binding must be refused with the mapper's
 * messages.
 */
package app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import databinding.FragmentLocationPermissionDeniedBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** DataBindingUtil through the app's mapper, com.zalririx.androidkit.DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner::class)
class AppDataBinderMapperTest {
    /**
     * The app theme wraps the application context so the layout's theme attributes resolve when it
     * inflates.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)
    private val layout = com.zalririx.androidkit.R.layout.fragment_location_permission_denied

    @Test
    fun `the location-denied layout inflates to its binding, which holds its views`() {
        val binding = DataBindingUtil.inflate<FragmentLocationPermissionDeniedBindingImpl>(
            LayoutInflater.from(context), layout, null, false,
        )

        // assertSame requires the binding field to be the very view found in the tree, not an
        // equal one.
        assertSame(binding.root.findViewById<View>(R.id.openSettingsButton), binding.openSettingsButton)
        assertEquals(context.getString(R.string.DeniedLocationPermissionsSetUpLaterButtonTitle), binding.setUpLaterButton.text.toString())
    }

    @Test
    fun `a root with a wrong tag or none is refused as the mapper says`() {
        // The parent gives the inflated root the tag under test as it is added, before DataBindingUtil binds it.
        fun inflateWithRootTag(tag: Any?) {
            // onViewAdded runs while the inflated root is being attached, so the tag under test
            // replaces whatever the layout set.
            val parent = object : FrameLayout(context) {
                override fun onViewAdded(child: View) {
                    child.tag = tag
                }
            }
            // attachToParent must be true here: only adding the root to the parent fires
            // onViewAdded, and that happens before the binding is made.
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, parent, true)
        }

        // A tag naming another layout gives an IllegalArgumentException whose message names both
        // the expected layout and the tag received.
        val wrong = assertThrows(IllegalArgumentException::class.java) { inflateWithRootTag("layout/journey_list_item_0") }
        assertEquals(
            "The tag for fragment_location_permission_denied is invalid. Received: layout/journey_list_item_0",
            wrong.message,
        )
        // With no tag at all the failure is a RuntimeException with a different, shorter message.
        assertEquals("view must have a tag", assertThrows(RuntimeException::class.java) { inflateWithRootTag(null) }.message)
    }
}
