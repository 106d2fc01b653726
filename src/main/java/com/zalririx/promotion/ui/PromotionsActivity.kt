/*
 * Hosts the promotions navigation graph and keeps the toolbar in step with the current
 * destination. A listener is added in onCreate and removed in onDestroy. On each destination
 * change it sets the toolbar title and shows or hides the toolbar. Back presses are intercepted:
 * when the launching intent carries the "appliq_instance_id" extra the activity always finishes,
 * and otherwise it navigates up inside the graph.
 */
package com.zalririx.promotion.ui

import analytics.AnalyticsEventTracker
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.android.R
import dagger.hilt.android.AndroidEntryPoint
import analytics.event.AnalyticsEvent
import javax.inject.Inject
import logging.Logger2

@AndroidEntryPoint
class PromotionsActivity : BaseActivity() {

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    private val navGraphId = R.xml.promo_nav
    /**
     * Held in a field so that onDestroy removes the same listener instance that onCreate added.
     */
    private val destinationListener: NavController.OnDestinationChangedListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(this, controller, destination, arguments)
        }

    override fun getNavGraphResId(): Int = navGraphId

    private fun onDestinationChanged(activity: PromotionsActivity, controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // For example, promotionDetailsFragment gets the PromotionDescriptionTitle string, and any
        // destination not listed falls back to the promotions menu title.
        val title = when (destination.id) {
            R.id.promotionsFragment -> {
                activity.getString(AppResourceIds.string.MenuItemPromotionsKey)
            }

            R.id.promotionDetailsFragment -> {
                activity.getString(AppResourceIds.string.PromotionDescriptionTitle)
            }

            R.id.loyaltyDiscountFragment -> {
                activity.getString(AppResourceIds.string.LoyaltyDiscountScreenTitle)
            }

            else -> {
                activity.getString(AppResourceIds.string.MenuItemPromotionsKey)
            }
        }
        activity.getToolbar().title = title

        // Only joinPromotionFragment hides the toolbar, and every other destination sets it
        // visible again, so leaving that screen restores it.
        val toolbarVisibility = when (destination.id) {
            R.id.joinPromotionFragment -> View.GONE
            else -> View.VISIBLE
        }
        activity.getToolbar().visibility = toolbarVisibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Sets the starting title before the destination listener is attached.
        getToolbar().title = getString(AppResourceIds.string.MenuItemPromotionsKey)

        getNavController().addOnDestinationChangedListener(destinationListener)

        analyticsEventTracker.track(AnalyticsEvent.VIEW_PROMOTIONS_SCREEN)

        // Inside the lambda, this is the OnBackPressedCallback, so the activity reference must be
        // qualified.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed(this@PromotionsActivity, this)
        }
    }

    private fun handleBackPressed(activity: PromotionsActivity, addCallback: OnBackPressedCallback) {
        val promoCodeId = activity.intent?.extras?.getString("appliq_instance_id")
        // if there is a promoCodeId, we must end the Activity
        if (promoCodeId != null) {
            Logger2.log("Back pressed, promotion Id: $promoCodeId")
            activity.finish()
        } else if (!activity.getNavController().navigateUp()) {
            // navigate up failed
            Logger2.log("Back pressed, no promotion Id, finish")
            activity.finish()
        } else {
            Logger2.log("Back pressed, no promotion Id, navigate up")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getNavController().removeOnDestinationChangedListener(destinationListener)
    }

}
