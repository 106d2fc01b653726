/*
 * Screen state is Loading, Error or Data, and only Data carries the methods, a snackbar flag and
 * an optional navigation event.
 */
package com.zalririx.login.ui.model

sealed interface LoginMethodsUiState {
    data class Data(
        val loginMethods: LoginMethodsUiModel,
        val showErrorSnackBar: Boolean = false,
        val navigationEvent: LoginMethodsNavigation? = null
    ) : LoginMethodsUiState
    data object Error : LoginMethodsUiState
    data object Loading : LoginMethodsUiState
}
