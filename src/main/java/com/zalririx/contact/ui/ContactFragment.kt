/*
 * Collects an email and a message, builds a customer care request from the fragment arguments and
 * sends it through the SDK holder's provider in the view lifecycle scope. A click on send reads
 * both fields, and send picks a journey-related or a generic request. It then shows the progress
 * bar and disables the form, and reports the outcome in the status text. sdkHolder must be set
 * before the first click.
 */
package com.zalririx.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.zalririx.wrapper.ZalririxSdkHolder
import com.zalririx.android.R
import com.zalririx.contact.ContactResources
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The contact form: the user's email and message go to customer care through the SDK, about the
 * journey in JOURNEY_ID when there is one; ZENDESK_ID (a partner) goes along as partner data.
 */
class ContactFragment : ContactBaseFragment() {

    /** Set by the graph when the fragment is injected. */
    lateinit var sdkHolder: ZalririxSdkHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(ContactResources.layout.fragment_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ids come from the app's R while the layout comes from ContactResources; the !!
        // throws at view creation if the layout lacks one of them.
        val email = view.findViewById<EditText>(R.id.contactEmail)!!
        val comment = view.findViewById<EditText>(R.id.contactComment)!!
        view.findViewById<Button>(R.id.contactSend)!!.setOnClickListener {
            // The fields are read when the button is clicked, with surrounding whitespace trimmed.
            send(view, CustomerCareRequest.Email(email.text.toString().trim()), comment.text.toString().trim())
        }
    }

    private fun send(view: View, email: CustomerCareRequest.Email, comment: String) {
        val journeyId = arguments?.getString("JOURNEY_ID")
        // An empty map when ZENDESK_ID is absent; otherwise one entry under zendeskId.
        val partnerData = arguments?.getString("ZENDESK_ID")?.let { mapOf("zendeskId" to it) }.orEmpty()
        // A JOURNEY_ID argument makes the request journey-related, with the journey issue subject;
        // without it the generic subject is used.
        val request = if (journeyId != null) {
            CustomerCareRequest.JourneyRelated(journeyId, getString(R.string.HelpCenterJourneyIssueRequestSubject), email, comment, partnerData)
        } else {
            CustomerCareRequest.Generic(getString(R.string.HelpCenterGeneralRequestSubject), email, comment, partnerData)
        }
        val progress = view.findViewById<View>(ContactResources.Id.contactProgressBar)!!
        val form = view.findViewById<View>(ContactResources.Id.contactRoot)!!
        val status = view.findViewById<TextView>(R.id.contactStatus)!!
        progress.isVisible = true
        form.isEnabled = false
        // The request runs in the view's lifecycle scope, so it is cancelled if the view is
        // destroyed, and the views captured above stay attached while it runs.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
                sdkHolder.customerCareProvider.send(request)
            } catch (e: Exception) {
                Logger.error(e, "Customer care request failed")
                null
            }
            progress.isVisible = false
            // On success the send button is disabled, so further clicks don't send the same
            // inquiry again.
            if (result == CustomerCareResult.Success) {
                status.setText(R.string.NotificationMessageInquirySent)
                view.findViewById<View>(R.id.contactSend)!!.isEnabled = false
            } else {
                // Only an ApiError is logged, with its code and message; a null result or any
                // other non-success result just shows the not-sent text.
                if (result is CustomerCareResult.ApiError) Logger.warn("Customer care refused the request: ${result.code} ${result.message}")
                status.setText(R.string.NotificationMessageInquiryNotSent)
            }
        }
    }
}
