/*
 * State holds what the switches show, and saved holds the last settings the backend confirmed.
 * Call setFromRegistration first: it keeps the message sink and loads the settings into both. Each
 * switch change goes through save, which shows the new value at once, sends it, and on failure
 * goes back to saved unless a newer change has replaced it. Errors are logged and posted to the
 * sink if one is set.
 */
package notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import com.zalririx.androidkit.settings.account.notification.model.NotificationSettingsUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger
import repository.NotificationSettingsRepository

/**
 * The account tab's notification section: loads the user's notification settings and saves each
 * switch change; a failure is posted to the screen's messages and the switches go back to what the
 * backend holds.
 */
class NotificationViewModel(private val repository: NotificationSettingsRepository) : ViewModel() {
    private val mutableState = MutableStateFlow(NotificationSettingsUiModel())

    val state: StateFlow<NotificationSettingsUiModel> = mutableState.asStateFlow()

    val navigation: SingleLiveEvent<NotificationNavigation> = SingleLiveEvent()

    /**
     * Null until setFromRegistration runs, so an error before then is only logged.
     */
    private var messages: MutableLiveData<ErrorDisplayModel?>? = null

    /**
     * Set on load and after each successful save. A failed save shows it again.
     */
    private var saved = NotificationSettingsUiModel()

    /** Takes the screen's message sink and loads the settings. */
    fun setFromRegistration(messages: MutableLiveData<ErrorDisplayModel?>) {
        this.messages = messages
        viewModelScope.launch {
            repository.fetchNotificationSettings()
                .onSuccess {
                    saved = NotificationSettingsUiModel.from(it)
                    mutableState.value = saved
                }
                .onFailure(::showError)
        }
    }

    /**
     * Copies from what the screen shows now, so a change made while an earlier save is still
     * running keeps the other switch as the user left it.
     */
    fun onReceiptSwitchChanged(isEnabled: Boolean) = save(state.value.copy(isReceiptEnabled = isEnabled))

    fun onBonusSwitchChanged(isEnabled: Boolean) = save(state.value.copy(isBonusEnabled = isEnabled))

    private fun save(model: NotificationSettingsUiModel) {
        val previous = state.value
        // Setting a switch to the value it already shows sends no request.
        if (model == previous) return
        mutableState.value = model
        viewModelScope.launch {
            // Both flags go in every request, not only the one that changed.
            repository.saveNotificationSettings(notifyBonus = model.isBonusEnabled, sendReceipt = model.isReceiptEnabled)
                .onSuccess { saved = model }
                .onFailure {
                    // For example, the receipt is turned on and then the bonus, and the first save
                    // fails. The state is then the second model, so it stays, and the second
                    // save's outcome decides.
                    if (state.value == model) mutableState.value = saved
                    showError(it)
                }
        }
    }

    private fun showError(error: Throwable) {
        Logger.warn(error, "Notification settings failed")
        messages?.value = ExceptionMapping.toErrorModel(error)
    }
}
