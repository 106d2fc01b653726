/*
 * Drives the companions activity's view models directly while the list is shown, and reads the
 * results from the list rows and the repository. The first test saves and renames a dog, then
 * saves a person through a second details view model. The second test deletes a bike, then
 * confirms the same deletion again to reach the error state and its retry action. Every wait goes
 * through await, which runs the main looper between polls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package companions

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.companions3.DeletionErrorDisplay
import app.deletion.DeleteCompanionViewModel
import app.deletion.DeletionState
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.CompanionsActivity
import com.zalririx.companions.ui.details.TravelCompanionDetailsViewModel
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubSession
import stubs.signInWithGoogle

/** The companions screen as the app opens it, signed in at the stand-in: companions saved on the details show in the list. */
@RunWith(RobolectricTestRunner::class)
class CompanionsActivityTest {
    /**
     * A StubSession is created once before the class's tests and stopped once after them.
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

    private fun signIn(idToken: String = "google-id-token") {
        signInWithGoogle(idToken)
    }

    /**
     * Polls up to 300 times, idling the main looper before each read and sleeping 20 ms after each
     * miss, then throws with the label.
     */
    private fun <T> await(what: String, read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out waiting for $what")
    }

    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).map {
        (list.getChildAt(it).requireViewById<TextView>(R.id.text_companions_list_name)).text.toString()
    }

    /**
     * The List entry point opens the activity straight onto the companions list.
     */
    private fun openList(): CompanionsActivity {
        val intent = Intent(app, CompanionsActivity::class.java).putExtra("companionEntryPoint", CompanionsActivityEntryPoint.List)
        return Robolectric.buildActivity(CompanionsActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a dog saved and renamed on the details shows in the list under its new name, and a person saved beside it`() {
        signIn()
        val activity = openList()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        // Before anything is saved, the empty-list view is the one shown.
        await("the empty list") { activity.requireViewById<android.view.View>(R.id.companionsEmptyList).takeIf { it.visibility == android.view.View.VISIBLE } }

        // The default key gives the view model stored in the activity's store.
        val details = ViewModelProvider(activity)[TravelCompanionDetailsViewModel::class.java]
        details.selectCompanionType(null, CompanionType.DOG)
        details.onDogNameChange("Rex")
        // The cast requires the state to still be Creating. For a dog, a name alone enables
        // submit.
        assertEquals(true, (details.travelCompanionUiState.value as TravelCompanionUiState.Creating).isSubmitEnabled)
        details.submit()
        // A Data state carrying an id shows the dog has been saved.
        await("the saved dog") { (details.travelCompanionUiState.value as? TravelCompanionUiState.Data)?.travelCompanion?.id }
        await("Rex in the list") { names(list).takeIf { it == listOf("Rex") } }

        // The same view model is now in Data, and the list afterwards holds only "Rex II". The
        // rename changed the saved dog rather than adding one.
        details.onDogNameChange("Rex II")
        details.submit()
        await("Rex II in the list") { names(list).takeIf { it == listOf("Rex II") } }

        // A person, from a new details screen: saved at the stand-in under its names and listed beside the dog.
        val person = ViewModelProvider(activity)["person", TravelCompanionDetailsViewModel::class.java]
        // The "person" key gives a second view model in the activity's store, so none of the dog's
        // state carries over.
        person.selectCompanionType(null, CompanionType.HUMAN)
        person.onFirstNameChange("Ada")
        // A first name alone does not enable submit for a person.
        assertEquals(false, (person.travelCompanionUiState.value as TravelCompanionUiState.Creating).isSubmitEnabled)
        person.onLastNameChange("Lovelace")
        person.submit()
        await("the saved person") { (person.travelCompanionUiState.value as? TravelCompanionUiState.Data)?.travelCompanion?.id }
        // A set is compared because the order of the two rows is not checked.
        await("two in the list, the person by its names") { names(list).takeIf { it.toSet() == setOf("Rex II", "Ada Lovelace") } }
        val saved = runBlocking { app.graph.companions.companionRepository.companions.first() }.getOrThrow()
        // The repository holds one person, with the first and last names entered.
        assertEquals(listOf("Ada" to "Lovelace"), saved.filterIsInstance<TravelCompanion.HumanCompanion>().map { it.firstName to it.lastName })
    }

    @Test
    fun `a deleted companion leaves the list, and a failed deletion offers a retry that asks again`() {
        signIn("google-id-token-deletion")
        val activity = openList()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        val details = ViewModelProvider(activity)[TravelCompanionDetailsViewModel::class.java]
        details.selectCompanionType(null, CompanionType.BIKE)
        details.onBikeNameChange("Velo")
        details.submit()
        // The saved id string is wrapped in CompanionId for the deletion calls.
        val id = CompanionId(await("the saved bike") { (details.travelCompanionUiState.value as? TravelCompanionUiState.Data)?.travelCompanion?.id })
        await("Velo in the list") { names(list).takeIf { it == listOf("Velo") } }

        val deletion = ViewModelProvider(activity)[DeleteCompanionViewModel::class.java]
        deletion.requestDeletion(id)
        // requestDeletion only moves the state to ConfirmDeletion for that id; nothing is deleted
        // yet.
        assertEquals(id, await("the confirmation") { deletion.state.value as? DeletionState.ConfirmDeletion }.companionId)
        deletion.confirmDeletion(id)
        await("the deletion") { deletion.state.value as? DeletionState.Done }
        await("the empty list") { activity.requireViewById<android.view.View>(R.id.companionsEmptyList).takeIf { it.visibility == android.view.View.VISIBLE } }

        // Confirming the same id again, after it is gone, leads to an Error state whose report is
        // a DeletionErrorDisplay.
        deletion.confirmDeletion(id)
        val failed = await("the failure") { (deletion.state.value as? DeletionState.Error)?.report as? DeletionErrorDisplay }
        // Running the report's action asks for confirmation again for the same id.
        failed.action.run()
        assertEquals(id, await("the confirmation again") { deletion.state.value as? DeletionState.ConfirmDeletion }.companionId)
    }
}
