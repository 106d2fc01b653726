/*
 * Gives JourneyTrackingImpl's collaborators the names it uses. Each alias is the same type as its
 * target, not a wrapper, so the two names can be used interchangeably.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState

/** The names JourneyTrackingImpl and its provider give to the journey's collaborators. */
internal typealias JourneyStateInformer = JourneyStateHolder
internal typealias StationLookupInformer = StationLookupState
internal typealias SdkClockInfoMonitor = ClockInfoMonitor
internal typealias PendingWarningsManager = WarningsStore
/**
 * TrackerState is the public JourneyState, the element type of the journey's MutableStateFlow.
 */
internal typealias TrackerState = JourneyState
/**
 * Tracker and Tracker2 name one type, so either name can appear in signatures.
 */
internal typealias Tracker = Tracker2
internal typealias LastKnownStationsByBeacon = TimedStationsWithBeacon
internal typealias LastKnownStationsByPosition = TimedStationsWithPosition
internal typealias StationsByPositionStrategy = StationSelectionTracker
internal typealias StationHolder = StationLookupStrategy
