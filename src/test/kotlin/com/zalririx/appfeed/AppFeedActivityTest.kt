/*
 * Checks the app feed. After a phone sign-in the repository reports two unread items. The app
 * menu's Updates entry starts AppFeedActivity, its Compose content shows the news and tips items,
 * and clicking news lowers the total to one. Compose content has no views to look up, so
 * composeRoot searches the view tree for a ViewRootForTest and nodes() flattens its semantics
 * tree. settle() retries a lookup while draining the main looper.
 */
package com.zalririx.appfeed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.appfeed.ui.AppFeedActivity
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
import stubs.startedFromAppMenu

/** Job 28: the app feed screen shows the signed-in user's feed items; opening one marks it read at the backend. */
@RunWith(RobolectricTestRunner::class)
class AppFeedActivityTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    /**
     * Makes up to 300 tries, each one idling the main looper and then sleeping 20 ms. That is
     * roughly 6 s plus idle time before it gives up and returns null. The sleep gives work off the
     * main thread time to post its results.
     */
    private fun <T> settle(find: () -> T?): T? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Searches depth-first and returns the first ViewRootForTest it finds, so any later Compose
     * root in the tree is never reached.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Lists nodes in pre-order, each node before its children, so nodes at every depth are
     * included.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    /**
     * The Text property is a list of AnnotatedString. A node without it yields an empty list, so
     * the membership checks below are simply false for that node.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    @Test
    fun `the app menu's feed shows the user's items and opening one lowers the unread count`() {
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        assertTrue(signInWithPhone(session).isSuccess)
        assertEquals(2, runBlocking { graph.appFeedRepository.fetchFeedItemsTotals() }.getOrThrow())

        val opened = startedFromAppMenu("Updates")
        assertEquals(AppFeedActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(AppFeedActivity::class.java, opened).setup().get()
        val root = composeRoot(activity.window.decorView)!!
        val item = settle { nodes(root.semanticsOwner.rootSemanticsNode).firstOrNull { "news" in texts(it) } }!!
        assertTrue(settle { nodes(root.semanticsOwner.rootSemanticsNode).firstOrNull { "tips" in texts(it) } } != null)

        item.config[SemanticsActions.OnClick].action!!.invoke()
        // takeIf makes settle return null until the total is exactly 1. A count still at 2 when
        // the retries run out ends as null and fails this assertion.
        assertEquals(1, settle { runBlocking { graph.appFeedRepository.fetchFeedItemsTotals() }.getOrThrow().takeIf { it == 1 } })
    }
}
