/*
 * Shows the user's referral code and shares it as plain text through the system chooser. The code
 * comes from the view model's observable, which also sets whether the share button is enabled, and
 * sharing reads whatever the code view currently displays.
 */
package com.zalririx.invitefriends.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import analytics.AnalyticsEventTracker
import analytics.event.AnalyticsEvent
import app.invitefriends.InviteFriendsViewModel
import com.zalririx.invitefriends.R
import com.zalririx.common.R as CommonResources
import com.zalririx.common.resources.R as AppResourceIds

/**
 * Free rides for invited friends (the menu's free rides, the main graph's toInviteFriends): the user's promo code and a
 * button that shares it.
 */
class InviteFriendsActivity : InviteFriendsBaseActivity() {

    /**
     * Must be set before onCreate reaches its tracking call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    private val viewModel: InviteFriendsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = getString(AppResourceIds.string.MenuItemFreeRidesKey)
        val content = layoutInflater.inflate(R.layout.fragment_invite_friends, findViewById<ViewGroup>(CommonResources.id.content_frame), true)
        val code = content.findViewById<TextView>(R.id.MGMCode)!!
        val share = content.findViewById<Button>(R.id.buttonSharePromoCode)!!
        // A null code clears the text and disables sharing; any non-null value, even an empty one,
        // enables it.
        viewModel.code.observe(this) { referralCode ->
            code.text = referralCode
            share.isEnabled = referralCode != null
        }
        share.setOnClickListener { share(code.text.toString()) }
        // Tracked on every onCreate, so a recreated activity logs the view again.
        analyticsEventTracker.track(AnalyticsEvent.VIEW_MGM_SCREEN_FROM_MENU)
    }

    private fun share(code: String) {
        // The shared text is the MGMShare string with the code formatted into it.
        val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(AppResourceIds.string.MGMShare, code))
        startActivity(Intent.createChooser(text, getString(AppResourceIds.string.PromoCodeShareTitle)))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
