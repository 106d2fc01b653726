/*
 * Builds the travel screen's companions button view model from the graph's view model map and
 * collects its state into a local variable. It then checks three states in order: hidden in the
 * default community, shown and enabled once the community allows two companions, and a content
 * description that counts a companion chosen in the selection repository.
 */
package companions

import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.community.DefaultCommunityConfigProvider
import app.companions2.CompanionsButtonViewModel
import com.zalririx.android.ZalririxApplication
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.CompanionSelectionItem
import com.zalririx.companions.ui.button.model.CompanionsButtonUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubSession
import stubs.settle
import stubs.signInWithGoogle

/** The travel screen's companions button as the graph builds its view model, signed in at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CompanionsButtonTest {
    /**
     * One StubSession is shared by the class's tests: it is created before them and stopped after
     * them.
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

    private val graph = ApplicationProvider.getApplicationContext<ZalririxApplication>().graph

    @Test
    fun `the button shows only in a community that allows companions, and tells how many are chosen`() {
        signInWithGoogle("google-id-token")
        // The map holds providers, and get() builds the view model. The cast is needed because the
        // map's values are not typed to this class.
        val viewModel = graph.getHiltViewModelMap()[CompanionsButtonViewModel::class.java]!!.get() as CompanionsButtonViewModel
        var state: CompanionsButtonUiState? = null
        // Each emission is stored in state, which awaitState polls.
        viewModel.viewModelScope.launch { viewModel.state.collect { state = it } }
        // Waits until the latest state matches, and otherwise throws with the label and the last
        // state seen.
        fun awaitState(what: String, expected: (CompanionsButtonUiState) -> Boolean): CompanionsButtonUiState {
            settle { state?.let(expected) == true }
            return state?.takeIf(expected) ?: error("no button state with $what; last: $state")
        }

        // The default community allows no companions: the button stays hidden.
        assertEquals(false, awaitState("the sdk state") { it.contentDescription.isNotEmpty() }.isAvailable)

        val repository = graph.communitiesRepository
        val community = runBlocking { repository.getCurrentCommunityFlow().first() }
        val config = DefaultCommunityConfigProvider().config
        // Only maximumCompanions changes, from the default to 2, which is what makes the button
        // available.
        repository.setCurrentCommunity(
            community.copy(communityConfig = config.copy(companionsConfiguration = config.companionsConfiguration.copy(maximumCompanions = 2))),
        )
        awaitState("companions allowed") { it.isAvailable }.let {
            // Available in this community, the button is enabled and counts no chosen companions.
            assertEquals(true to 0, it.isEnabled to it.activeCompanionsCount)
            assertEquals("Select companions for travelling", it.contentDescription)
        }

        // One dog selected straight in the selection repository adds ": 1 companion selected" to
        // the content description.
        graph.companions.selectionRepository.select(CompanionSelectionItem(CompanionId("dog-1"), CompanionType.DOG))
        assertEquals(
            "Select companions for travelling: 1 companion selected",
            awaitState("one companion chosen") { it.activeCompanionsCount == 1 }.contentDescription,
        )
    }
}
