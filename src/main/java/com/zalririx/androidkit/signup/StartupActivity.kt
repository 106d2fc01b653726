package com.zalririx.androidkit.signup

import android.content.Intent
import com.zalririx.androidkit.R
import com.zalririx.androidkit.login.ui.LoginActivity
import com.zalririx.android.R as AppR
import navigation.Navigation
import permissions.LocationPermissionChecker2
import permissions.PermissionChecker

/**
 * The launcher: shows the landing graph (welcome screen first). A rooted device goes on to the
 * rooted device screen; any other is asked for location first while it is not allowed, then goes
 * on to the login, which itself goes on to the main screen once the user is signed in.
 */
class StartupActivity : SignupBaseActivity(), Navigation {
    override val navigationGraphId: Int
        get() = AppR.xml.landing_nav

    override fun navigateToRootedDevice() {
        navController.navigate(R.id.toRootedDevice)
    }

    override fun navigateToNext() {
        if (navController.currentDestination?.id == R.id.welcomeFragment &&
            !LocationPermissionChecker2(PermissionChecker(this)).isGranted()
        ) {
            navController.navigate(R.id.toLocationRequest)
            return
        }
        startActivity(LoginActivity.createIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
