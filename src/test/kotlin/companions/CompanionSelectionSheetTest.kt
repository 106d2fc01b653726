/*
 * Opens the companions activity on the CompanionSelection entry point, using the same nav
 * arguments the travel screen's button passes. Four saved companions are created, and the
 * community allows one of each type and two in all. Row clicks are checked against the selection
 * repository's current selections and the error messages shown. The test covers selecting,
 * refusing a second person, refusing a third companion, and deselecting.
 */
package companions

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.community.DefaultCommunityConfigProvider
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.MainNavGraphDirections
import com.zalririx.common.domain.model.CompanionConfiguration
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.R
import com.zalririx.companions.domain.model.CompanionsActivityEntryPoint
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.ui.CompanionsActivity
import companion.usecases.CurrentSelections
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
import stubs.texts

/** Job 24, selection sheet: opened as the travel screen's companions button opens it, it chooses saved companions within the community's limits. */
@RunWith(RobolectricTestRunner::class)
class CompanionSelectionSheetTest {
    /**
     * One StubSession is shared by the whole class: it is created before its tests and stopped
     * after them.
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
    fun `the sheet lists the saved companions, keeps a choice within the limits for the check-in and refuses one over them`() {
        signInWithGoogle("google-id-token-selection")
        val graph = app.graph
        // Creates two people, a dog and a bike. getOrThrow fails the test at once if any creation
        // fails.
        runBlocking {
            graph.companions.companionRepository.createCompanion(DraftCompanion.Human("Anna", "Muster", null)).getOrThrow()
            graph.companions.companionRepository.createCompanion(DraftCompanion.Human("Bea", "Muster", null)).getOrThrow()
            graph.companions.companionRepository.createCompanion(DraftCompanion.Dog("Rex")).getOrThrow()
            graph.companions.companionRepository.createCompanion(DraftCompanion.Bike("Velo")).getOrThrow()
        }
        // Two companions may travel along: one person, one dog, one bike.
        val communities = graph.communitiesRepository
        val community = runBlocking { communities.getCurrentCommunityFlow().first() }
        val config = DefaultCommunityConfigProvider().config
        // Every CompanionType gets a maximum of 1 of its kind, and maximumCompanions caps the
        // total at 2.
        communities.setCurrentCommunity(
            community.copy(
                communityConfig = config.copy(
                    companionsConfiguration = config.companionsConfiguration.copy(
                        maximumCompanions = 2,
                        companions = CompanionType.values().map { CompanionConfiguration(it, 1, false) },
                    ),
                ),
            ),
        )

        // The arguments come from the same nav direction the app uses, so the activity reads its
        // entry point as in real use.
        val arguments = MainNavGraphDirections.actionToCompanions(CompanionsActivityEntryPoint.CompanionSelection).arguments
        val activity = Robolectric.buildActivity(CompanionsActivity::class.java, Intent(app, CompanionsActivity::class.java).putExtras(arguments))
            .setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.companionsList)
        // The row helpers work on the attached children, matching a row by its first text.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun row(name: String) = rows().single { texts(it).firstOrNull() == name }
        // Maps the selection repository's current selections to their types, in order.
        fun chosen() = CurrentSelections(graph.companions.selectionRepository).getSelections().map { it.type }
        fun shown(message: String) = message in texts(activity.window.decorView)

        // Five rows: the "Saved companions" header plus the four companions.
        settle { rows().size == 5 }
        fun shownRows() = rows().map { texts(it).first() }
        assertEquals("Saved companions", shownRows().first())
        // The names are sorted because the order of the four companions under the header is not
        // checked.
        assertEquals(listOf("Anna Muster", "Bea Muster", "Rex", "Velo"), shownRows().drop(1).sorted())

        // A chosen companion is kept for the check-in and shows first, above the others.
        row("Anna Muster").performClick()
        // Waits for both the repository and the row's selected state, since they update
        // separately.
        settle { chosen() == listOf(CompanionType.HUMAN) && row("Anna Muster").isSelected }
        assertEquals(listOf(CompanionType.HUMAN), chosen())
        // The chosen row moves above the header.
        assertEquals(listOf("Anna Muster", "Saved companions"), shownRows().take(2))
        assertEquals(true, row("Anna Muster").isSelected)

        // A second person is refused: HUMAN is already at its maximum of 1, so the people message
        // shows and the selection keeps only Anna.
        row("Bea Muster").performClick()
        val morePeople = activity.getString(com.zalririx.android.R.string.CompanionsSelectionSheetErrorMaxPeopleReached)
        settle { shown(morePeople) }
        assertEquals(true to listOf(CompanionType.HUMAN), shown(morePeople) to chosen())

        // The dog kind is free and the total goes from 1 to 2, so Rex is added.
        row("Rex").performClick()
        settle { chosen().size == 2 }
        assertEquals(listOf(CompanionType.HUMAN, CompanionType.DOG), chosen())

        // The bike kind is free, but the total of 2 equals maximumCompanions, so Velo is refused
        // with the companions message.
        row("Velo").performClick()
        val moreCompanions = activity.getString(com.zalririx.android.R.string.CompanionsSelectionSheetErrorMaxCompanionsReached)
        settle { shown(moreCompanions) }
        assertEquals(true to listOf(CompanionType.HUMAN, CompanionType.DOG), shown(moreCompanions) to chosen())

        // Clicking a chosen row removes it, leaving only the dog.
        row("Anna Muster").performClick()
        settle { chosen() == listOf(CompanionType.DOG) }
        assertEquals(listOf(CompanionType.DOG), chosen())
    }
}
