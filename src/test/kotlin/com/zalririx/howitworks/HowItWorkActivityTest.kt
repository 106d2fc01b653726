package com.zalririx.howitworks

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zalririx.howitworks.ui.HowItWorkActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithPhone
import stubs.startedFromAppMenu
import stubs.views

/** Job 31: the main screen's app menu opens how it works, which shows its title and a section per step. */
@RunWith(RobolectricTestRunner::class)
class HowItWorkActivityTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    @Test
    fun `the app menu's how it works opens its screen with its three sections`() {
        signInWithPhone(session).getOrThrow()
        val opened = startedFromAppMenu("How it works")
        assertEquals(HowItWorkActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(HowItWorkActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertEquals("How it works", activity.supportActionBar!!.title)
        assertEquals(listOf("Starting a journey", "Stopping a journey", "Ticket inspection"), shown)
    }
}
