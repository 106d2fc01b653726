/*
 * Hosts the promotions navigation graph and keeps the toolbar title in step with the current
 * screen. onCreate enables the up button, sets an initial title and records a promotions screen
 * view for analytics. destinationListener calls updateToolbarTitle on each destination change,
 * which picks a string resource by destination id. The graph resource is handed to BaseActivity2
 * through getNavGraphId.
 */
package com.zalririx.androidkit.promotion

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zalririx.androidkit.BaseActivity2
import com.zalririx.androidkit.R
import analytics.AnalyticsEventTracker
import com.zalririx.androidkit.analytics.tracking.AnalyticsEvents
import javax.inject.Inject

class PromotionsActivity : BaseActivity2() {

    // BEGIN Dependency Injection

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    // END Dependency Injection

    private val navGraphId: Int = R.navigation.promo_nav

    /**
     * Captured once as a field so the same listener object is passed in onCreate and in onDestroy.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        updateToolbarTitle(this, controller, destination, arguments)
    }

    companion object {
        private fun updateToolbarTitle(
            activity: PromotionsActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Only the details and join screens get their own titles; the list screen and any
            // unknown destination show the promotions menu title.
            val newTitle = when (destination.id) {
                R.id.promotionsFragment -> {
                    activity.getString(R.string.MenuItemPromotionsKey)
                }
                R.id.promotionDetailsFragment -> {
                    activity.getString(R.string.PromotionDescriptionTitle)
                }
                R.id.joinPromotionFragment -> {
                    activity.getString(R.string.JoinPromotionScreenTitle)
                }
                else -> {
                    activity.getString(R.string.MenuItemPromotionsKey)
                }
            }

            // The toolbar is looked up on every change, so the layout must contain a Toolbar with
            // id toolbar.
            activity.findViewById<Toolbar>(R.id.toolbar).title =
                newTitle
        }
    }

    override fun getNavGraphId(): Int = navGraphId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Sets a title before any destination change arrives, so the toolbar is never blank at
        // first.
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.MenuItemPromotionsKey)
        getNavController().a(destinationListener)

        // Runs on every onCreate, so a recreated activity records another screen view.
        analyticsEventTracker.track(AnalyticsEvents.ScreenEvent.VIEW_PROMOTIONS_SCREEN)
    }

    override fun onDestroy() {
        super.onDestroy()
        getNavController().y(destinationListener)
    }

}
