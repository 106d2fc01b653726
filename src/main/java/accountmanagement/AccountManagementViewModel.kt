/*
 * Builds the account management section's UI state from the AccountManagement options and handles
 * sign-out and consent revocation. init must run before accountManagement holds a value.
 * navigation and failure are single-shot events. Revoking consent calls the user API in
 * viewModelScope, reuses onSignOut on success, and logs and reports through failure otherwise.
 */
package accountmanagement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorDisplayModel
import app.errors2.ExceptionMapping
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.androidkit.settings.account.management.model.AccountManagement
import com.zalririx.androidkit.settings.account.management.model.AccountManagementUiModel
import com.zalririx.common.data.port.UserApiClient
import com.zalririx.common.model.SectionHeaderTextData
import com.zalririx.common.ui.model.Visibility
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import logging.Logger

/** The account management section: sign out, revoke the consent declaration, delete the account, login methods. */
class AccountManagementViewModel(
    private val sdkHolder: ZalririxSdkHolder,
    private val userApiClient: UserApiClient,
    private val options: AccountManagement = AccountManagement(),
) : ViewModel() {
    /**
     * Set to NoNavigation after each sign-out, including the one that follows a successful consent
     * revocation.
     */
    val navigation: SingleLiveEvent<AccountManagementNavigation> = SingleLiveEvent()

    /**
     * Only this class writes the state; observers get the read-only accountManagement.
     */
    private val mutableAccountManagement = MutableLiveData<AccountManagementUiModel>()
    val accountManagement: LiveData<AccountManagementUiModel> = mutableAccountManagement

    val failure: SingleLiveEvent<ErrorDisplayModel> = SingleLiveEvent()

    fun init() {
        // The section header text is empty. Each flag is copied from options, and revoke consent
        // is shown as VISIBLE or hidden as GONE.
        mutableAccountManagement.value = AccountManagementUiModel(
            sectionHeader = SectionHeaderTextData(text = ""),
            revokeConsentVisibility = if (options.canRevokeConsentDeclaration) Visibility.VISIBLE else Visibility.GONE,
            isDeleteEnabled = options.canRequestDeleteAccount,
            isSignOutEnabled = options.canSignOut,
            isLoginMethodsVisible = options.canManageLoginMethods,
        )
    }

    /** Signs the user out of the SDK and starts the app anew. */
    fun onSignOut() {
        // The SDK is reset before navigation is set.
        sdkHolder.logoutAndReset()
        navigation.value = AccountManagementNavigation.NoNavigation
    }

    /** Withdraws the consent declaration (the account is blocked at the user's request), then signs out. */
    fun onRevokeConsent() {
        // Runs in viewModelScope, so the call is cancelled when the view model is cleared, and the
        // callbacks run on the main thread where LiveData values may be set.
        viewModelScope.launch {
            // Any exception thrown by blockUser goes to onFailure instead of crashing the
            // coroutine.
            runCatching { userApiClient.blockUser() }
                .onSuccess { onSignOut() }
                .onFailure {
                    Logger.warn(it, "Revoking consent failed")
                    // The throwable is mapped to a display model and shown once through failure;
                    // the user stays signed in.
                    failure.value = ExceptionMapping.toErrorModel(it)
                }
        }
    }
}
