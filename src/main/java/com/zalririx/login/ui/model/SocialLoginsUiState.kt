/*
 * Holds either an error string resource id or data whose optional navigation target defaults to
 * null.
 */
package com.zalririx.login.ui.model

sealed interface SocialLoginsUiState {

    data class Error(
        val errorStringRes: Int
    ) : SocialLoginsUiState

    data class Data(
        val navigationDirection: SocialLoginsNavigation? = null
    ) : SocialLoginsUiState
}
