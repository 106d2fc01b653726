package com.zalririx.pass.ui.swissPass.model

/** What the SwissPass screen shows: progress, the pass form, the sign-in under way, or its failure. */
sealed class SwissPassUiState {
    data object Loading : SwissPassUiState()
    data object Default : SwissPassUiState()
    data object SbbLoginRequested : SwissPassUiState()
    data object SbbLoginError : SwissPassUiState()
}
