/*
 * Hosts the smart-stop settings navigation graph in an activity whose action bar shows an up arrow
 * and a fixed title. When the nav controller has nowhere left to navigate up, the up press falls
 * back to a SettingsActivityHolder built from this activity.
 */
package com.zalririx.mitavio.ui

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.mitavio.R
import app.mitavio.settings.SettingsActivityHolder

class MitaVioSettingsActivity : BaseMitaVioActivity() {
    override val navigationGraphId: Int get() = R.xml.smart_stop_settings_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(AppResourceIds.string.TicketSettingsMitaVioEntryTitle)
        }

        val appBarConfig = AppBarConfiguration
            .Builder()
            .setFallbackOnNavigateUpListener(SettingsActivityHolder(this))
            .build()

        // Binds the action bar's up button to navController, and the title follows each
        // destination's label when one is set.
        setupActionBarWithNavController(navController, appBarConfig)
    }
}
