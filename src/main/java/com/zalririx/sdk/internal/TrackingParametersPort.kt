package com.zalririx.sdk.internal

/** The extent cache's name for the tracking-parameters client. */
internal typealias TrackingParametersPort = CommunityClient
