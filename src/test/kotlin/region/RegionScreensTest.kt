/*
 * Checks that the region list shows the communities served by the backend stub and that tapping
 * one opens its details. The list is opened as its own navigation destination inside a
 * NavHostFragment added to StartupActivity. The stub is started once per class, and its API
 * address is put into a system property before the app starts. The private helpers poll the main
 * looper for a matching fragment or view, and findView searches a view tree outermost first. The
 * details are checked through the fragment's view model: the validity label's arguments and the
 * image URL, which arrives after the text.
 */
package region

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.regiondetails.RegionDetailsViewModel
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.region.details.RegionDetailsFragment
import com.zalririx.androidkit.signup.StartupActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import stubs.settle

/** Job 11: the region list shows the stand-in's communities; choosing one shows its details. */
@RunWith(RobolectricTestRunner::class)
class RegionScreensTest {
    // Started before the app is created: the app's start builds its SDK on the address.
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun start() {
            // The stub's own apiBaseUrl is copied into the property the app reads.
            backend = BackendStub.start(0).also { System.setProperty("zalririx.apiBaseUrl", it.apiBaseUrl()) }
        }

        @AfterClass
        @JvmStatic
        fun stop() = backend.stop()
    }

    @Test
    fun regionListOpensDetails() {
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists when setGraph
        // runs next.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // main_nav starts at the travel screen; the region list is its own destination.
        host.navController.setGraph(host.navController.navInflater.inflate(AppR.xml.main_nav).apply { setStartDestination(AppR.id.regionListFragment) }, null)

        // The list loads asynchronously, so this waits for one name. The second name is then
        // checked without waiting, because both arrive with the same load.
        val metro = awaitView(activity.window.decorView) { (it as? TextView)?.text == "Metro Area" }
        assertTrue(findView(activity.window.decorView) { (it as? TextView)?.text == "Valley Region" } != null)
        // Walks up from the label through its parents to the first one with a click listener, the
        // row that handles taps. first throws if no ancestor has one.
        generateSequence(metro) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val details = awaitFragment(host) { it is RegionDetailsFragment } as RegionDetailsFragment
        awaitView(details.requireView()) { (it as? TextView)?.text == "City network" }
        // Reads the view model from the details fragment's own store, where its loaded data lives.
        val viewModel = ViewModelProvider(details)[RegionDetailsViewModel::class.java]
        // The validity label is built from format arguments, and the region's name is the only
        // one.
        assertEquals(listOf("Metro Area"), viewModel.validityLiveData.value!!.validityLabel.arguments)
        // The image is published after the text, so it gets its own wait.
        settle { viewModel.imageLiveData.value != null }
        assertEquals("https://images.example/metro.png", viewModel.imageLiveData.value!!.url)
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 s. It looks only at the host's direct child fragments,
     * which is where navigation puts each destination.
     */
    private fun awaitFragment(host: NavHostFragment, match: (Fragment) -> Boolean): Fragment {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            host.childFragmentManager.fragments.firstOrNull(match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such fragment")
    }

    private fun awaitView(root: View, match: (View) -> Boolean): View {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            findView(root, match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such view")
    }

    /**
     * Pre-order: the view itself is tested before its children, so the outermost match wins. It
     * returns null when nothing in the tree matches.
     */
    private fun findView(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), match) }
        }
}
