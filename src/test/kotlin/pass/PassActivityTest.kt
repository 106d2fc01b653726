/*
 * Opens PassActivity the way the ticket settings do, by calling its start helpers on a bare
 * Activity, then builds the activity from the intent Robolectric recorded as started. The screens
 * are driven by finding views by their text, clicking them and confirming dialogs, with settle
 * waiting out each asynchronous step. Results are read back through a new PassViewModel for the
 * same user, or straight from the StubSession backend through callBackend. StubSession runs for
 * the whole class, and each test signs in with its own id token.
 */
package pass

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.pass.PassViewModel
import app.pass.ui.PassListItem
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CommunityId
import com.zalririx.common.domain.model.Pass
import com.zalririx.common.domain.model.PassHolder
import com.zalririx.common.domain.model.TariffId
import com.zalririx.common.domain.model.UserClassLevel
import com.zalririx.pass.R
import com.zalririx.pass.ui.PassActivity
import com.zalririx.pass.ui.model.PassForm
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.pass.ui.model.PassHolderUiModel
import com.zalririx.pass.ui.model.PassMetaUiModel
import com.zalririx.pass.ui.model.PassUiModel
import com.zalririx.pass.ui.model.TariffUiModel
import kotlinx.coroutines.runBlocking
import mappers.TravelCompanionMapper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.signInWithGoogle
import stubs.texts

/** The pass screen as the ticket settings open it. */
@RunWith(RobolectricTestRunner::class)
class PassActivityTest {
    companion object {
        private lateinit var session: StubSession

        @BeforeClass @JvmStatic
        fun start() {
            session = StubSession()
        }

        @AfterClass @JvmStatic
        fun stop() = session.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<ZalririxApplication>()

    @Test
    fun `opened without a pass form, the pass screen closes`() {
        // The intent carries no pass form extra, so the activity finishes during setup.
        val activity = Robolectric.buildActivity(PassActivity::class.java, Intent(app, PassActivity::class.java)).setup().get()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a Half-Fare card chosen among the community's tariffs is saved at the stand-in and listed`() {
        signInWithGoogle("google-id-token-pass")
        // The signed-in user's details are fetched to build the pass holder that both the pass
        // screen and the later list use.
        val user = PassHolderUiModel.User(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.getOrThrow())
        val ticketTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassActivity.startForCommunity(ticketTab, user, CommunityId("metro"))
        // nextStartedActivity takes the intent that startForCommunity started, and the real
        // PassActivity is then built from it.
        val intent = shadowOf(ticketTab).nextStartedActivity
        val activity = Robolectric.buildActivity(PassActivity::class.java, intent).setup().get()
        val rows = ArrayList<View>()
        // Matching views are collected into rows on every round; the wait ends once one of them is
        // a clickable TextView, the tariff's row.
        settle {
            activity.window.decorView.findViewsWithText(rows, "Half-Fare travelcard", View.FIND_VIEWS_WITH_TEXT)
            rows.any { it is TextView && it.isClickable }
        }

        // Choosing the tariff opens a dialog, and its positive button leads on to the half-fare
        // pass fragment.
        rows.first { it.isClickable }.performClick()
        settle { ShadowAlertDialog.getLatestAlertDialog() != null }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val navController = activity.navController
        settle { navController.currentDestination?.id == R.id.halfFarePassFragment }
        assertEquals(R.id.halfFarePassFragment, navController.currentDestination?.id)

        // A new PassViewModel built from the graph's repositories lists the passes for the same
        // user; exactly one must be there, with the chosen tariff's id.
        val list = PassViewModel(app.graph.main.journeyStore, app.graph.communitiesRepository, app.graph.companions.tariffRepository).apply { selectUser(user) }
        settle { list.passesListState.value.isNotEmpty() }
        val pass = list.passesListState.value.single().pass as PassUiModel.TariffPass
        assertEquals("tf-metro-halffare", pass.tariffId)
    }

    @Test
    fun `a saved pass deleted in the pass editor is gone at the stand-in`() {
        signInWithGoogle("google-id-token-pass-editor")
        val user = PassHolderUiModel.User(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.getOrThrow())
        // The pass is saved through the repository first, so the editor opens on an existing pass
        // that has an id to delete.
        val saved = runBlocking {
            app.graph.companions.passRepository.savePass(
                Pass.HalfFarePass(null, TariffId("tf-metro-halffare"), UserClassLevel.SECOND, null, null), PassHolder.User,
            )
        }.getOrThrow()
        // currentPass carries the saved pass's id and tariff id, which the delete works on.
        val form = PassForm(user, TariffUiModel(saved.tariffId.value, "Half-Fare", emptyList()), null)
            .apply { currentPass = PassUiModel.TariffPass(saved.id!!.value, saved.tariffId.value, null) }
        val ticketTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassActivity.start(ticketTab, form)
        // Android hands the started activity its intent through a parcel.
        val parcel = Parcel.obtain().apply { shadowOf(ticketTab).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        val activity = Robolectric.buildActivity(PassActivity::class.java, Intent.CREATOR.createFromParcel(parcel)).setup().get()
        // A form with a current pass opens straight on the pass fragment.
        assertEquals(R.id.passFragment, activity.navController.currentDestination?.id)

        val delete = ArrayList<View>()
        activity.window.decorView.findViewsWithText(delete, "Delete pass", View.FIND_VIEWS_WITH_TEXT)
        // single() fails unless exactly one delete control is found; the positive button of its
        // confirmation dialog carries out the delete, after which the activity finishes.
        delete.single().performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)

        val list = PassViewModel(app.graph.main.journeyStore, app.graph.communitiesRepository, app.graph.companions.tariffRepository).apply { selectUser(user) }
        // The wait is on addButtonState instead of the list, because the list is expected to stay
        // empty.
        settle { list.addButtonState.value }
        assertEquals(emptyList<PassListItem>(), list.passesListState.value)
    }

    @Test
    fun `a zone pass on the zones chosen in the pass editor is saved at the stand-in`() {
        signInWithGoogle("google-id-token-pass-zones")
        val user = PassHolderUiModel.User(runBlocking { app.graph.main.userDetailsRepository.getUserDetails() }.getOrThrow())
        val ticketTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassActivity.startForCommunity(ticketTab, user, CommunityId("metro"))
        val activity = Robolectric.buildActivity(PassActivity::class.java, shadowOf(ticketTab).nextStartedActivity).setup().get()
        // Returns the first matching view that is shown and clickable, so copies of the same text
        // that are hidden or not clickable are skipped.
        fun view(text: String): View? {
            val found = ArrayList<View>()
            activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            return found.firstOrNull { it.isShown && it.isClickable }
        }
        // Waits for such a view, then looks it up again to click it; error() names the text if it
        // is gone by then.
        fun tap(text: String) {
            settle { view(text) != null }
            (view(text) ?: error("no $text")).performClick()
        }

        tap("Metro zone pass")
        tap("Select zones")
        // The zone must show as a CheckBox, that is on the zone selection screen, before it is
        // ticked.
        settle { view("Zone 111") is CheckBox }
        tap("Zone 111")
        tap("Done")
        // Done must lead back to the pass fragment, which then shows the chosen zone and offers
        // Save.
        settle { activity.navController.currentDestination?.id == R.id.passFragment && view("Save") != null }
        assertTrue(texts(activity.window.decorView).contains("Zone 111"))
        tap("Save")
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)

        val list = PassViewModel(app.graph.main.journeyStore, app.graph.communitiesRepository, app.graph.companions.tariffRepository).apply { selectUser(user) }
        settle { list.passesListState.value.isNotEmpty() }
        assertEquals("tf-metro-zones", (list.passesListState.value.single().pass as PassUiModel.TariffPass).tariffId)
    }

