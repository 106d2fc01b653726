@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package companions

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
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
import stubs.views

/** Job 24, details: a companion opened from the list, renamed and saved is renamed at the stand-in and in the list; deleted, unless the SDK tracks. */
@RunWith(RobolectricTestRunner::class)
class CompanionDetailsFragmentTest {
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

    private fun <T> await(what: String, read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        list.getChildAt(it).requireViewById<TextView>(R.id.text_companions_list_name).text.toString()
    }

    @Test
    fun `a dog opened from the list, renamed and saved has its new name at the stand-in and in the list`() {
        signInWithGoogle("google-id-token-details")
        val repository = app.graph.companions.companionRepository
        runBlocking { repository.createCompanion(DraftCompanion.Dog("Rex")) }
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        await("Rex in the list") { names(list).takeIf { it == listOf("Rex") } }

        list.getChildAt(0).performClick()
        val name = await("the details") { activity.findViewById<EditText>(R.id.dogNameInput)?.takeIf { it.isShown && it.text.toString() == "Rex" } }
        name.setText("Rex II")
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menu_save))
        await("Rex II at the stand-in") {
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
        assertEquals(1, runBlocking { repository.companions.first() }.getOrThrow().size)
        views(dialog.window!!.decorView).single { it is TextView && it.text.toString() == "Delete" }.performClick()

        await("Velo deleted at the stand-in") { runBlocking { repository.companions.first() }.getOrNull()?.takeIf { it.isEmpty() } }
        await("the empty list") { activity.findViewById<View>(R.id.companionsEmptyList)?.takeIf { it.isShown } }
    }

    @Test
    fun `while the SDK tracks, a saved companion's details are blocked with no delete and it stays at the stand-in`() {
        signInWithGoogle("google-id-token-details-tracking")
        settle(50) { false }
        trackAtCentral()

        val repository = app.graph.companions.companionRepository
        runBlocking { repository.createCompanion(DraftCompanion.Bike("Velo")) }
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
        await("Velo in the list") { names(activity.requireViewById(R.id.companionsList)).takeIf { it == listOf("Velo") } }
        activity.requireViewById<RecyclerView>(R.id.companionsList).getChildAt(0).performClick()

        await("the blocked banner") { activity.findViewById<View>(R.id.cannotEditCompanionBanner)?.takeIf { it.isShown } }
        assertFalse(activity.requireViewById<View>(R.id.deleteCompanionButton).isShown)
        assertEquals(listOf("Velo"), runBlocking { repository.companions.first() }.getOrThrow().map { it.displayName })
    }
}
