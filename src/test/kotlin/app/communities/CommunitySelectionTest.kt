package app.communities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.communityselection.ui.CommunitySelectionActivity
import com.zalririx.common.domain.model.CommunityId
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone

/** Job 10: the community selection screen, opened as the login opens it, lists the stand-in's communities and saves the chosen one as the user's. */
@RunWith(RobolectricTestRunner::class)
class CommunitySelectionTest {
    companion object {
        /** Started before the app is created, so that the app's SDK reaches this stand-in. */
        private lateinit var session: StubSession

        @JvmStatic
        @BeforeClass
        fun start() {
            session = StubSession()
        }

        @JvmStatic
        @AfterClass
        fun stop() = session.stop()
    }

    @Test
    fun `a chosen community is saved as the user's original community`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        signInWithPhone(session).getOrThrow()

        val intent = Intent(ApplicationProvider.getApplicationContext(), CommunitySelectionActivity::class.java)
            .putExtra("from_registration", true).putExtra("SET_ORIGINAL_COMMUNITY", true)
        val activity = Robolectric.buildActivity(CommunitySelectionActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        awaitView(root) { (it as? TextView)?.text == "Metro Area" }
        val valley = awaitView(root) { (it as? TextView)?.text == "Valley Region" }
        generateSequence(valley) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        activity.findViewById<View>(AppR.id.buttonContinue)!!.performClick()

        repeat(200) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("valley", shadowOf(activity).resultIntent.getStringExtra("key_community_d"))
        val details = runBlocking { graph.main.userDetailsRepository.getUserDetails() }.getOrThrow()
        assertEquals(CommunityId("valley"), details.originalCommunity)
    }

    private fun awaitView(root: View, match: (View) -> Boolean): View {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            findView(root, match)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no such view")
    }

    private fun findView(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findView(group.getChildAt(it), match) }
        }
}