    @Test
    fun `a companion's SwissPass is linked by its card number and stored at the stand-in`() {
        signInWithGoogle("google-id-token-swisspass-number")
        // The community is saved before the companion is created; if either fails, getOrThrow ends
        // the test.
        val companion = runBlocking {
            app.graph.main.userDetailsRepository.saveCommunity(CommunityId("metro")).getOrThrow()
            app.graph.companions.companionRepository.createCompanion(DraftCompanion.Human("Anna", "Muster", null)).getOrThrow()
        }
        val holder = PassHolderUiModel.Companion(TravelCompanionMapper().map(companion))
        // The form names the companion as holder and preselects the card-number pass kind, so the
        // screen opens on its number field.
        val form = PassForm(holder, TariffUiModel("tf-swisspass", "SwissPass", listOf(PassMetaUiModel.SwissPass)), PassMetaUiModel.SwissPass)
        val ticketTab = Robolectric.buildActivity(Activity::class.java).setup().get()
        PassActivity.start(ticketTab, form)
        val activity = Robolectric.buildActivity(PassActivity::class.java, shadowOf(ticketTab).nextStartedActivity).setup().get()
        val input = activity.findViewById<EditText>(R.id.swissPassNumber)!!
        settle { input.isShown && input.isEnabled }

        input.setText("123-456-789-0")
        // The condition is never true, which lets settle run all five rounds before the done
        // action comes.
        settle(rounds = 5) { false }
        // The done action on the field submits the number.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val passes = "v1/users/me/companions/${companion.id.value}/passes"
        // The pass must show up under the companion's passes path with the entered number, while
        // the user's own passes stay empty.
        settle { callBackend(passes).asJsonArray.size() == 1 }
        assertTrue(callBackend(passes).toString(), callBackend(passes).toString().contains("123-456-789-0"))
        assertEquals(0, callBackend("v1/users/me/passes").asJsonArray.size())
    }
}
