package com.zalririx.sdk.internal

/** Receives the stations StationLookupStrategy finds while it is registered there. */
internal interface StationListener

/** The journey's station listener: stations go to its session and move its journey state. */
internal class TrackingStationListener(
    val session: TrackingSession,
    val journeyStateManager: JourneyStateManager,
) : StationListener
