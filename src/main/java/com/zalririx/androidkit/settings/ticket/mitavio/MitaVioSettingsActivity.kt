/*
 * Hosts the settings navigation graph and ties the action bar to its nav controller, showing an up
 * arrow and the entry title, with a fallback for when the graph cannot go up.
 */
package com.zalririx.androidkit.settings.ticket.mitavio

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.R

class MitaVioSettingsActivity : BaseActivity2() {
    override val navGraphId: Int = R.navigation.settings_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // supportActionBar is nullable, so each call is null-safe and the block does nothing when
        // the activity has no action bar.
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeButtonEnabled(true)
            this?.setTitle(R.string.TicketSettingsMitaVioEntryTitle)
        }

        val controller = navController
        // No top-level destinations are given; when the controller cannot navigate up itself, the
        // fallback listener calls onSupportNavigateUp.
        val appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener { onSupportNavigateUp() }
            .build()

        setupActionBarWithNavController(controller, appBarConfiguration)
    }
}
