package com.zalririx.about.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import insets.applyPaddingInsets
import com.zalririx.about.R
import navigation.BackNavigationCallback

class AboutActivity : BaseAboutActivity() {

    private val navGraphId = R.navigation.about_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding insets go on the nav host view, not the whole window.
        applyPaddingInsets(findViewById<View>(com.zalririx.common.R.id.nav_host))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Back navigation from the app bar goes through BackNavigationCallback, which is bound to
        // this activity.
        val appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener(BackNavigationCallback(this))
            .build()
        NavigationUI.setupActionBarWithNavController(
            this,
            getNavController(),
            appBarConfiguration
        )
    }

    override fun getNavGraphResId(): Int = navGraphId
}
