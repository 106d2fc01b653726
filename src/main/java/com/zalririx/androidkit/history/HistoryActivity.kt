package com.zalririx.androidkit.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalririx.androidkit.R
import app.history.HistoryNavigationListener

class HistoryActivity : HistoryBaseActivity() {

    override val navigationGraphId = com.zalririx.android.R.xml.history_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        val appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener(HistoryNavigationListener(this))
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    /** The toolbar's up button goes back from a detail page to the tabs, and from the tabs leaves the history. */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || HistoryNavigationListener(this).onNavigateUp()

    companion object {

        /** Opens the history; from the promotions, on its credit section. */
        fun createIntent(context: Context, source: HistorySource): Intent =
            Intent(context, HistoryActivity::class.java)
                .putExtra("start_from_credit_history_section_key", source == HistorySource.Promotions)

        /*
        * Returns the history section to start from,
        * based on the given extras.
        */
        fun getHistorySection(extras: Bundle?) : HistorySection {
            // Missing extras or a missing key give false, so the Journey section is the default.
            return when (extras?.getBoolean("start_from_credit_history_section_key") == true) {
                true -> HistorySection.Credit
                else -> HistorySection.Journey
            }
        }
    }
}
