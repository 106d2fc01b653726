/*
 * Checks promotion details in two tests that share one session. The first test joins WELCOME5
 * through the backend client, opens the promotions activity and clicks that promotion's row. On
 * the details screen it checks the title, the loaded description page and the leave button, then
 * leaves and checks that the promotion is gone at the backend. The second test drives
 * PromotionDetailsViewModel instances without a screen. One confirms the terms of the STUDENT code
 * and must end verified. Another loads cp-welcome and must end in an error with no leave button.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.promotion

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.R
import com.zalririx.android.ZalririxApplication
import com.zalririx.android.di.AppGraph
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry
import com.zalririx.common.sdk.domain.model.promotion.PromoCodeRequest
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.promotion.ui.details.PromotionDetailsFragment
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
import promotion.details.PromotionDetailsViewModel
import stubs.StubSession
import stubs.signInWithPhone
import stubs.settle

/** Job 27: a promotion's details, leaving it, and a promo code whose terms are confirmed. */
@RunWith(RobolectricTestRunner::class)
class PromotionDetailsTest {
    companion object {
        /** Started before the app is created, so that the app's SDK and backend reach this stand-in. */
        lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() { session = StubSession() }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    /** The app's graph, its SDK signed in as the session's phone. */
    private fun signedInGraph(): AppGraph {
        // Read before signing in, so the returned graph is the one whose SDK the sign-in acts on.
        val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph
        val signedIn = signInWithPhone(session)
        // The Result's text is the failure message, so a failed sign-in shows why.
        assertTrue("$signedIn", signedIn.isSuccess)
        return graph
    }

    @Test
    fun `a joined promotion opens from the list on its description page, and leaving it leaves it at the backend`() {
        val client = signedInGraph().backend.create(PromotionsApiClient::class.java)
        // Joins the promotion at the backend before the activity opens, so its list has a row for
        // it.
        runBlocking { client.submitPromoCode(PromoCodeRequest("WELCOME5")) }

        val activity = Robolectric.buildActivity(PromotionsActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host) as NavHostFragment
        // The list fragment's root is a LinearLayout; row() below casts each child to TextView, so
        // a child of another kind throws ClassCastException.
        val list = host.childFragmentManager.fragments.single().requireView() as LinearLayout
        fun row() = (0 until list.childCount).map(list::getChildAt).firstOrNull { (it as TextView).text == "Welcome credit" }
        settle { row() != null }
        row()!!.performClick()

        // The details fragment is reached once it is the host's last fragment.
        settle { host.childFragmentManager.fragments.lastOrNull() is PromotionDetailsFragment }
        assertEquals("Promotion", activity.getToolbar().title)
        val details = host.childFragmentManager.fragments.last().requireView() as LinearLayout
        // single() requires exactly one WebView among the details' children.
        val page = (0 until details.childCount).map(details::getChildAt).filterIsInstance<WebView>().single()
        // The leave button is the last child; it is expected to become visible only after the
        // promotion has loaded, hence the wait.
        val leave = details.getChildAt(details.childCount - 1)
        settle { leave.visibility == View.VISIBLE }
        assertEquals("http://localhost/campaigns/welcome", shadowOf(page).lastLoadedUrl)
        assertEquals("Leave promotion", (leave as TextView).text)

        leave.performClick()
        // Leaving navigates back to the promotions list destination.
        settle { host.navController.currentDestination?.id == R.id.promotionsFragment }
        assertEquals(R.id.promotionsFragment, host.navController.currentDestination?.id)
        // The backend's list no longer holds a promotion with id cp-welcome.
        assertTrue(runBlocking { client.getPromotions() }.none { it.id == "cp-welcome" })
    }

    @Test
    fun `a promo code that needs its terms confirmed joins once they are, and an unknown promotion shows the error`() {
        val graph = signedInGraph()
        val client = graph.backend.create(PromotionsApiClient::class.java)
        val entry = runBlocking { client.submitPromoCode(PromoCodeRequest("STUDENT")) }
        // The cast fails unless the STUDENT code's entry asks for confirmation through an HTML
        // page.
        val confirm = entry.confirm as PromoCodeEntry.Confirm.ConfirmHtml

        // Taken from the graph's Hilt view model map and driven directly, with no fragment around
        // it.
        val viewModel = graph.getHiltViewModelMap()[PromotionDetailsViewModel::class.java]!!.get() as PromotionDetailsViewModel
        viewModel.setPromoCodeEntry(entry)
        // Terms are loaded asynchronously after the entry is set.
        settle { viewModel.uiStateFlow.value.promotionTerms != null }
        assertEquals(confirm.url.toString(), viewModel.uiStateFlow.value.promotionLink)
        assertTrue(viewModel.uiStateFlow.value.promotionTerms!!.isTermsCheckBoxEnabled)

        viewModel.submitStoredPromoCode()
        // Also stops on an error, so a refused submit ends the wait early and the assert below
        // prints the state.
        settle { viewModel.uiStateFlow.value.isCodeVerified || viewModel.uiStateFlow.value.errorToDisplay != null }
        assertTrue("${viewModel.uiStateFlow.value}", viewModel.uiStateFlow.value.isCodeVerified)
        // The joined promotion is checked at the backend by its display name.
        assertTrue(runBlocking { client.getPromotions() }.any { it.displayName == "Student discount" })

        val other = graph.getHiltViewModelMap()[PromotionDetailsViewModel::class.java]!!.get() as PromotionDetailsViewModel
        // A second view model loads cp-welcome, which this test has not joined; an error with no
        // leave button is expected.
        other.loadPromotion("cp-welcome")
        settle { other.uiStateFlow.value.errorToDisplay != null }
        assertEquals(null, other.uiStateFlow.value.leavePromotionButtonModel)
        assertTrue(other.uiStateFlow.value.errorToDisplay != null)
    }
}
