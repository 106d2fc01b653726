/*
 * Hosts a CommunityListFragment in content_frame, handing it the launching intent's extras as
 * arguments, and offers parseCommunity to read the chosen Community back out of the activity
 * result. Boolean extras set at launch decide how back presses behave: coming from registration,
 * they are swallowed, and the other flags choose which fragment callbacks run before the default
 * back handling.
 */
package com.zalririx.androidkit.communityselection

import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar

import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R
import com.zalririx.androidkit.sdk.domain.Community

class CommunitySelectionActivity : BaseActivity() {

    companion object {

        /**
         * Null when the result has no intent or no Community under key_community.
         */
        fun parseCommunity(result: ActivityResult): Community? {
            return result.data?.getParcelableExtra<Community>("key_community")
        }
    }

    private var isFromRegistration: Boolean = false
    override fun onBackPressed() {
        // Returns before super, so back never leaves the screen in this mode.
        if (isFromRegistration) {
            return
        }
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (intent?.extras?.getBoolean("FROM_PAYMENT", false) ?: false) {
            // do nothing
        } else if (intent?.extras?.getBoolean("FROM_TICKET_SETTINGS", false) ?: false) {
            // from ticket settings
        } else if (currentFragment is CommunityListFragment) {
            currentFragment.onBackNavigation()
        }

        // onLeaveSelection runs only when none of the three flags is set; with
        // SET_ORIGINAL_COMMUNITY alone, the fragment still gets onBackNavigation but not this
        // call.
        if (!(intent?.extras?.getBoolean("FROM_PAYMENT", false) ?: false)) {
            if (!(intent?.extras?.getBoolean("FROM_TICKET_SETTINGS", false) ?: false)) {
                if (!(intent?.extras?.getBoolean("SET_ORIGINAL_COMMUNITY", false) ?: false)) {
                    if (currentFragment is CommunityListFragment) {
                        currentFragment.onLeaveSelection()
                    }
                }
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFromRegistration = intent?.getBooleanExtra("from_registration", false) ?: false
        supportActionBar?.s(!isFromRegistration)
        supportActionBar?.v(!isFromRegistration)

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CommunityListFragment()
        fragment.arguments = intent.extras
        transaction.s(R.id.content_frame, fragment)
        transaction.i()

        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.RegionSelectorTitle)

    }
}
