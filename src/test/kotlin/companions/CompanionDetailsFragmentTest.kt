/*
 * Robolectric tests of the companions activity's details screen. Each test signs in with its own
 * token and reaches the details in one of two ways: through the main screen's menu, or by creating
 * a companion through the repository and opening the list entry point. It then acts through views,
 * menu items and dialogs. Results are read back from the repository, from the backend endpoint
 * through callBackend, or from the list's row names. Saves, navigation and dialogs all complete
 * later, so every check goes through await, which runs the main looper between polls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package companions

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.ui.CompanionsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.StubSession
import stubs.callBackend
import stubs.settle
import stubs.trackAtCentral
import stubs.signInWithGoogle
import stubs.startedFromAppMenu
import stubs.views

/**
 * Job 24, details: a companion opened from the list, renamed and saved is renamed at the stand-in and in the list; deleted, unless
 * the SDK tracks. A new person from the main screen's menu: Save stays off without names, and a date of birth picked is saved.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionDetailsFragmentTest {
    /**
     * One StubSession is created before all the tests of the class and stopped after them.
     */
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

    /**
     * Runs up to 300 rounds. Each round idles the main looper so that posted work runs, then
     * returns the first non-null read. Otherwise it sleeps 20 ms, which adds up to about 6 s of
     * sleeping before it throws with the label.
     */
    private fun <T> await(what: String, read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    /**
     * Reads only the row views currently attached to the RecyclerView, in their on-screen order.
     */
    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).requireViewById<TextView>(R.id.text_companions_list_name).text.toString()
    }

    /** The action bar's menu, as the companions screen shows it. */
    private fun actionMenu(activity: CompanionsActivity) = views(activity.window.decorView).filterIsInstance<ActionMenuView>().single().menu

    /**
     * single requires exactly one action-menu item view carrying the save id in the window's view
     * tree.
     */
    private fun saveButton(activity: CompanionsActivity) =
        views(activity.window.decorView).filterIsInstance<ActionMenuItemView>().single { it.itemData.itemId == R.id.menu_save }

    /** Main screen, menu, Travel companions, then the add menu's Person (the menu takes an enabled item only). */
    private fun newPersonFromMainMenu(): CompanionsActivity {
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, startedFromAppMenu("Travel companions")).setup().get()
        // findItem returns null until the add menu is built, which keeps await polling.
        await("the add menu") { actionMenu(activity).findItem(R.id.menu_add_human) }
        // performIdentifierAction returns true only when the item is found and its action is
        // performed.
        assertTrue(actionMenu(activity).performIdentifierAction(R.id.menu_add_human, 0))
        // takeIf(isShown) waits for the form to be on screen, not merely present in the view tree.
        await("the person's form") { activity.findViewById<EditText>(R.id.firstNameInput)?.takeIf { it.isShown } }
        return activity
    }

    @Test
    fun `a new person with empty names cannot be saved`() {
        signInWithGoogle("google-id-token-details-nameless")
        val activity = newPersonFromMainMenu()
        await("Save shown") { saveButton(activity) }

        // Both routes are refused: the visible button is disabled, and the menu declines the save
        // action.
        assertFalse(saveButton(activity).isEnabled)
        assertFalse(actionMenu(activity).performIdentifierAction(R.id.menu_save, 0))
        // The looper is idled so that any work the action might have posted has run before the
        // backend is read. Zero stored companions means nothing was saved.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, callBackend("v1/users/me/companions").asJsonArray.size())
    }

    @Test
    fun `a person's date of birth picked is saved with them at the stand-in and shown again when reopened`() {
        signInWithGoogle("google-id-token-details-birth")
        val activity = newPersonFromMainMenu()
        activity.requireViewById<EditText>(R.id.firstNameInput).setText("Ilse")
        activity.requireViewById<EditText>(R.id.lastNameInput).setText("Wagner")
        val row = activity.requireViewById<TextView>(R.id.dateOfBirthComponent)
        // Both values are compared as one pair: the text is empty and the hint reads "Date of
        // birth".
        assertEquals("" to "Date of birth", row.text.toString() to row.hint.toString())

        row.performClick()
        val picker = await("the date picker") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.takeIf { it.isShowing } }
        // DatePicker months start at zero, so month 3 is April and the row shows 1961-04-12.
        picker.datePicker.updateDate(1961, 3, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the date in its row") { row.text.toString().takeIf { it == "1961-04-12" } }
        // await hands back the button only once it is enabled, so the click cannot land on a
        // disabled Save.
        await("Save on") { saveButton(activity).takeIf { it.isEnabled } }.performClick()

        // singleOrNull stays null while there are zero or several stored companions, so polling
        // continues until exactly one exists.
        val saved = await("Ilse Wagner at the stand-in") { callBackend("v1/users/me/companions").asJsonArray.singleOrNull()?.asJsonObject }
        assertEquals(listOf("Ilse", "Wagner", "1961-04-12"), listOf("firstName", "lastName", "dateOfBirth").map { saved[it].asString })

        // Going back leaves the details for the companions list.
        activity.onBackPressedDispatcher.onBackPressed()
        val list = await("Ilse Wagner in the list") { activity.findViewById<RecyclerView>(R.id.companionsList)?.takeIf { names(it) == listOf("Ilse Wagner") } }
        list.getChildAt(0).performClick()
        val reopened = await("her date of birth") { activity.findViewById<TextView>(R.id.dateOfBirthComponent)?.takeIf { it.isShown && it.text.toString() == "1961-04-12" } }
        reopened.performClick()
        // it != picker skips the first dialog, which may still be the latest one recorded.
        val prefilled = await("the picker again") { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.takeIf { it != picker && it.isShowing } }.datePicker
        // Month 3 again means the zero-based April, so the reopened picker starts at the saved
        // date.
        assertEquals(listOf(1961, 3, 12), listOf(prefilled.year, prefilled.month, prefilled.dayOfMonth))
    }

    @Test
    fun `a dog opened from the list, renamed and saved has its new name at the stand-in and in the list`() {
        signInWithGoogle("google-id-token-details")
        val repository = app.graph.companions.companionRepository
        // The companion is created before the activity starts, so the list has it to load.
        runBlocking { repository.createCompanion(DraftCompanion.Dog("Rex")) }
        // The List entry point opens the activity directly on the companions list.
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        await("Rex in the list") { names(list).takeIf { it == listOf("Rex") } }

        list.getChildAt(0).performClick()
        val name = await("the details") { activity.findViewById<EditText>(R.id.dogNameInput)?.takeIf { it.isShown && it.text.toString() == "Rex" } }
        name.setText("Rex II")
        // Saves by calling onMenuItemSelected with a RoboMenuItem carrying the save id, rather
        // than clicking a view.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_save))
        await("Rex II at the stand-in") {
            // The flow emits a Result; getOrNull turns a failure into null, so await keeps
            // polling.
            runBlocking { repository.companions.first() }.getOrNull()?.singleOrNull()?.displayName?.takeIf { it == "Rex II" }
        }

        activity.onBackPressedDispatcher.onBackPressed()
        await("Rex II in the list") { activity.findViewById<RecyclerView>(R.id.companionsList)?.let(::names)?.takeIf { it == listOf("Rex II") } }
    }

    @Test
    fun `delete on a saved companion's details asks first, then deletes it at the stand-in and goes back to the list`() {
        signInWithGoogle("google-id-token-details-deletion")
        val repository = app.graph.companions.companionRepository
        runBlocking { repository.createCompanion(DraftCompanion.Bike("Velo")) }
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        await("Velo in the list") { names(activity.requireViewById(R.id.companionsList)).takeIf { it == listOf("Velo") } }
        activity.requireViewById<RecyclerView>(R.id.companionsList).getChildAt(0).performClick()

        await("the delete button") { activity.findViewById<View>(R.id.deleteCompanionButton)?.takeIf { it.isShown } }.performClick()
        val dialog = await("the confirmation") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // While the confirmation is showing, the companion is still stored: opening the dialog
        // deletes nothing.
        assertEquals(1, runBlocking { repository.companions.first() }.getOrThrow().size)
        // The dialog's Delete button is located by its text among the views of the dialog window.
        views(dialog.window!!.decorView).single { it is TextView && it.text.toString() == "Delete" }.performClick()

        await("Velo deleted at the stand-in") { runBlocking { repository.companions.first() }.getOrNull()?.takeIf { it.isEmpty() } }
        await("the empty list") { activity.findViewById<View>(R.id.companionsEmptyList)?.takeIf { it.isShown } }
    }

    @Test
    fun `while the SDK tracks, a saved companion's details are blocked with no delete and it stays at the stand-in`() {
        signInWithGoogle("google-id-token-details-tracking")
        // The predicate never holds, so settle only uses up its 50 rounds before tracking starts.
        settle(50) { false }
        trackAtCentral()

        val repository = app.graph.companions.companionRepository
        runBlocking { repository.createCompanion(DraftCompanion.Bike("Velo")) }
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        await("Velo in the list") { names(activity.requireViewById(R.id.companionsList)).takeIf { it == listOf("Velo") } }
        activity.requireViewById<RecyclerView>(R.id.companionsList).getChildAt(0).performClick()

        // In the tracking state the details show the blocked banner.
        await("the blocked banner") { activity.findViewById<View>(R.id.cannotEditCompanionBanner)?.takeIf { it.isShown } }
        assertFalse(activity.requireViewById<View>(R.id.deleteCompanionButton).isShown)
        // The companion is still stored under its name.
        assertEquals(listOf("Velo"), runBlocking { repository.companions.first() }.getOrThrow().map { it.displayName })
    }
}
