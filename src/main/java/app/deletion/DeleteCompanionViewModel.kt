/*
 * Keeps the deletion UI state and whether deletion is allowed, both exposed as StateFlows. The
 * init collector mirrors each SDK state into a cached flow and recomputes canDelete with the
 * predicate. A deletion starts with requestDeletion, which checks the cached SDK state and moves
 * to ConfirmDeletion or to a disabled error. confirmDeletion then sets Pending, runs the deleter,
 * and ends in Done or in an Error whose retry starts again at requestDeletion. resetState and
 * dismiss both return the state to Idle.
 */
package app.deletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companions3.CompanionDeleteDisabledState
import app.companions3.DeletionErrorDisplay
import repository.SdkTrackingRepository
import com.zalririx.common.domain.model.CompanionId
import com.zalririx.common.domain.model.SdkState
import companion.usecases.NotInTrackingStatesPredicate
import companion.usecases.SelectionDeleter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class DeleteCompanionViewModel(
    private val canDeleteCompanion: NotInTrackingStatesPredicate,
    private val deleteCompanion: SelectionDeleter,
    sdkTrackingRepository: SdkTrackingRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<DeletionState>(DeletionState.Idle)
    val state: StateFlow<DeletionState> = mutableState

    private val mutableCanDelete = MutableStateFlow(false)
    val canDelete: StateFlow<Boolean> = mutableCanDelete

    /**
     * Starts as a ready state with a null payload, so a check made before the repository's first
     * emission still has a state to test.
     */
    private val sdkStateFlow = MutableStateFlow<SdkState>(SdkState.SdkStateReady(null))

    init {
        viewModelScope.launch {
            sdkTrackingRepository.sdkState.collect(::onNewSdkState)
        }
    }

    /**
     * Runs for every SDK state the repository emits, keeping the cached state and the canDelete
     * flag in step.
     */
    private fun onNewSdkState(sdkState: SdkState) {
        // On a MutableStateFlow, tryEmit always succeeds and simply replaces the current value.
        sdkStateFlow.tryEmit(sdkState)

        val canDeleteCompanionValue = canDeleteCompanion.isAcceptable(sdkState)
        mutableCanDelete.value = canDeleteCompanionValue
    }

    fun resetState() {
        mutableState.value = DeletionState.Idle
    }

    fun dismiss() {
        mutableState.value = DeletionState.Idle
    }

    fun confirmDeletion(companionId: CompanionId) {
        // Pending is set before the coroutine launches, so observers see it at once rather than
        // after the deleter starts.
        mutableState.value = DeletionState.Pending

        viewModelScope.launch {
            val result = deleteCompanion.deleteSelection(companionId.value)
            if (result.isSuccess) {
                mutableState.value = DeletionState.Done
            } else {
                // The retry goes back through the permission check rather than straight to
                // deletion, so a retry after the SDK state changes can end in the disabled error
                // instead.
                val retryAction = DeletionErrorDisplay.RetryAction {
                    requestDeletion(companionId)
                }
                mutableState.value = DeletionState.Error(DeletionErrorDisplay(retryAction))
            }
        }
    }

    fun requestDeletion(companionId: CompanionId) {
        checkAndRequestDeletion(companionId)
    }

    /**
     * Returns the launched Job. It reads sdkStateFlow at the moment it runs, not the canDelete
     * flow.
     */
    fun checkAndRequestDeletion(companionId: CompanionId) = viewModelScope.launch {
        val canDeleteCompanionValue = canDeleteCompanion.isAcceptable(sdkStateFlow.value)

        if (canDeleteCompanionValue) {
            mutableState.emit(DeletionState.ConfirmDeletion(companionId))
        } else {
            mutableState.emit(DeletionState.Error(CompanionDeleteDisabledState()))
        }
    }
}
