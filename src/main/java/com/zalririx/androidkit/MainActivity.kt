package com.zalririx.androidkit

import android.content.Intent
import android.os.Bundle

/**
 * The app's main screen, which the login and the notifications start: it hosts the main graph
 * (R.xml.main_nav), whose screens begin with the travel screen. A notification's tap while the
 * screen is open hands its intent (extra `intent_action`) to the screen's [getIntent].
 */
class MainActivity : BaseInjectActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
