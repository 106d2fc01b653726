package com.zalririx.androidkit

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.lab.ValidTripFlowProvider
import com.zalririx.android.R as AppR
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.signup.StartupActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's main screen, which the login and the notifications start: it hosts the main graph
 * (R.xml.main_nav), whose screens begin with the travel screen. The travel screen reads a notification's
 * action (extra `intent_action`, e.g. its check-out) from its arguments: the graph starts with the intent's
 * extras, and a notification's tap while the screen is open starts the travel screen again with them.
 * With nobody signed in (as after the sign-out, which starts it anew) it goes back to the start, the launcher.
 */
class MainActivity : BaseInjectActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val journeyStore = (application as ZalririxApplication).graph.main.journeyStore
        if (!runBlocking { ValidTripFlowProvider(journeyStore).getValidTripFlow().first() }) {
            startActivity(Intent(this, StartupActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        navHost().navController.setGraph(AppR.xml.main_nav, intent.extras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra("intent_action")) {
            navHost().navController.navigate(AppR.id.travelFragment, intent.extras, NavOptions.Builder().setPopUpTo(AppR.id.main_nav, true).build())
        }
    }

    private fun navHost() = supportFragmentManager.findFragmentById(R.id.main_view) as NavHostFragment
}
