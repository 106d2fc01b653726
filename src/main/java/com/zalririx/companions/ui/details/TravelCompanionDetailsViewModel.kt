/*
 * Drives a screen that either creates a new travel companion (human, bike or dog) or shows and
 * edits an existing one, publishing every screen state through travelCompanionUiState. Create or
 * edit mode depends only on whether savedCompanion is null. Each field callback updates the draft
 * for its type and a copy of the selected companion, and updateUiState then shows Creating or
 * Editing. submit saves the draft or sends the edited companion, and a successful result becomes
 * both the saved and the selected companion, which switches the screen to edit mode. Date picker
 * navigation goes out as a one-shot event through events.
 */
package com.zalririx.companions.ui.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.ISO8601Date
import com.zalririx.common.domain.model.CompanionType
import com.zalririx.companions.domain.model.DraftCompanion
import com.zalririx.companions.domain.model.TravelCompanion
import com.zalririx.companions.ui.details.model.TravelCompanionUiModel
import com.zalririx.companions.ui.details.model.TravelCompanionUiState
import com.zalririx.pass.ui.model.PassHolderUiModel
import app.errors2.toErrorModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import mappers.DraftCompanionMapper
import mappers.PassHolderMapper
import mappers.TravelCompanionMapper
import messages.InfoMessage
import companion.usecases.DraftCompanionSaver
import companion.usecases.IsDraftCompanionValidUseCase
import companion.usecases.IsEditedCompanionValidUseCase
import companion.usecases.SelectionClearer
import companion.usecases.UpdateCompanionUseCase

