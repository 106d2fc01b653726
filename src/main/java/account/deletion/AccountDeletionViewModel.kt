/*
 * Runs an account removal screen through one state flow. It starts on a confirmation page, moves
 * to a loading page when removal begins, and ends on a success or error page that depends on the
 * use case result. The text for every page comes from resources, and isDeactivating() picks either
 * the deactivation strings or the deletion strings. The user's typed confirmation is compared with
 * a resource word, and the outcome is stored only while a start page is showing. After the success
 * page is emitted, the user is logged out.
 */
package account.deletion

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalririx.common.domain.model.NetworkErrorType
import com.zalririx.common.domain.model.NetworkException
import com.zalririx.common.resources.R.string
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType.ERROR_DRAFT_INVOICE
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType.ERROR_FRAUDSTER
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType.ERROR_RECENT_JOURNEY
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType.ERROR_UNKNOWN
import com.zalririx.deleteaccount.ui.model.DeleteAccountErrorType.ERROR_UNSETTLED_INVOICE
import com.zalririx.deleteaccount.ui.model.DeleteAccountUiState
import com.zalririx.deleteaccount.ui.model.ErrorPageUiModel
import com.zalririx.deleteaccount.ui.model.StartPageUiModel
import com.zalririx.deleteaccount.ui.model.SuccessPageUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import session.LogoutUseCase
import usecase.DeactivateAccountUseCase
import usecase.DeleteAccountUseCase
import java.text.Collator

