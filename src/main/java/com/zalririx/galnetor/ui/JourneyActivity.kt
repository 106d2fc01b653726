package com.zalririx.galnetor.ui

import android.os.Bundle

/**
 * The journey summary after check-out (main_nav's journeyActivity, with its fromCheckoutWarning extra): hosts
 * [JourneyFragment] (journey_nav), which follows the closed tracker's journey.
 */
class JourneyActivity : JourneyActivityBase() {
    override val navigationGraphId = com.zalririx.android.R.xml.journey_nav

    override fun onCreate(savedInstanceState: Bundle?) {
        setupGraph(mapOf("fromCheckoutWarning" to intent.getBooleanExtra("fromCheckoutWarning", false)))
        super.onCreate(savedInstanceState)
    }

}
