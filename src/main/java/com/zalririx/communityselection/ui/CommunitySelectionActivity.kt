/*
 * Hosts the community selection fragment and decides what the back button undoes. onCreate reads
 * the registration flag, hides up navigation while it is set, and adds the fragment only on a
 * fresh start, handing it the intent extras. onBackPressed uses that flag and further extras to
 * choose whether the fragment undoes or reverts its selection before the default back handling
 * runs.
 */
package com.zalririx.communityselection.ui

import android.os.Bundle
import app.communities.selector.CommunitySelectionFragment
import com.zalririx.common.R as CommonResources
import com.zalririx.common.resources.R as AppResourceIds

class CommunitySelectionActivity : CommunitySelectionActivityBase() {

    private var fromRegistration = false

    override fun onBackPressed() {
        // During registration, back is swallowed entirely and the activity stays open.
        if (fromRegistration) return

        val fragment = supportFragmentManager.findFragmentById(CommonResources.id.content_frame)
        val fromPayment = intent?.extras?.getBoolean("FROM_PAYMENT", false) ?: false
        val fromTicketSettings = intent?.extras?.getBoolean("FROM_TICKET_SETTINGS", false) ?: false
        // Undo and revert run only when opened from neither payment nor ticket settings; with
        // FROM_PAYMENT true, both calls are skipped and back goes straight to super.
        if (!fromPayment && !fromTicketSettings) {
            (fragment as? CommunitySelectionFragment)?.undoSelection()

            val fromSetOriginalCommunity = intent?.extras?.getBoolean("SET_ORIGINAL_COMMUNITY", false) ?: false
            if (!fromSetOriginalCommunity) {
                (fragment as? CommunitySelectionFragment)?.revertToOriginalCommunity()
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromRegistration = intent?.getBooleanExtra("from_registration", false) ?: false

        supportActionBar?.setDisplayHomeAsUpEnabled(!fromRegistration)
        supportActionBar?.setHomeButtonEnabled(!fromRegistration)

        // After recreation the fragment manager restores the existing fragment, so replacing again
        // would discard its restored state.
        if (savedInstanceState == null) with(supportFragmentManager.beginTransaction()) {
            val fragment = CommunitySelectionFragment()
            fragment.arguments = intent.extras
            replace(CommonResources.id.content_frame, fragment)
            commit()
        }

        toolbar.title = getString(AppResourceIds.string.RegionSelectorTitle)
    }

    companion object
}
