/*
 * Shows the account settings form as a full-screen profile setup step that the user cannot leave
 * with the back button or the up arrow. onCreate adds an AccountSettingsFragment and tells it
 * whether the screen was opened from sign-up. createIntent is the way callers build the launching
 * intent with that flag.
 */
package com.zalririx.androidkit.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.zalririx.common.R
import com.zalririx.common.resources.R.string
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger2

@AndroidEntryPoint
class AccountSettingsRegistrationActivity : AccountSettingsRegistrationActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides and disables the up arrow, matching the blocked back button below.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)

        setTitle(getString(string.ProfileSetup))

        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val signupNavigation =
                    intent.getBooleanExtra(EXTRA_IS_LAUNCHED_FROM_SIGNUP_KEY, false)
                Logger2.log("First launch isLaunchedFromSignup: $signupNavigation")
                add(
                    R.id.content_frame,
                    AccountSettingsFragment.newInstance(signupNavigation)
                )
            }
        }
    }

    /**
     * Overridden with no body, so the system back button neither finishes the activity nor pops
     * fragments.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    companion object {
        /**
         * Kept private, so callers can set the flag only through createIntent.
         */
        private const val EXTRA_IS_LAUNCHED_FROM_SIGNUP_KEY = "from_registration"

        fun createIntent(context: Context, fromRegistration: Boolean): Intent {
            return Intent(context, AccountSettingsRegistrationActivity::class.java).apply {
                putExtra(EXTRA_IS_LAUNCHED_FROM_SIGNUP_KEY, fromRegistration)
            }
        }
    }
}
