package com.zalririx.androidkit.signup.locationPermission

import analytics.AnalyticsEventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalririx.android.R as AppR
import com.zalririx.androidkit.R
import javax.inject.Inject

/**
 * Shown when location was refused: location can still be allowed in the app's system settings, or
 * set up later, and the start goes on.
 */
class LocationPermissionDeniedFragment : LocationPermissionDeniedFragmentBase() {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var journeyFeedbackMapper: JourneyFeedback.JourneyFeedbackMapper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_location_permission_denied, container, false)
        view.findViewById<View>(AppR.id.openSettingsButton)!!.setOnClickListener {
            journeyFeedbackMapper.openAppSettings(requireActivity())
        }
        view.findViewById<View>(AppR.id.setUpLaterButton)!!.setOnClickListener {
            journeyFeedbackMapper.setUpLater(requireActivity())
        }
        return view
    }
}