internal class AccountDeletionViewModel(
    private val deleteAccount: DeleteAccountUseCase,
    private val deactivateAccount: DeactivateAccountUseCase,
    private val logout: LogoutUseCase,
    private val resources: Resources,
) : ViewModel() {

    private val confirmationWord: String =
        if (isDeactivating()) resources.getString(string.SettingsAccountDeactivationWordToConfirm)
        else resources.getString(string.SettingsAccountDeletionWordToConfirm)

    private val pageTitle: String =
        if (isDeactivating()) resources.getString(string.SettingsAccountDeactivationPageTitle)
        else resources.getString(string.SettingsAccountDeletionPageTitle)

    /**
     * This must stay below confirmationWord and pageTitle. Kotlin runs property initializers in
     * declaration order, and buildStartPage reads both of them, so moving it higher would make it
     * read fields that are not yet set.
     */
    private val mutableState: MutableStateFlow<DeleteAccountUiState> =
        MutableStateFlow(buildStartPage())

    /**
     * Collectors get a read-only view, and all writes go through mutableState inside this class.
     */
    val state: StateFlow<DeleteAccountUiState> = mutableState

    /**
     * The default is evaluated at each call, so calling with no argument runs deletion. Passing
     * true runs the deactivation use case, but the page texts still follow isDeactivating(), not
     * this flag.
     */
    fun startAccountRemoval(isUserDeactivationEnabled: Boolean = isDeactivating()) {
        // Each call launches its own coroutine in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            if (isUserDeactivationEnabled) {
                runDeactivation()
            } else {
                runDeletion()
            }
        }
    }

    private suspend fun runDeactivation() {
        // Loading is emitted before the suspending use case call, so the UI shows progress while
        // it waits.
        emitLoading()

        // The outcome is handled by chaining onSuccess and onFailure, and exactly one of the two
        // branches runs.
        deactivateAccount.execute()
            .onSuccess { result ->
                Logger.info("Deactivate account result: $result")

                // Success is emitted before logout, so the success page is already in state when
                // the session ends. The result of logout.execute() is not checked.
                emitSuccess()
                logout.execute()
            }
            .onFailure { throwable ->
                Logger.error(throwable, "Deactivate account failure")

                // Only a NetworkException carries an errorType, and any other throwable becomes
                // ERROR_UNKNOWN. For example, a NetworkException with errorType Fraudster maps to
                // ERROR_FRAUDSTER and then to the fraudster description string.
                if (throwable is NetworkException) {
                    emitError(throwable.errorType.toErrorType())
                } else {
                    emitError(ERROR_UNKNOWN)
                }
            }
    }

    /**
     * This follows the same steps as runDeactivation: loading, then the use case call, then
     * success plus logout or an error page. Only the use case and the log messages differ.
     */
    private suspend fun runDeletion() {
        emitLoading()

        deleteAccount.execute()
            .onSuccess { result ->
                Logger.info("Delete account result: $result")

                emitSuccess()
                logout.execute()
            }
            .onFailure { throwable ->
                Logger.error(throwable, "Delete account failure")

                if (throwable is NetworkException) {
                    emitError(throwable.errorType.toErrorType())
                } else {
                    emitError(ERROR_UNKNOWN)
                }
            }
    }

    /**
     * The title and button label come from the active string set, and the description comes from
     * getErrorDescriptionRes. The outer page header stays pageTitle on every page.
     */
    private suspend fun emitError(errorType: DeleteAccountErrorType) {
        val uiModel: ErrorPageUiModel = if (isDeactivating()) {
            ErrorPageUiModel(
                title = resources.getString(string.SettingsAccountDeactivationFailedTitle),
                description = resources.getString(getErrorDescriptionRes(errorType)),
                buttonLabel = resources.getString(string.SettingsAccountDeactivationFailedButtonLabel),
            )
        } else {
            ErrorPageUiModel(
                title = resources.getString(string.SettingsAccountDeletionFailedTitle),
                description = resources.getString(getErrorDescriptionRes(errorType)),
                buttonLabel = resources.getString(string.SettingsAccountDeletionFailedButtonLabel),
            )
        }

        // MutableStateFlow.emit sets value, and a state equal to the current one is conflated.
        // Emitting the same error twice therefore notifies collectors only once.
        mutableState.emit(
            DeleteAccountUiState.ErrorPage(
                title = pageTitle,
                errorPageUiModel = uiModel,
            )
        )
    }

    private suspend fun emitLoading() {
        val loaderTitle: String = if (isDeactivating()) {
            resources.getString(string.SettingsAccountDeactivationSuccessTitle)
        } else {
            resources.getString(string.SettingsAccountDeletionSuccessTitle)
        }

        mutableState.emit(
            DeleteAccountUiState.Loading(
                title = pageTitle,
                loaderTitle = loaderTitle,
            )
        )
    }

    private suspend fun emitSuccess() {
        val uiModel: SuccessPageUiModel = if (isDeactivating()) {
            SuccessPageUiModel(
                title = resources.getString(string.SettingsAccountDeactivationSuccessTitle),
                description = resources.getString(string.SettingsAccountDeactivationSuccessDescription),
                buttonLabel = resources.getString(string.SettingsAccountDeletionSuccessButtonLabel),
            )
        } else {
            SuccessPageUiModel(
                title = resources.getString(string.SettingsAccountDeletionSuccessTitle),
                description = resources.getString(string.SettingsAccountDeletionSuccessDescription),
                buttonLabel = resources.getString(string.SettingsAccountDeletionSuccessButtonLabel),
            )
        }

        mutableState.emit(
            DeleteAccountUiState.Success(
                title = pageTitle,
                successPageUiModel = uiModel,
            )
        )
    }

    /**
     * The description is a format string that takes confirmationWord as its argument. This makes
     * the word shown to the user the same one that isConfirmationMatch compares against.
     */
    private fun buildStartPage(): DeleteAccountUiState.StartPage {
        val uiModel: StartPageUiModel = if (isDeactivating()) {
            StartPageUiModel(
                title = resources.getString(string.SettingsAccountDeactivationConfirmTitle),
                description = resources.getString(
                    string.SettingsAccountDeactivationConfirmDescription,
                    confirmationWord
                ),
                placeholderText = resources.getString(string.SettingsAccountDeactivationConfirmPlaceholder),
                buttonText = resources.getString(string.SettingsAccountDeactivationButtonLabel),
            )
        } else {
            StartPageUiModel(
                title = resources.getString(string.SettingsAccountDeletionConfirmTitle),
                description = resources.getString(
                    string.SettingsAccountDeletionConfirmDescription,
                    confirmationWord
                ),
                placeholderText = resources.getString(string.SettingsAccountDeletionConfirmPlaceholder),
                buttonText = resources.getString(string.SettingsAccountDeletionButtonLabel),
            )
        }

        return DeleteAccountUiState.StartPage(
            title = pageTitle,
            startPageUiModel = uiModel,
        )
    }

    // Deactivation is switched off, so the deletion texts are always used
    private fun isDeactivating(): Boolean = false

    /**
     * Collator.getInstance() uses the default locale, so the comparison can differ between device
     * languages.
     */
    private fun isConfirmationMatch(confirmationString: String): Boolean {
        val comparator = Collator.getInstance()
        // PRIMARY strength ignores case and accent differences, so for example "É" and "e" compare
        // as equal.
        comparator.strength = Collator.PRIMARY

        // Only the user input is trimmed, so leading or trailing spaces still count as a match.
        return comparator.equals(confirmationString.trim(), confirmationWord)
    }

    /**
     * Both when expressions list all five DeleteAccountErrorType values. A new enum value will
     * fail to compile until a branch is added here for each string set.
     */
    private fun getErrorDescriptionRes(errorType: DeleteAccountErrorType): Int =
        if (isDeactivating()) {
            when (errorType) {
                DeleteAccountErrorType.ERROR_DRAFT_INVOICE -> string.SettingsAccountDeactivationFailedDescriptionDraft
                DeleteAccountErrorType.ERROR_UNSETTLED_INVOICE -> string.SettingsAccountDeactivationFailedDescriptionUnsettled
                DeleteAccountErrorType.ERROR_RECENT_JOURNEY -> string.SettingsAccountDeactivationFailedDescriptionJourney
                DeleteAccountErrorType.ERROR_FRAUDSTER -> string.SettingsAccountDeactivationFailedDescriptionFraudster
                DeleteAccountErrorType.ERROR_UNKNOWN -> string.SettingsAccountDeactivationFailedDescriptionUnexpected
            }
        } else {
            when (errorType) {
                DeleteAccountErrorType.ERROR_DRAFT_INVOICE -> string.SettingsAccountDeletionFailedDescriptionDraft
                DeleteAccountErrorType.ERROR_UNSETTLED_INVOICE -> string.SettingsAccountDeletionFailedDescriptionUnsettled
                DeleteAccountErrorType.ERROR_RECENT_JOURNEY -> string.SettingsAccountDeletionFailedDescriptionJourney
                DeleteAccountErrorType.ERROR_FRAUDSTER -> string.SettingsAccountDeletionFailedDescriptionFraudster
                DeleteAccountErrorType.ERROR_UNKNOWN -> string.SettingsAccountDeletionFailedDescriptionUnexpected
            }
        }

    /**
     * Only four network error types are recognized, and every other NetworkErrorType falls through
     * to ERROR_UNKNOWN. New network error values therefore compile unchanged and show the
     * unexpected-error text.
     */
    private fun NetworkErrorType.toErrorType(): DeleteAccountErrorType =
        when (this) {
            NetworkErrorType.DraftInvoice -> ERROR_DRAFT_INVOICE
            NetworkErrorType.UnsettledInvoice -> ERROR_UNSETTLED_INVOICE
            NetworkErrorType.RecentJourney -> ERROR_RECENT_JOURNEY
            NetworkErrorType.Fraudster -> ERROR_FRAUDSTER
            else -> ERROR_UNKNOWN
        }

    // Retries until the state read at the start of the loop is replaced atomically
    fun onConfirmationChanged(confirmationString: String) {
        // The match is computed once, before the loop, so a retry does not build another Collator.
        val confirmationMatch = isConfirmationMatch(confirmationString)
        var currentState: DeleteAccountUiState
        var newState: DeleteAccountUiState

        // compareAndSet fails if another writer replaced the state between the read and the write.
        // The loop then reads the fresh value and tries again.
        do {
            currentState = mutableState.value
            newState = currentState
            // For any state other than StartPage, newState is the same object as currentState. The
            // swap then succeeds at once and leaves the state unchanged, so input typed during
            // loading, success or error is ignored.
            if (newState is DeleteAccountUiState.StartPage) {
                Logger.info("Updating state with isConfirmationWordValid: $confirmationMatch")

                // copy changes only the validity flag and keeps the title and uiModel, so the
                // start page texts built at construction are preserved.
                newState = newState.copy(isConfirmationWordValid = confirmationMatch)
            }
        } while (!mutableState.compareAndSet(currentState, newState))
    }
}
