/*
 * Drives the journey details screen through two StateFlows, one for the screen state and one for
 * the formatted check-in date. The journey id is read from saved state when the view model is
 * built. loadJourney fetches the journey and emits Data on success or Error on failure. updateDate
 * works on its own and fills date from whatever journey data the caller passes.
 */
package app.journey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.JourneyHistoryRepository
import com.zalririx.common.domain.model.JourneyData
import com.zalririx.common.domain.model.JourneyId
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.galnetor.ui.model.MelveRaUiState
import logging.Logger
import java.text.DateFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MelveRaDetailsViewModel(
    private val melveRaRepository: JourneyHistoryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This runs during construction. A missing or null journeyId throws IllegalArgumentException,
     * so the view model cannot be created without one.
     */
    private val args = MelveRaDetailsArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Holds an empty string until updateDate is called.
     */
    private val mutableDate = MutableStateFlow("")
    val date = mutableDate.asStateFlow()
    private val mutableUiState: MutableStateFlow<MelveRaUiState> =
        MutableStateFlow(MelveRaUiState.Loading)
    val uiState: StateFlow<MelveRaUiState> = mutableUiState.asStateFlow()

    fun loadJourney() {
        // Wrapped once so the log line and the repository call use the same id.
        val journeyId = JourneyId(args.journeyId)
        Logger.log("Get Journey data for Id:$journeyId")

        viewModelScope.launch {
            // The repository takes the raw string, so the id is unwrapped again here.
            melveRaRepository.getFeedbackQuestion(journeyId.value)
                .onSuccess { journeyData ->
                    Logger.log("Joureny data retrieved: $journeyData")
                    mutableUiState.emit(MelveRaUiState.Data(journeyData))
                }
                .onFailure { e ->
                    Logger.logError(e, "Fetching journey has failed")
                    // The Error state carries only a string resource id. The exception itself is
                    // logged but not shown on screen.
                    mutableUiState.emit(
                        MelveRaUiState.Error(
                            AppResourceIds.string.GenericAPIError
                        )
                    )
                }
        }
    }

    fun updateDate(journeyData: JourneyData) {
        // Uses the short date style of the default locale, so the text changes with the device's
        // locale settings.
        val date = DateFormat.getDateInstance(DateFormat.SHORT).format(journeyData.checkInTimestamp.value)
        mutableDate.value = date
    }
}
