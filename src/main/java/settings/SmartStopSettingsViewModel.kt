package settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.toErrorModel
import app.user.preferences.UserPreferencesRepository
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import permissions.NotificationsPermissionChecker
import usecase.GetSmartStopEnabled

/**
 * Smart stop's setting: read from the user's preferences, switched at the backend. Turning it on
 * needs notifications; without them the screen asks the user to allow them in the system settings.
 */
class SmartStopSettingsViewModel(
    private val getSmartStopEnabled: GetSmartStopEnabled,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val notificationsPermissionChecker: NotificationsPermissionChecker,
) : ViewModel() {

    val mitaVioEnabled = MutableLiveData(false)

    val isLoading = MutableLiveData(false)

    /** The message of the last failure, or null. */
    val errorMessage = MutableLiveData<Int?>(null)

    val showNotificationsPermissionDialog = SingleLiveEvent<Unit>()

    fun isMitaVioEnabled(): Boolean = mitaVioEnabled.value == true

    fun onRefreshStatus() {
        viewModelScope.launch {
            isLoading.value = true
            getSmartStopEnabled()
                .onSuccess { mitaVioEnabled.value = it }
                .onFailure { errorMessage.value = it.toErrorModel().messageResId }
            isLoading.value = false
        }
    }

    fun onMitaVioGroupClick() {
        when {
            isMitaVioEnabled() -> save(false)
            notificationsPermissionChecker.isGranted() -> save(true)
            else -> showNotificationsPermissionDialog.value = Unit
        }
    }

    /** Back from the system settings: smart stop is turned on if notifications are now allowed. */
    fun onReturningFromSettings() {
        if (notificationsPermissionChecker.isGranted()) save(true)
    }

    /** The user kept notifications off: smart stop stays off. */
    fun onOpenSettingsCancelled() {
        mitaVioEnabled.value = false
    }

    /** The system has no notification settings screen: smart stop stays off. */
    fun onLaunchSettingsFail() {
        mitaVioEnabled.value = false
    }

    private fun save(enabled: Boolean) {
        viewModelScope.launch {
            isLoading.value = true
            errorMessage.value = null
            userPreferencesRepository.updateMitaVio(enabled)
                .onSuccess { mitaVioEnabled.value = it.isEnabled }
                .onFailure { errorMessage.value = it.toErrorModel().messageResId }
            isLoading.value = false
        }
    }
}
