/*
 * Hosts the about navigation graph and links its nav controller to the action bar, so the bar's
 * title and up arrow follow the current destination.
 */
package com.zalririx.about.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import app.ui.applyPaddingInsets
import com.zalririx.android.R
import navigation.BackNavigationCallback

class AboutActivity : BaseAboutActivity() {

    private val navGraphId = R.xml.about_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(com.zalririx.common.R.id.nav_host)!!.applyPaddingInsets()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // No top-level destinations are given, so even the start destination shows an up arrow;
        // the back-navigation listener is the fallback when up navigation in the graph fails.
        val appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener(BackNavigationCallback(this))
            .build()
        NavigationUI.setupActionBarWithNavController(
            this,
            navController,
            appBarConfiguration
        )
    }

    /**
     * Supplies the about graph id to the base activity.
     */
    override val navigationGraphId: Int
        get() = navGraphId
}
