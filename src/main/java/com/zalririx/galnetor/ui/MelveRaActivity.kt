/*
 * Shows one past journey through the journey history graph, passing the intent's journeyId into
 * the graph before the base activity sets up navigation. The action bar follows the nav
 * controller. Up first goes back within the graph; when the graph has nowhere to go,
 * MelveRaActivityHandler takes over.
 */
package com.zalririx.galnetor.ui

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.journey.MelveRaActivityHandler

/** A past journey's details on a screen of their own (journey_history_nav): hosts [MelveRaDetailsFragment] for the journey given. */
class MelveRaActivity : MelveRaActivityBase() {
    override val navigationGraphId = com.zalririx.android.R.xml.journey_history_nav

    private val appBarConfiguration = AppBarConfiguration.Builder().setFallbackOnNavigateUpListener(MelveRaActivityHandler(this)).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that the graph gets its arguments; a missing extra
        // gives a null journeyId.
        setupGraph(mapOf("journeyId" to intent.getStringExtra("journeyId")))
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
}
