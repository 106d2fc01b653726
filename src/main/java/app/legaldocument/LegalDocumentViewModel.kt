package app.legaldocument

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.errors.ErrorDisplayModel
import com.zalririx.common.domain.model.LegalDocumentType
import com.zalririx.legaldocument.ui.model.LegalDocumentsAcceptanceUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import legal.LegalDocumentNavigation
import livedata.SingleLiveEvent

/** The registration's legal documents: both must be accepted; a tap on the text opens the terms. */
class LegalDocumentViewModel : ViewModel() {
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    private val mutableState = MutableStateFlow(LegalDocumentsAcceptanceUiModel())
    val state: StateFlow<LegalDocumentsAcceptanceUiModel> = mutableState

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
        navigation.value = LegalDocumentNavigation.NavigateToWebView(LegalDocumentType.GTC)
    }
}
