/*
 * Hosts the feed composable inside the app theme, and back navigation from the screen closes the
 * activity.
 */
package com.zalririx.appfeed.ui

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import app.appfeed.ui.AppFeedScreen
import app.ui.configureEdgeToEdge
import app.ui.enableEdgeToEdgeStyle
import app.ui.theme.CompanionsTheme

/**
 * Simple activity that hosts the [AppFeedScreen] composable.
 */
class AppFeedActivity : AppFeedActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge style is set before super.onCreate, then insets are applied to the platform
        // content view that setContent fills.
        enableEdgeToEdgeStyle()
        super.onCreate(savedInstanceState)

        val contentRoot = findViewById<View>(android.R.id.content)!!
        configureEdgeToEdge(contentRoot)

        setContent {
            CompanionsTheme {
                AppFeedScreen(onNavigateBack = ::navigateBack)
            }
        }
    }
    
    /**
     * Passed to the screen as its back callback.
     */
    private fun navigateBack() {
        finish()
    }
}
