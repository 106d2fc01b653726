/*
 * Holds both acceptance checkboxes in one state flow, derives whether both are ticked, and sends a
 * title tap as a one-shot navigation. Confirming reaches the backend only when both flags are set:
 * it reads the pending documents, then acknowledges them by type and version. Failures are shown
 * through the target passed to setLegalDocuments.
 */
package app.legaldocument

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.data.model.LegalDocumentRequest
import com.zalririx.legaldocument.data.remote.UserLegalApiClient
import com.zalririx.legaldocument.ui.model.LegalDocumentsAcceptanceUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import legal.LegalDocumentNavigation
import livedata.SingleLiveEvent
import logging.Logger

/**
 * The registration's legal documents: both must be accepted; a tap on the text opens the terms. Confirming
 * acknowledges the documents pending for the user at the backend.
 */
class LegalDocumentViewModel internal constructor(private val userLegalApiClient: UserLegalApiClient) : ViewModel() {
    /**
     * Where a failure's error goes; until setLegalDocuments is called it stays null, and a failure
     * is then only logged.
     */
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    private val mutableState = MutableStateFlow(LegalDocumentsAcceptanceUiModel())
    val state: StateFlow<LegalDocumentsAcceptanceUiModel> = mutableState

    /**
     * True only while both flags are set; as LiveData it follows the state flow only while it is
     * observed.
     */
    val legalDocumentsAccepted: LiveData<Boolean> = mutableState.asLiveData().map { it.isGtcAccepted && it.isWrwAccepted }

    val navigation: SingleLiveEvent<LegalDocumentNavigation> = SingleLiveEvent()

    fun setLegalDocuments(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
    }

    fun onGtcCheckedChanged(isChecked: Boolean) {
        mutableState.value = mutableState.value.copy(isGtcAccepted = isChecked)
    }

    fun onWrwCheckedChanged(isChecked: Boolean) {
        mutableState.value = mutableState.value.copy(isWrwAccepted = isChecked)
    }

    fun onTitleClicked() {
        // The title always opens the GTC document.
        navigation.value = LegalDocumentNavigation.NavigateToWebView(LegalDocumentType.GTC)
    }

    /**
     * Acknowledges the user's pending documents in their versions once both are accepted, then tells [onConfirmed]
     * whether the acceptance holds; a failure shows its error.
     */
    fun confirmAcceptance(onConfirmed: (Boolean) -> Unit) {
        val state = mutableState.value
        // Either box unticked ends here with false, and no backend call is made.
        if (!state.isGtcAccepted || !state.isWrwAccepted) return onConfirmed(false)
        viewModelScope.launch {
            runCatching {
                // Two calls in order: the pending list is fetched first, then each entry is
                // acknowledged with its type and version.
                userLegalApiClient.updateAcknowledgedDocuments(
                    userLegalApiClient.getPendingDocuments().map { LegalDocumentRequest(it.type, it.version) },
                )
            }
                .onSuccess { onConfirmed(true) }
                .onFailure {
                    // On failure onConfirmed is not called; the error is logged and mapped for
                    // display.
                    Logger.warn(it, "Accepting the legal documents failed")
                    messages?.value = ExceptionMapping.toErrorModel(it)
                }
        }
    }
}
