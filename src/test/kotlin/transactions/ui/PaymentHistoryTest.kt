package transactions.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.R
import com.zalririx.androidkit.history.HistoryActivity
import com.zalririx.androidkit.history.HistoryFragment
import com.zalririx.common.domain.model.CommunityId
import android.widget.ImageButton
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import stubs.StubSession
import stubs.callBackend
import stubs.makeJourney
import stubs.settle
import stubs.signInWithGoogle
import stubs.startedFromAppMenu
import stubs.views
import stubs.texts

/** Jobs 20 and 21: the history's journeys and payments tabs list the signed-in user's journeys and transactions from the stand-in; a transaction opens its detail. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass
        @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass
        @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    private fun signIn() {
        signInWithGoogle("google-id-token-payments")
    }

    /** Signs in and makes a journey at the stand-in, [toHarbour] or ending where it began; returns its transaction. */
    private fun journeyTransaction(toHarbour: Boolean = false): JsonObject {
        signIn()
        makeJourney(toHarbour)
        return callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
    }

    /** Opens the history from the app menu on its [tab] and waits until it [shows] what is wanted. */
    private fun openHistory(tab: String, shows: (List<String>) -> Boolean): HistoryActivity =
        Robolectric.buildActivity(HistoryActivity::class.java, startedFromAppMenu("History")).setup().get().also { showTab(it, tab, shows) }

    private fun showTab(activity: HistoryActivity, tab: String, shows: (List<String>) -> Boolean) {
        settle { find(activity.window.decorView, tab) != null }
        (find(activity.window.decorView, tab)!!.parent as View).performClick()
        settle { shows(texts(activity.window.decorView)) }
    }

    /** Taps the row that shows [text] in the history's list. */
    private fun tapRow(activity: HistoryActivity, text: String) {
        var row: View = find(activity.window.decorView, text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** An amount of the stand-in (ten-thousandths of the currency's unit) as the history writes it. */
    private fun chf(amount: Int) = "CHF ${BigDecimal(amount).movePointLeft(4).setScale(2).toPlainString()}"

    @Test
    fun `a journey's transaction shows in the payments tab`() {
        val transactionId = journeyTransaction()["id"].asString

        val activity = openHistory("Payments") { transactionId in it }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Payments" in shown && transactionId in shown && "Paid" in shown)
    }

    /** Job 21: the payments tab's row opens the transaction's detail, with its journey, total and reference. */
    @Test
    fun `a transaction from the payments tab opens its detail`() {
        val transaction = journeyTransaction()
        val journey = transaction["items"].asJsonArray[0].asJsonObject
        val journeyName = "${journey["start"].asJsonObject["stationName"].asString} – ${journey["end"].asJsonObject["stationName"].asString}"

        val activity = openHistory("Payments") { transaction["id"].asString in it }
        tapRow(activity, transaction["id"].asString)
        val reference = "Reference number: ${transaction["externalId"].asString}"
        settle { reference in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), journeyName in shown && "Total" in shown && reference in shown && "Paid" in shown)
    }

    /** Job 20: the journeys tab, where the history opens, lists the journey by its day with its stations and price. */
    @Test
    fun `a journey shows in the journeys tab`() {
        // A journey that went nowhere has no legs: the SDK leaves such journeys out of the history.
        val journey = journeyTransaction(toHarbour = true)["items"].asJsonArray[0].asJsonObject
        val from = journey["start"].asJsonObject["stationName"].asString
        val to = journey["end"].asJsonObject["stationName"].asString

        val activity = openHistory("Journeys") { shown -> shown.any { it.endsWith(to) } }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.endsWith(" $from") } && shown.any { it.endsWith(" $to") })
    }

    /** Job 21: a journey tapped in the journeys tab opens its details, with the stations where it began and ended. */
    @Test
    fun `a journey from the journeys tab opens its details`() {
        val journey = journeyTransaction(toHarbour = true)["items"].asJsonArray[0].asJsonObject
        val from = journey["start"].asJsonObject["stationName"].asString
        val to = journey["end"].asJsonObject["stationName"].asString

        val activity = openHistory("Journeys") { shown -> shown.any { it.endsWith(to) } }
        var row: View = findBy(activity.window.decorView) { it.endsWith(to) }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settle { texts(activity.window.decorView).containsAll(listOf(from, to)) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), from in shown && to in shown)
    }

    /** Job 20: scrolled to the end of the payments tab's first page of 20, the list goes on with the next page. */
    @Test
    fun `scrolling to the end of the payments tab brings the next page`() {
        val oldest = journeyTransaction()["id"].asString
        repeat(20) { makeJourney(toHarbour = false) }
        val newest = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject["id"].asString

        val activity = openHistory("Payments") { newest in it }
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is TransactionListAdapter }
        settle { list.scrollToPosition(list.adapter!!.itemCount - 1); oldest in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), oldest in texts(activity.window.decorView))
    }

    /** A next page of the payments tab that cannot load, the stand-in gone, leaves the list's footer row without a turning spinner. */
    @Test
    fun `a payments page that fails to load leaves no spinner in the list's footer`() {
        signIn()
        repeat(21) { makeJourney(toHarbour = false) }
        val newest = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject["id"].asString

        val activity = openHistory("Payments") { newest in it }
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is TransactionListAdapter }
        val port = session.stub.port()
        session.stop()
        try {
            // The footer row's spinner, once the footer row is the list's last row.
            val spinner = { list.getChildAt(list.childCount - 1)?.findViewById<View>(R.id.progressBar) }
            settle { list.scrollToPosition(list.adapter!!.itemCount - 1); spinner()?.isShown == false }
            assertTrue("${spinner()}", spinner() != null && !spinner()!!.isShown)
        } finally {
            // The apps of later tests reach the class's stand-in again at the same address.
            session = StubSession(stub = BackendStub.start(port))
        }
    }

    private fun find(view: View, text: String): View? = findBy(view) { it == text }

    private fun findBy(view: View, matches: (String) -> Boolean): View? = when (view) {
        is TextView -> view.takeIf { matches(it.text.toString()) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findBy(view.getChildAt(it), matches) }
        else -> null
    }

    /** Job 20: the payments and credit tabs show the stand-in's amounts as the journeys tab shows the journey's price. */
    @Test
    fun `the payments and credit tabs show the stand-in's amounts as the journeys tab does`() {
        signInWithGoogle("google-id-token-amounts")
        runBlocking { app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow() }
        makeJourney()
        callBackend("v2/users/me/promoCodeEntries", """{"promoCode": "WELCOME5"}""")
        val paid = chf(callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject["amount"].asInt)

        val activity = openHistory("Journeys") { paid.removePrefix("CHF ") in it }
        val journeys = texts(activity.window.decorView)
        showTab(activity, "Payments") { paid in it }
        val payments = texts(activity.window.decorView)
        showTab(activity, "Credit") { "Voucher added" in it }
        val credit = texts(activity.window.decorView)
        assertTrue("$journeys $payments $credit", paid.removePrefix("CHF ") in journeys && paid in payments && "CHF 5.00" in credit)
    }

    /** Job 21: a transaction paid partly by the user's voucher opens its detail with the voucher row and the amount left to pay. */
    @Test
    fun `a transaction paid partly by a voucher opens its detail with the voucher row and total`() {
        signInWithGoogle("google-id-token-voucher")
        callBackend("v2/users/me/promoCodeEntries", """{"promoCode": "WELCOME5"}""")
        makeJourney()
        makeJourney()
        val transaction = callBackend("v2/users/me/transactions").asJsonArray[0].asJsonObject
        val voucher = transaction["items"].asJsonArray[1].asJsonObject

        val activity = openHistory("Payments") { transaction["id"].asString in it }
        tapRow(activity, transaction["id"].asString)
        settle { "Deductions" in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), voucher["campaignName"].asString in shown && chf(voucher["amount"].asInt) in shown)
        assertTrue(shown.toString(), transaction["amount"].asInt > 0 && chf(transaction["amount"].asInt) in shown)
    }

    /** Job 21: the toolbar's up button goes back from a transaction's detail to the history's tabs. */
    @Test
    fun `up from a transaction's detail returns to the tabs`() {
        val transaction = journeyTransaction()
        val activity = openHistory("Payments") { transaction["id"].asString in it }
        tapRow(activity, transaction["id"].asString)
        val host = activity.supportFragmentManager.findFragmentById(com.zalririx.common.R.id.nav_host)!!.childFragmentManager
        settle { host.primaryNavigationFragment !is HistoryFragment }

        views(activity.toolbar).first { it is ImageButton }.performClick()
        settle { host.primaryNavigationFragment is HistoryFragment }
        assertTrue(host.primaryNavigationFragment is HistoryFragment && !activity.isFinishing)
    }
}
