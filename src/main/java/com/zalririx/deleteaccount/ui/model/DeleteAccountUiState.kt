package com.zalririx.deleteaccount.ui.model

/** The pages of the account removal screen; [title] is the screen's title on each. */
sealed class DeleteAccountUiState {
    abstract val title: String

    /** Asks the user to type the confirmation word; the button works once it matches. */
    data class StartPage(
        override val title: String,
        val startPageUiModel: StartPageUiModel,
        val isConfirmationWordValid: Boolean = false,
    ) : DeleteAccountUiState()

    data class Loading(override val title: String, val loaderTitle: String) : DeleteAccountUiState()

    data class Success(override val title: String, val successPageUiModel: SuccessPageUiModel) : DeleteAccountUiState()

    data class ErrorPage(override val title: String, val errorPageUiModel: ErrorPageUiModel) : DeleteAccountUiState()
}

data class StartPageUiModel(val title: String, val description: String, val placeholderText: String, val buttonText: String)

data class SuccessPageUiModel(val title: String, val description: String, val buttonLabel: String)

data class ErrorPageUiModel(val title: String, val description: String, val buttonLabel: String)
