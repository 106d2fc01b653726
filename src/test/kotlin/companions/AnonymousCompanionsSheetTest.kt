/*
 * Checks that the one-time companions bottom sheet keeps its choice within the community's limits.
 * The test first gives the current community one-time companions with at most two in all, two
 * adults and one dog. It then opens the sheet through the main activity's nav controller and
 * drives the sheet's view model with plus and minus clicks. After each step it waits for the view
 * model's rows and compares, by title, the count and whether minus and plus are enabled. At the
 * end it checks the traveler types held in the app graph's travel selection.
 */
package companions

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.community.DefaultCommunityConfigProvider
import app.companions.AnonymousCompanionsViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainActivity
import com.zalririx.androidkit.R
import com.zalririx.common.domain.model.OneTimeCompanionConfiguration
import com.zalririx.common.domain.model.OneTimeTravelerType
import com.zalririx.companions.anonymous.ui.AnonymousCompanionsBottomSheet
import com.zalririx.companions.anonymous.ui.model.AnonymousCompanionUiModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** Job 17: the one-time companions sheet, opened on the main screen, keeps the choice within the community's maxima. */
@RunWith(RobolectricTestRunner::class)
class AnonymousCompanionsSheetTest {
    /**
     * One StubSession serves every test in the class: it is created once before them and stopped
     * once after them.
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

    @Test
    fun `companions are added and removed within the maximum of their kind and of the community`() {
        signInWithGoogle("google-id-token-one-time")
        val repository = app.graph.communitiesRepository
        // first() blocks until the flow has emitted the current community once. The community is
        // then copied with a changed config, so all its other fields stay as they were.
        val community = runBlocking { repository.getCurrentCommunityFlow().first() }
        // The test starts from the default config, so only the companions fields below differ from
        // it.
        val config = DefaultCommunityConfigProvider().config
        val adult = OneTimeTravelerType.Adult()
        val dog = OneTimeTravelerType.Dog()
        // maximumCompanions caps the total across kinds. Each OneTimeCompanionConfiguration gives
        // a type and the maximum for that kind: 2 adults and 1 dog. It also gives a title, which
        // is the key the assertions read, and a description that may be null.
        repository.setCurrentCommunity(
            community.copy(
                communityConfig = config.copy(
                    companionsConfiguration = config.companionsConfiguration.copy(
                        usesOneTimeCompanions = true, maximumCompanions = 2,
                        oneTimeCompanions = listOf(
                            OneTimeCompanionConfiguration(adult, 2, "Adult", null),
                            OneTimeCompanionConfiguration(dog, 1, "Dog", "Dogs travel along"),
                        ),
                    ),
                ),
            ),
        )
        // setup() carries the activity through create, start and resume, so the nav host fragment
        // exists before navigation.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
        host.navController.navigate(R.id.toAnonymousCompanions)
        // The sheet is added to the nav host after navigation, not at once, so settle waits until
        // it is among the host's child fragments.
        settle { host.childFragmentManager.fragments.any { it is AnonymousCompanionsBottomSheet } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<AnonymousCompanionsBottomSheet>().single()
        // With the sheet as owner, this reads the view model from the sheet's own store, which is
        // the one its rows come from.
        val viewModel = ViewModelProvider(sheet)[AnonymousCompanionsViewModel::class.java]
        fun rows(): List<AnonymousCompanionUiModel> = viewModel.uiState.value.companions
        // Waits until the predicate holds, then maps each title to a Triple of count, minus
        // enabled and plus enabled. If the rows still fail the predicate, it throws with the label
        // and the last rows seen, rather than returning a wrong map.
        fun awaitRows(what: String, expected: (List<AnonymousCompanionUiModel>) -> Boolean): Map<String, Triple<Int, Boolean, Boolean>> {
            settle { expected(rows()) }
            return rows().takeIf(expected)?.associate { it.title to Triple(it.count, it.minusButtonEnabled, it.plusButtonEnabled) }
                ?: error("no rows with $what; last: ${rows()}")
        }

        // At the start both kinds are at zero: minus is off because nothing can be removed, and
        // plus is on.
        assertEquals(
            mapOf("Adult" to Triple(0, false, true), "Dog" to Triple(0, false, true)),
            awaitRows("the community's kinds") { it.size == 2 },
        )
        viewModel.onPlusClick(adult)
        viewModel.onPlusClick(adult)
        // Two adults fill the community's two places: no more of either kind.
        assertEquals(
            mapOf("Adult" to Triple(2, true, false), "Dog" to Triple(0, false, false)),
            awaitRows("two adults") { it.first().count == 2 },
        )
        // One adult is removed and a dog is added, so the total is 1 + 1 = 2, the community
        // maximum. Plus goes off on both rows, and the dog is also at its own maximum of 1.
        viewModel.onMinusClick(adult)
        viewModel.onPlusClick(dog)
        // One dog is the most of its kind.
        assertEquals(
            mapOf("Adult" to Triple(1, true, false), "Dog" to Triple(1, true, false)),
            awaitRows("an adult and a dog") { it.last().count == 1 },
        )
        // The selection holds one entry per chosen companion, in order. Only one adult is left
        // after the removal.
        assertEquals(listOf(adult, dog), app.graph.travel.travelerTypeHandler.selection.value)
    }
}
