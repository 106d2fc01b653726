package com.zalririx.about.ui

import android.os.Bundle
import android.view.View

import insets.applyPaddingInsets
import com.zalririx.about.R
import navigation.BackNavigationCallback

class AboutActivity : BaseAboutActivity() {

    private val navGraphId = R.navigation.about_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding insets go on the nav host view, not the whole window.
        applyPaddingInsets(findViewById<View>(com.zalririx.common.R.id.nav_host))
        supportActionBar?.s( true)
        supportActionBar?.y( true)

        // Back navigation from the app bar goes through BackNavigationCallback, which is bound to
        // this activity.
        val appBarConfiguration = androidx.navigation.ui.b_2.a_2()
            .b(BackNavigationCallback(this))
            .a()
        g2.b_2.a(
            this,
            getNavController(),
            appBarConfiguration
        )
    }

    override fun getNavGraphResId(): Int = navGraphId
}