class TravelCompanionDetailsViewModel(
    private val createCompanionUseCase: DraftCompanionSaver,
    private val getCompanionUseCase: SelectionClearer,
    private val isDraftCompanionValidUseCase: IsDraftCompanionValidUseCase,
    private val isEditedCompanionValidUseCase: IsEditedCompanionValidUseCase,
    private val draftCompanionMapper: DraftCompanionMapper,
    private val travelCompanionMapper: TravelCompanionMapper,
    private val passHolderMapper: PassHolderMapper,
    private val updateCompanionUseCase: UpdateCompanionUseCase
) : ViewModel() {
    /**
     * Read by showEditingBlocked each time a companion is shown. It starts true, so nothing is
     * blocked until false is passed in, and a later change does not alter a state already shown.
     */
    var canDeleteCompanion = true

    /** The deletion model tells here whether the companion may be deleted now. */
    fun onCanDeleteCompanion(canDelete: Boolean) {
        canDeleteCompanion = canDelete
    }

    /**
     * One draft is kept per type, so switching type while creating keeps what was typed for each.
     * For example, typing a bike name, switching to dog and back shows the bike name again.
     */
    private var humanCompanion = DraftCompanion.Human("", "", null)
    private var bikeCompanion = DraftCompanion.Bike("")
    private var dogCompanion = DraftCompanion.Dog("")
    /**
     * Set only by showCreating. It stays null until a type is chosen with no id, so submit in
     * create mode does nothing before that.
     */
    private var draftCompanion: DraftCompanion? = null
    /**
     * The comparison of selectedCompanion, which holds the current edits, with savedCompanion, the
     * last loaded or returned version, decides between the Editing and Data states.
     */
    private var selectedCompanion: TravelCompanion? = null
    private var savedCompanion: TravelCompanion? = null

    val events = SingleLiveEvent<DatePickerNavigation>()

    private val mutableUiState: MutableStateFlow<TravelCompanionUiState> =
        MutableStateFlow(TravelCompanionUiState.Loading)
    val travelCompanionUiState: StateFlow<TravelCompanionUiState> = mutableUiState

    /**
     * The mode check runs inside the coroutine. In edit mode this sends selectedCompanion even
     * when it still equals savedCompanion.
     */
    fun submit() {
        viewModelScope.launch {
            if (isNewCompanion()) draftCompanion?.let { draft ->
                saveDraftCompanion(draft)
            }
            else updateCompanion(selectedCompanion)
        }
    }

    /**
     * This acts only from the Data state. From any other state the call is logged and the state is
     * left unchanged.
     */
    fun createPass(communityId: String) {
        val currentState = mutableUiState.value

        if (currentState is TravelCompanionUiState.Data) {
            emitCreatePass(communityId, currentState.travelCompanion, currentState.passHolder)
        } else {
            Logger.log("Cannot emit Create pass state, current state is incorrect: $currentState")
        }
    }

    /**
     * A null id shows the kept draft for that type at once, with no loading. Otherwise the state
     * shows Loading while the companion is fetched by id, then shows either the companion or an
     * Error.
     */
    fun selectCompanionType(companionId: String?, travelCompanionType: CompanionType) {
        if (companionId == null) {
            val uiModel = when (travelCompanionType) {
                CompanionType.HUMAN -> humanCompanion
                CompanionType.BIKE -> bikeCompanion
                CompanionType.DOG -> dogCompanion
            }
            showCreating(uiModel)
        } else {
            viewModelScope.launch {
                mutableUiState.value = TravelCompanionUiState.Loading
                val result = getCompanionUseCase.clearSelection(companionId)
                result.onSuccess { companion ->
                    showCompanion(companion)
                }
                result.onFailure {
                    emitError(it)
                }
            }
        }
    }

    /**
     * A null input is ignored. The as? cast gives null when the selected companion is of another
     * type or absent, and showEditing then ignores the edit, so only the draft changes.
     */
    fun onBikeNameChange(name: CharSequence?) {
        name?.toString()?.let { newName ->
            bikeCompanion = bikeCompanion.copy(displayName = newName)
            updateUiState(
                draft = bikeCompanion,
                editedCompanion = (selectedCompanion as? TravelCompanion.BikeCompanion)
                    ?.copy(displayName = newName)
            )
        }
    }

    fun onDogNameChange(name: CharSequence?) {
        name?.toString()?.let { newName ->
            dogCompanion = dogCompanion.copy(displayName = newName)
            updateUiState(
                draft = dogCompanion,
                editedCompanion = (selectedCompanion as? TravelCompanion.DogCompanion)
                    ?.copy(displayName = newName)
            )
        }
    }

    fun onFirstNameChange(firstName: CharSequence?) {
        firstName?.toString()?.let { newName ->
            humanCompanion = humanCompanion.copy(firstName = newName)
            updateUiState(
                draft = humanCompanion,
                editedCompanion = (selectedCompanion as? TravelCompanion.HumanCompanion)
                    ?.copy(firstName = newName)
            )
        }
    }

    fun onLastNameChange(lastName: CharSequence?) {
        lastName?.toString()?.let { newName ->
            humanCompanion = humanCompanion.copy(lastName = newName)
            updateUiState(
                draft = humanCompanion,
                editedCompanion = (selectedCompanion as? TravelCompanion.HumanCompanion)
                    ?.copy(lastName = newName)
            )
        }
    }

    /**
     * The date is stored as given. openContactDetails later wraps it in ISO8601Date.
     */
    fun onBirthDateChanged(birthDate: String) {
        humanCompanion = humanCompanion.copy(dateOfBirth = birthDate)
        updateUiState(humanCompanion, (selectedCompanion as? TravelCompanion.HumanCompanion)?.copy(dateOfBirth = birthDate))
    }

    /**
     * This sets Data without touching the selected or saved companion, so the create or edit mode
     * stays the same.
     */
    fun showData(travelCompanion: TravelCompanionUiModel, passHolder: PassHolderUiModel?) {
        mutableUiState.value = TravelCompanionUiState.Data(travelCompanion, passHolder, null)
    }

    /**
     * showCompanion resets selectedCompanion, so this drops unsaved edits. It does nothing while
     * creating.
     */
    fun restoreCompanion() {
        savedCompanion?.let { showCompanion(it) }
    }

    fun openContactDetails() {
        // While creating, the draft's date is used. While editing, the selected human's date is
        // used, and a bike, a dog or no selection passes null to the picker.
        val birthDate = if (isNewCompanion()) {
            humanCompanion.dateOfBirth
        } else {
            (selectedCompanion as? TravelCompanion.HumanCompanion)?.dateOfBirth
        }

        events.value = DatePickerNavigation.ToDatePicker(birthDate?.let { ISO8601Date(it) })
    }

    /**
     * This differs from showCompanion only in attaching an InfoMessage. It is used after a draft
     * is saved, and setting savedCompanion here moves the screen into edit mode.
     */
    private fun showCompanionWithPass(companion: TravelCompanion) {
        savedCompanion = companion
        selectedCompanion = companion
        mutableUiState.value = TravelCompanionUiState.Data(
            travelCompanion = travelCompanionMapper.map(companion),
            passHolder = passHolderMapper.map(companion),
            infoMessage = InfoMessage()
        )
        showEditingBlocked()
    }

    private fun showCompanion(companion: TravelCompanion) {
        savedCompanion = companion
        selectedCompanion = companion
        mutableUiState.value = TravelCompanionUiState.Data(
            travelCompanion = travelCompanionMapper.map(companion),
            passHolder = passHolderMapper.map(companion),
            infoMessage = null
        )
        showEditingBlocked()
    }

    private fun updateUiState(draft: DraftCompanion, editedCompanion: TravelCompanion?) {
        if (isNewCompanion()) showCreating(draft) else showEditing(editedCompanion)
    }

    /**
     * For example, changing a name from "Rex" to "Max" shows Editing. Typing "Rex" again makes the
     * copy equal to savedCompanion, so the plain Data state returns.
     */
    private fun showEditing(updatedCompanion: TravelCompanion?) {
        // A repeat of the same value, or an edit the caller's cast turned into null, is ignored.
        if (selectedCompanion == updatedCompanion) return
        if (updatedCompanion == null) return

        selectedCompanion = updatedCompanion

        if (updatedCompanion != savedCompanion) {
            mutableUiState.value = TravelCompanionUiState.Editing(
                travelCompanion = travelCompanionMapper.map(updatedCompanion),
                isSubmitEnabled = isEditedCompanionValidUseCase(updatedCompanion)
            )
        } else savedCompanion?.let { showCompanion(it) }
    }

    /**
     * The submit button is enabled only while isDraftCompanionValidUseCase accepts the draft.
     */
    private fun showCreating(draftCompanion: DraftCompanion) {
        this.draftCompanion = draftCompanion
        mutableUiState.value = TravelCompanionUiState.Creating(
            isSubmitEnabled = isDraftCompanionValidUseCase(draftCompanion),
            travelCompanion = draftCompanionMapper.map(draftCompanion)
        )
    }

    private suspend fun saveDraftCompanion(draftCompanion: DraftCompanion) {
        // Loading is shown before the save is awaited. A failure replaces it with Error and leaves
        // savedCompanion null, so the screen stays in create mode.
        mutableUiState.emit(TravelCompanionUiState.Loading)
        val result = createCompanionUseCase.saveDraft(draftCompanion)

        result.onSuccess {
            showCompanionWithPass(it)
        }
        result.onFailure { emitError(it) }
    }

    private suspend fun updateCompanion(updatedCompanion: TravelCompanion?) {
        // This guard returns early if no companion was ever selected.
        if (updatedCompanion == null) return

        mutableUiState.emit(TravelCompanionUiState.Loading)
        // On success the returned companion, not the sent copy, becomes the saved version.
        val result = updateCompanionUseCase(updatedCompanion)

        result.onSuccess {
            showCompanion(it)
        }
        result.onFailure { emitError(it) }
    }

    private fun emitError(error: Throwable) {
        mutableUiState.value = TravelCompanionUiState.Error(error.toErrorModel())
    }

    private fun emitCreatePass(
        communityId: String,
        travelCompanion: TravelCompanionUiModel,
        passHolder: PassHolderUiModel?
    ) {
        mutableUiState.value =
            TravelCompanionUiState.CreatePass(
                communityId = communityId,
                travelCompanion = travelCompanion,
                passHolder = passHolder
            )
    }

    private fun isNewCompanion(): Boolean {
        // savedCompanion is set only when a companion is shown and is never cleared here, so once
        // any companion is shown, the screen stays in edit mode.
        return savedCompanion == null
    }

    // Blocks editing of a shown companion when deletion is not allowed
    private fun showEditingBlocked() {
        // This replaces the Data state that its callers have just set, so the screen shows
        // EditingBlocked instead.
        if (!canDeleteCompanion) {
            viewModelScope.launch { mutableUiState.emit(TravelCompanionUiState.EditingBlocked) }
        }
    }
}
