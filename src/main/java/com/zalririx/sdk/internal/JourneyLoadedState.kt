/*
 * Load state that carries the JourneyV3 once a journey has loaded.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3

internal class JourneyLoadedState(
    val journey: JourneyV3
) : JourneyLoadState()
