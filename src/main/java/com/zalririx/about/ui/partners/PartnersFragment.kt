/*
 * Shows the partner communities as a Compose screen inside a fragment and turns each of the
 * screen's callbacks into an activity launch. The three link callbacks each pass one of the
 * partner's URLs to open, and the contact callback starts the contact activity by class name with
 * the partner's key as an extra.
 */
package com.zalririx.about.ui.partners

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui.theme.CompanionsTheme
import com.zalririx.about.data.model.Partner
import partners.PartnersScreen
import partners.PartnersViewModel

/**
 * The partner communities: each with its website, ticket seller, network map and contact.
 */
class PartnersFragment : HiltBaseFragment() {
    /**
     * Scoped to this fragment, so the screen's model lives as long as the fragment does rather
     * than one composition.
     */
    private val viewModel: PartnersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                CompanionsTheme {
                    PartnersScreen(
                        uiModel = viewModel.model,
                        onCommunityWebsiteClicked = { open(it.url) },
                        onTicketSellerWebsiteClicked = { open(it.ticketSellerUrl) },
                        onDisplayMapClicked = { open(it.mapUrl) },
                        onContactClicked = ::contact,
                    )
                }
            }
        }

    /**
     * Skips an empty URL, so a partner without a website, ticket seller or map does nothing when
     * that link is tapped; any other string goes as-is to an ACTION_VIEW intent.
     */
    private fun open(url: String) {
        if (url.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun contact(partner: Partner) {
        // The contact screen is named by class; it reads the partner as its Zendesk id.
        startActivity(Intent().setClassName(requireContext(), CONTACT_ACTIVITY).putExtra("ZENDESK_ID", partner.zendeskKey))
    }

    companion object {
        const val CONTACT_ACTIVITY = "com.zalririx.contact.ui.ContactActivity"
    }
}
