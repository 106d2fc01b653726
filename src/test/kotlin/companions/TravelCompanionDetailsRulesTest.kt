/*
 * Drives the details view model against an in-memory repository object and reads its UI state
 * after each call. State reads go through state(), which first runs the work the view model posted
 * to the main looper, so each call is followed by one read. The repository holds a single saved
 * human companion with id c1, finds only that id and fails every create, which is how the tests
 * reach both the disabled-submit states and the Error state.
 */
package companions

import android.os.Looper
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.details.TravelCompanionDetailsViewModel
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import companion.usecases.DraftCompanionSaver
import companion.usecases.IsDraftCompanionValidUseCase
import companion.usecases.IsEditedCompanionValidUseCase
import companion.usecases.SelectionClearer
import companion.usecases.UpdateCompanionUseCase
import companions.CompanionRepositoryApi
import kotlinx.coroutines.flow.MutableStateFlow
import mappers.DraftCompanionMapper
import mappers.PassHolderMapper
import mappers.TravelCompanionMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The details view model's rules: names must not be blank, and an edit undone returns to the saved companion. */
@RunWith(RobolectricTestRunner::class)
class TravelCompanionDetailsRulesTest {
    private val saved = TravelCompanion.HumanCompanion(CompanionId("c1"), "Anna Muster", "Anna", "Muster", null, emptyList())

    /**
     * createCompanion always returns a failure, so any submit of a new companion ends in Error;
     * updateCompanion answers with its own argument as a success.
     */
    private val repository = object : CompanionRepositoryApi {
        override val companions = MutableStateFlow(Result.success(setOf<TravelCompanion>(saved)))
        override suspend fun deleteCompanion(companionId: String) = Result.success(Unit)
        override suspend fun createCompanion(companion: DraftCompanion) = Result.failure<TravelCompanion>(IllegalStateException())
        override suspend fun updateCompanion(companion: TravelCompanion) = Result.success(companion)
        override suspend fun getCompanion(companionId: String) =
            if (companionId == "c1") Result.success<TravelCompanion>(saved) else Result.failure(NoSuchElementException())
    }

    private val viewModel = TravelCompanionDetailsViewModel(
        DraftCompanionSaver(repository), SelectionClearer(repository), IsDraftCompanionValidUseCase(), IsEditedCompanionValidUseCase(),
        DraftCompanionMapper(), TravelCompanionMapper(), PassHolderMapper(TravelCompanionMapper()), UpdateCompanionUseCase(repository),
    )

    /**
     * Idles Robolectric's main looper first, so whatever the view model posted there has run
     * before the current value is read.
     */
    private fun state(): TravelCompanionUiState {
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.travelCompanionUiState.value
    }

    @Test
    fun `a new person can be saved only with both names, and a failed save shows the error`() {
        // A null id with a type starts creating a new companion, which is why the state is cast to
        // Creating below.
        viewModel.selectCompanionType(null, CompanionType.HUMAN)
        viewModel.onFirstNameChange("Max")
        assertEquals(false, (state() as TravelCompanionUiState.Creating).isSubmitEnabled)
        // A last name of only whitespace counts as missing: with a first name set and two spaces
        // as last name, submit stays disabled.
        viewModel.onLastNameChange("  ")
        assertEquals(false, (state() as TravelCompanionUiState.Creating).isSubmitEnabled)
        viewModel.onLastNameChange("Muster")
        assertEquals(true, (state() as TravelCompanionUiState.Creating).isSubmitEnabled)

        // Submit reaches createCompanion, whose failure turns the state into Error.
        viewModel.submit()
        assertTrue(state() is TravelCompanionUiState.Error)
    }

    @Test
    fun `editing a saved person, then undoing the edit, shows the saved person again, and an unknown one is an error`() {
        // getCompanion finds the id c1, so the state is Data holding the saved companion.
        viewModel.selectCompanionType("c1", CompanionType.HUMAN)
        assertEquals("Anna", (state() as TravelCompanionUiState.Data).travelCompanion.firstName)

        // Clearing the first name gives Editing with submit disabled; setting it back to the saved
        // value makes the edit equal to the saved companion, so the state returns to Data instead
        // of staying Editing.
        viewModel.onFirstNameChange("")
        assertEquals(false, (state() as TravelCompanionUiState.Editing).isSubmitEnabled)
        viewModel.onFirstNameChange("Anna")
        assertTrue(state() is TravelCompanionUiState.Data)

        // getCompanion fails for every id but c1, and that failure shows as Error.
        viewModel.selectCompanionType("nobody", CompanionType.HUMAN)
        assertTrue(state() is TravelCompanionUiState.Error)
    }
}
