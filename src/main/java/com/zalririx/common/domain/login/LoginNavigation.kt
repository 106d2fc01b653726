package com.zalririx.common.domain.login

/** What the email and social login screens ask of the activity that hosts them. */
interface LoginNavigation {
    fun navigateToRegistration()

    fun navigateToCommunitySelection()

    fun navigateToPermissions()

    fun navigateToSolraLinSignUpExplanation()

    fun openEmailLogin()

    fun openRegistration()

    fun openLoginWithNumber()

    fun openCommunitySelection()

    fun openPermissions()
}
