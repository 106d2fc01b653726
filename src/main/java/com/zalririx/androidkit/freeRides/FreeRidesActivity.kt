/*
 * Opens the free rides screen. It injects the analytics tracker, shows the up and home buttons in
 * the action bar and sets the toolbar title. It then puts a new FreeRidesFragment into
 * content_frame and records a screen-view event.
 */
package com.zalririx.androidkit.freeRides

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.zalririx.common.BaseActivity
import com.zalririx.androidkit.R
import analytics.AnalyticsEventTracker
import com.zalririx.androidkit.analytics.events.AnalyticsEvents
import dagger.android.AndroidInjection
import javax.inject.Inject

class FreeRidesActivity: BaseActivity() {

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class injects nothing, and analyticsEventTracker is read below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.MenuItemFreeRidesKey)
        // replace removes whatever fragment is already in content_frame, so each onCreate,
        // including one after recreation, adds a fresh FreeRidesFragment.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, FreeRidesFragment())
        }.commit()

        analyticsEventTracker.track(AnalyticsEvents.ScreenEvent.VIEW_MGM_SCREEN_FROM_MENU)
    }
}
