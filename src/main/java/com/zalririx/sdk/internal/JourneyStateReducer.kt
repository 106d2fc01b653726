/*
 * Turns a journey state plus one incoming event into the next journey state, and returns null when
 * the state should stay as it is. reduceState checks the current state's type and hands off to a
 * reducer for that state, except for CheckingOut and Closing, which it handles inline. Each
 * reducer matches the event type and does one of three things: builds a new state, builds a reason
 * set, or logs the event and yields null. Reason sets for NotReady and TrackingIdle are rebuilt by
 * applyReasonPredicates, which turns each reason on or off by a predicate, and notReadyFromReasons
 * decides whether the rebuilt set changes anything. Station lookup results are mapped to Ready or
 * NotReady in one place, stateFromStationLookup, and none of these functions keep state between
 * calls.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.AIRPLANE_MODE_ENABLED
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.CONNECTIVITY
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.EXPIRED_CLIENT
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOADING_STATIONS
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICES_WRONG_ACCURACY
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.LOCATION_SERVICE_NOT_AVAILABLE
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.NO_NEARBY_STATION
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.SERVER_FAILURE
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.events.CheckoutReason
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyState
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import com.zalririx.sdk.internal.DebugLog.debug
import com.zalririx.sdk.internal.domains.ConnectivityEvent

/**
 * Returns the state that follows this one after the given event, or null for no change. Sync,
 * Tracking, TrackingIdle, Closed, NotReady, Ready and CheckingIn each have their own reducer;
 * CheckingOut and Closing are handled inline. Any other JourneyState subtype is logged as
 * unexpected and yields null. A repeated checkout request while CheckingOut rebuilds CheckingOut
 * with the same tracker and an empty reason set.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("LongMethod", "CyclomaticComplexMethod", "NestedBlockDepth")
internal fun JourneyState.reduceState(stateChangeEvent: FlushingEventType): JourneyState? =
    when (val state = this) {
        is JourneyStateWithTracker.Sync -> state.reduceSyncState(stateChangeEvent)
        is JourneyStateWithTracker.Tracking -> state.reduceTrackingState(stateChangeEvent)
        is JourneyStateWithTracker.TrackingIdle -> state.reduceTrackingIdleState(stateChangeEvent)
        is JourneyStateWithTracker.CheckingOut -> when (stateChangeEvent) {
            // Aborting a checkout still ends the journey: the state moves to Closing with the same
            // tracker. Both Closed branches below need tracker.trackerId to be non-null, because
            // the !! throws a NullPointerException otherwise.
            CheckoutAbortEvent -> JourneyStateWithTracker.Closing(state.tracker)

            is CloseEvent2 -> JourneyStateWithTracker.Closed(
                state.tracker.trackerId!!,
                when (stateChangeEvent.checkoutReason) {
                    // Only the two backend close reasons are attributed to the backend; every
                    // other checkout reason counts as closed by the app.
                    CheckoutReason.BACKEND_AUTO_CLOSE,
                    CheckoutReason.BACKEND_ZOMBIE_CLOSE,
                    -> JourneyTracking.ClosingSource.BACKEND

                    else -> JourneyTracking.ClosingSource.APP
                }
            )

            // Environment changes do not affect a checkout in progress: these events return null
            // without logging, unlike the lifecycle and unexpected events below.
            LocationServiceUnavailableEvent,
            is ConnectivityEvent,
            is ServerFailureEvent,
            is PositionProviderStatusChanged,
            -> null
            is LifecycleMessage -> logIgnoredEvent(stateChangeEvent)

            is FlushingEvent,
            is StationsUpdated,
            is TrackingStartEvent,
            TrackingElsewhereEvent,
            is TrackerNotActive,
            is TrackerListenerEvent,
            ExpiredClientEvent,
            is OtherCheckinError,
            is CheckIn,
            -> state.logUnexpectedEvent(stateChangeEvent)

            is CheckoutRequestEvent -> JourneyStateWithTracker.CheckingOut(
                state.tracker,
                emptySet()
            )
            else -> state.logUnexpectedEvent(stateChangeEvent)
        }

        is JourneyStateWithTracker.Closing -> {
            // Closing waits for the flush: a FlushingEvent finishes with an app closing source,
            // while a close event carries its own checkout reason, mapped the same way as in
            // CheckingOut.
            when (stateChangeEvent) {
                is FlushingEvent -> JourneyStateWithTracker.Closed(
                    state.tracker.trackerId!!,
                    JourneyTracking.ClosingSource.APP
                )

                is CloseEvent2 -> JourneyStateWithTracker.Closed(
                    state.tracker.trackerId!!,
                    when (stateChangeEvent.checkoutReason) {
                        CheckoutReason.BACKEND_AUTO_CLOSE,
                        CheckoutReason.BACKEND_ZOMBIE_CLOSE,
                        -> JourneyTracking.ClosingSource.BACKEND

                        else -> JourneyTracking.ClosingSource.APP
                    }
                )

                // As in CheckingOut, environment events leave Closing unchanged without logging;
                // every other event, a new checkout request included, is logged and yields null.
                LocationServiceUnavailableEvent,
                is ConnectivityEvent,
                is ServerFailureEvent,
                is PositionProviderStatusChanged,
                -> null
                is LifecycleMessage -> logIgnoredEvent(stateChangeEvent)

                is StationsUpdated,
                is TrackingStartEvent,
                is TrackerNotActive,
                is TrackerListenerEvent,
                TrackingElsewhereEvent,
                CheckoutAbortEvent,
                is OtherCheckinError,
                ExpiredClientEvent,
                is CheckIn,
                is CheckoutRequestEvent,
                -> state.logUnexpectedEvent(stateChangeEvent)
                else -> state.logUnexpectedEvent(stateChangeEvent)
            }
        }

        is JourneyStateWithTracker.Closed -> state.reduceClosedState(stateChangeEvent)
        is JourneyStateWithTracker.NotReady -> state.reduceNotReadyState(stateChangeEvent)
        is JourneyStateWithTracker.Ready -> state.reduceReadyState(stateChangeEvent)
        is JourneyStateWithTracker.CheckingIn -> state.reduceCheckingInState(stateChangeEvent)
        else -> logUnexpectedEvent(stateChangeEvent)
    }

/**
 * Sync leaves on the first event that settles the journey. A tracker listener event resumes
 * Tracking with its journey context, a station result goes through stateFromStationLookup, and
 * failures map to NotReady with a single reason. Checkout, check-in, close and flush events are
 * logged as ignored.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
internal fun JourneyStateWithTracker.Sync.reduceSyncState(stateChangeEvent: FlushingEventType): JourneyState? {
    // With no existing reasons, a connectivity event with airplane mode off and a connection
    // builds an empty set equal to the empty existing set, so notReadyFromReasons returns null and
    // Sync stays. Airplane mode on while offline gives NotReady with both reasons.
    return when (stateChangeEvent) {
        is ConnectivityEvent -> notReadyFromReasons(
            existingReasons = emptySet(),
            newReasons = listOf(
                AIRPLANE_MODE_ENABLED to { stateChangeEvent.airplaneModeEnabled },
                CONNECTIVITY to { stateChangeEvent.connected.not() }
            )
        )

        is ServerFailureEvent -> JourneyStateWithTracker.NotReady(setOf(SERVER_FAILURE))

        ExpiredClientEvent -> JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        is StationsUpdated -> stateChangeEvent.stationsResult.stateFromStationLookup()
        is TrackerListenerEvent -> JourneyStateWithTracker.Tracking(stateChangeEvent.journeyContext)
        LocationServiceUnavailableEvent -> JourneyStateWithTracker.NotReady(
            setOf(LOCATION_SERVICE_NOT_AVAILABLE)
        )

        TrackingElsewhereEvent -> JourneyStateWithTracker.NotReady(setOf(TRACKING_ELSEWHERE))

        is LifecycleMessage,
        is CheckoutRequestEvent,
        is CheckIn,
        is CloseEvent2,
        is FlushingEvent,
        -> logIgnoredEvent(stateChangeEvent)

        is TrackerNotActive,
        CheckoutAbortEvent,
        is PositionProviderStatusChanged,
        is TrackingStartEvent,
        is OtherCheckinError,
        -> logUnexpectedEvent(stateChangeEvent)
        else -> logUnexpectedEvent(stateChangeEvent)
    }
}

/**
 * From Ready, a check-in starts CheckingIn, and any failure or unsuitable location setting drops
 * to NotReady with a reason set built from scratch. Branches that finish without a return fall
 * through to the null at the end, so Ready stays.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
private fun JourneyStateWithTracker.Ready.reduceReadyState(stateChangeEvent: FlushingEventType): JourneyState? {
    when (stateChangeEvent) {
        ExpiredClientEvent -> {
            return JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        }

        is ConnectivityEvent -> {
            // Starts from an empty set, so only an event with airplane mode on or no connection
            // produces NotReady; otherwise null keeps Ready.
            return notReadyFromReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { stateChangeEvent.airplaneModeEnabled },
                    CONNECTIVITY to { stateChangeEvent.connected.not() }
                )
            )
        }

        is ServerFailureEvent -> {
            // The predicate returns true, so the set is SERVER_FAILURE alone; since the existing
            // set is empty, notReadyFromReasons yields NotReady with that one reason.
            return notReadyFromReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    SERVER_FAILURE to ::isAlwaysReachable
                )
            )
        }

        is StationsUpdated -> {
            // A fresh lookup replaces Ready only when something changed. A non-Ready result, for
            // example from NoNearbyStation, is returned as is, while a Ready result with equal
            // stations falls through to null.
            when (val derivedState = stateChangeEvent.stationsResult.stateFromStationLookup()) {
                is JourneyStateWithTracker.Ready -> {
                    // Compared with equals, so an equal station collection keeps the current state
                    // instead of building a duplicate Ready.
                    if (derivedState.stations != stations) {
                        return derivedState
                    }
                }

                else -> {
                    return derivedState
                }
            }
        }

        is CheckIn -> {
            return JourneyStateWithTracker.CheckingIn(stateChangeEvent.params)
        }

        is PositionProviderStatusChanged -> {
            // Builds reasons from an empty set, so only the current event counts. For example, a
            // disabled provider with non-COARSE permission gives {LOCATION_SERVICE_NOT_AVAILABLE}.
            // An enabled, accurate, non-COARSE provider gives an empty set, which takeIf turns
            // into null, so Ready stays.
            emptySet<JourneyTracking.NotReadyReason>().applyReasonPredicates(
                listOf(
                    LOCATION_SERVICE_NOT_AVAILABLE to { !stateChangeEvent.enabled },
                    LOCATION_SERVICES_WRONG_ACCURACY to { !stateChangeEvent.isAccuracyAppropriate },
                    LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION to {
                        // A COARSE permission alone is enough to leave Ready, even with an enabled
                        // and accurate provider.
                        stateChangeEvent.locationPermission == LocationPermissionChecker.LocationPermission.COARSE
                    },
                )
            ).takeIf { it.isNotEmpty() }?.let { return JourneyStateWithTracker.NotReady(it) }
        }

        LocationServiceUnavailableEvent -> return JourneyStateWithTracker.NotReady(
            setOf(LOCATION_SERVICE_NOT_AVAILABLE)
        )

        TrackingElsewhereEvent -> return JourneyStateWithTracker.NotReady(
            setOf(
                TRACKING_ELSEWHERE
            )
        )

        is LifecycleMessage,
        is TrackerNotActive,
        is CloseEvent2,
        is FlushingEvent,
        is CheckoutRequestEvent,
        -> return logIgnoredEvent(stateChangeEvent)

        is TrackerListenerEvent,
        is TrackingStartEvent,
        CheckoutAbortEvent,
        is OtherCheckinError,
        -> return logUnexpectedEvent(stateChangeEvent)
    }
    return null
}

/**
 * NotReady keeps a reason set and updates it step by step. Direct failure events add their reason
 * to the existing set; connectivity, server and location-provider events go through
 * notReadyFromReasons; station results are applied only when the current reasons allow it.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
private fun JourneyStateWithTracker.NotReady.reduceNotReadyState(stateChangeEvent: FlushingEventType): JourneyState? {
    when (stateChangeEvent) {
        ExpiredClientEvent -> {
            // Set plus keeps one copy, so a repeated ExpiredClientEvent builds an equal NotReady
            // rather than adding a duplicate reason.
            return JourneyStateWithTracker.NotReady(this.reasons + EXPIRED_CLIENT)
        }

        is ConnectivityEvent -> {
            // Example: reasons {CONNECTIVITY} and an event with the connection back and airplane
            // mode off give an empty updated set. The result is then NotReady(LOADING_STATIONS),
            // from which a later StationsUpdated can move on to Ready.
            return notReadyFromReasons(
                existingReasons = this.reasons,
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { stateChangeEvent.airplaneModeEnabled },
                    CONNECTIVITY to { stateChangeEvent.connected.not() }
                )
            )
        }

        is ServerFailureEvent ->
            return notReadyFromReasons(
                existingReasons = this.reasons,
                newReasons = listOf(
                    SERVER_FAILURE to ::isAlwaysAllowed
                )
            )

        is StationsUpdated -> {
            // Station results are applied when every reason is transient, which holds for an empty
            // set, or when every reason is one of the three station lookup reasons. Otherwise the
            // branch ends without a return and the state stays. For instance, {NO_NEARBY_STATION,
            // TRACKING_ELSEWHERE} ignores the update unless both reasons are transient.
            if (this.reasons.all { it.isTransient } ||
                setOf(LOADING_STATIONS, NO_NEARBY_STATION, STATION_LOOKUP_DISABLED).containsAll(this.reasons)
            ) {
                return stateChangeEvent.stationsResult.stateFromStationLookup()
            }
        }

        is PositionProviderStatusChanged -> {
            // Only availability and accuracy are checked again here. Unlike Ready and CheckingIn
            // there is no permission predicate, so
            // LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION is neither added nor removed by
            // this event.
            return notReadyFromReasons(
                existingReasons = this.reasons,
                newReasons = listOf(
                    LOCATION_SERVICE_NOT_AVAILABLE to { !stateChangeEvent.enabled },
                    LOCATION_SERVICES_WRONG_ACCURACY to { !stateChangeEvent.isAccuracyAppropriate }
                )
            )
        }

        // Added to the existing reasons rather than replacing them, so earlier reasons such as
        // CONNECTIVITY remain in the set.
        LocationServiceUnavailableEvent -> {
            return JourneyStateWithTracker.NotReady(
                this.reasons + LOCATION_SERVICE_NOT_AVAILABLE
            )
        }

        TrackingElsewhereEvent -> {
            return JourneyStateWithTracker.NotReady(
                this.reasons + TRACKING_ELSEWHERE
            )
        }

        is LifecycleMessage,
        is TrackerNotActive,
        is CheckoutRequestEvent,
        is CloseEvent2,
        is CheckIn,
        is FlushingEvent,
        -> logIgnoredEvent(stateChangeEvent)

        is TrackerListenerEvent,
        is TrackingStartEvent,
        CheckoutAbortEvent,
        is OtherCheckinError,
        -> return logUnexpectedEvent(stateChangeEvent)
    }
    // Reached by a StationsUpdated that was not applied, a location-provider event that left the
    // reasons unchanged, and the ignored events, whose logged null is not returned directly.
    return null
}

/**
 * Closed restarts the readiness cycle: station results and failure events produce a fresh Ready or
 * NotReady built from empty reasons. Any event that belongs to a journey, a new check-in included,
 * is logged as unexpected and keeps Closed. Every branch returns, so no trailing return is needed.
 */
@SuppressWarnings("NestedBlockDepth", "CyclomaticComplexMethod")
private fun JourneyStateWithTracker.Closed.reduceClosedState(stateChangeEvent: FlushingEventType): JourneyState? {
    when (stateChangeEvent) {
        is ConnectivityEvent -> {
            // Compared against an empty set, so a connected event with airplane mode off returns
            // null and Closed stays until a station result arrives.
            return notReadyFromReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    AIRPLANE_MODE_ENABLED to { stateChangeEvent.airplaneModeEnabled },
                    CONNECTIVITY to { stateChangeEvent.connected.not() }
                )
            )
        }

        is ServerFailureEvent -> {
            return JourneyStateWithTracker.NotReady(setOf(SERVER_FAILURE))
        }

        is StationsUpdated -> {
            return stateChangeEvent.stationsResult.stateFromStationLookup()
        }

        LocationServiceUnavailableEvent -> {
            return JourneyStateWithTracker.NotReady(
                setOf(LOCATION_SERVICE_NOT_AVAILABLE)
            )
        }

        ExpiredClientEvent -> {
            return JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))
        }

        is LifecycleMessage -> {
            return logIgnoredEvent(stateChangeEvent)
        }

        is CheckoutRequestEvent,
        is CheckIn,
        is CloseEvent2,
        is FlushingEvent,
        -> {
            return logUnexpectedEvent(stateChangeEvent)
        }

        TrackingElsewhereEvent,
        is TrackerListenerEvent,
        CheckoutAbortEvent,
        is PositionProviderStatusChanged,
        is OtherCheckinError,
        is TrackingStartEvent,
        is TrackerNotActive,
        -> return logUnexpectedEvent(stateChangeEvent)
        else -> return logUnexpectedEvent(stateChangeEvent)
    }
}

/**
 * CheckingIn waits for the tracker: TrackingStartEvent moves to Tracking, and OtherCheckinError
 * falls back to the state its own station result implies. Failures and unsuitable location
 * settings abort to NotReady with reasons built from empty, as in Ready.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
private fun JourneyStateWithTracker.CheckingIn.reduceCheckingInState(
    stateChangeEvent: FlushingEventType
): JourneyState? {
    when (stateChangeEvent) {
        is TrackingStartEvent ->
            return JourneyStateWithTracker.Tracking(stateChangeEvent.journeyContext)

        ExpiredClientEvent -> return JourneyStateWithTracker.NotReady(setOf(EXPIRED_CLIENT))

        is ConnectivityEvent -> return notReadyFromReasons(
            existingReasons = emptySet(),
            newReasons = listOf(
                AIRPLANE_MODE_ENABLED to { stateChangeEvent.airplaneModeEnabled },
                CONNECTIVITY to { stateChangeEvent.connected.not() }
            )
        )

        is ServerFailureEvent ->
            return notReadyFromReasons(
                existingReasons = emptySet(),
                newReasons = listOf(
                    SERVER_FAILURE to ::isAlwaysEnabled
                )
            )

        is PositionProviderStatusChanged -> {
            // The let names the event it, so the predicates read its fields. An empty reason set
            // becomes null through takeIf and falls through to the final null, keeping CheckingIn.
            stateChangeEvent.let {
                emptySet<JourneyTracking.NotReadyReason>().applyReasonPredicates(
                    listOf(
                        LOCATION_SERVICE_NOT_AVAILABLE to { !it.enabled },
                        LOCATION_SERVICES_WRONG_ACCURACY to { !it.isAccuracyAppropriate },
                        LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION to {
                            it.locationPermission == LocationPermissionChecker.LocationPermission.COARSE
                        },
                    )
                ).takeIf { reasons -> reasons.isNotEmpty() }
            }?.let {
                return JourneyStateWithTracker.NotReady(it)
            }
        }

        LocationServiceUnavailableEvent -> return JourneyStateWithTracker.NotReady(
            setOf(LOCATION_SERVICE_NOT_AVAILABLE)
        )

        TrackingElsewhereEvent -> return JourneyStateWithTracker.NotReady(
            setOf(
                TRACKING_ELSEWHERE
            )
        )

        is OtherCheckinError ->
            return stateChangeEvent.stationsResult.stateFromStationLookup()

        is LifecycleMessage -> return logIgnoredEvent(stateChangeEvent)

        is CloseEvent2,
        CheckoutAbortEvent,
        is FlushingEvent,
        is StationsUpdated,
        is TrackerNotActive,
        is TrackerListenerEvent,
        is CheckIn,
        is CheckoutRequestEvent,
        -> return logUnexpectedEvent(stateChangeEvent)
    }
    return null
}

/**
 * Tracking ignores connectivity, server failures and client expiry, and reacts only to location
 * problems, a close event or a checkout request. Location problems move to TrackingIdle with the
 * same tracker, and a checkout request goes to CheckingOut with NO_CHECKOUT_LOCATION.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
private fun JourneyStateWithTracker.Tracking.reduceTrackingState(stateChangeEvent: FlushingEventType): JourneyState? {
    when (stateChangeEvent) {
        // These return null without logging, so an active journey keeps tracking while offline or
        // after an ExpiredClientEvent.
        ExpiredClientEvent,
        is ConnectivityEvent,
        is ServerFailureEvent,
        -> return null

        is PositionProviderStatusChanged -> {
            // Uses TrackingIdleReason values rather than NotReadyReason ones. Starting from an
            // empty set means only the current event decides: for example, an enabled, accurate
            // provider with COARSE permission yields
            // {LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION}.
            val reasons = stateChangeEvent.let {
                emptySet<JourneyTracking.TrackingIdleReason>().applyReasonPredicates(
                    listOf(
                        JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE to { !it.enabled },
                        JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY to { !it.isAccuracyAppropriate },
                        JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION to {
                            it.locationPermission == LocationPermissionChecker.LocationPermission.COARSE
                        },
                    )
                )
            }
            // An empty set falls through to the final null, so Tracking continues.
            if (reasons.isNotEmpty()) return JourneyStateWithTracker.TrackingIdle(tracker, reasons)
        }

        LocationServiceUnavailableEvent ->
            return JourneyStateWithTracker.TrackingIdle(
                tracker,
                setOf(JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE)
            )

        is CloseEvent2 -> return JourneyStateWithTracker.Closing(tracker)

        is LifecycleMessage -> return logIgnoredEvent(stateChangeEvent)

        is CheckoutRequestEvent -> return JourneyStateWithTracker.CheckingOut(
            tracker,
            setOf(JourneyTracking.CheckingOutReason.NO_CHECKOUT_LOCATION)
        )

        is StationsUpdated,
        is OtherCheckinError,
        is CheckIn,
        TrackingElsewhereEvent,
        is TrackingStartEvent,
        is FlushingEvent,
        is TrackerListenerEvent,
        CheckoutAbortEvent,
        is TrackerNotActive,
        -> return logUnexpectedEvent(stateChangeEvent)
    }
    return null
}

/**
 * TrackingIdle returns to Tracking once its reasons clear, and otherwise builds a new TrackingIdle
 * only when its reason set changes. A close event moves to Closing, while a checkout request is
 * logged as unexpected and keeps TrackingIdle.
 */
@SuppressWarnings("NestedBlockDepth")
@Suppress("CyclomaticComplexMethod")
private fun JourneyStateWithTracker.TrackingIdle.reduceTrackingIdleState(stateChangeEvent: FlushingEventType): JourneyState? {
    val reasons = this.reasons
    // A connected event resumes Tracking with the same tracker, whatever location reasons remain
    // in the set; a disconnected one falls through to null.
    when (stateChangeEvent) {
        is ConnectivityEvent -> if (stateChangeEvent.connected) return JourneyStateWithTracker.Tracking(
            tracker
        )

        ExpiredClientEvent,
        -> {
            return null
        }

        is PositionProviderStatusChanged -> {
            // Starts from the current reasons, unlike Tracking, and checks each of the three
            // reasons again against the event. Example: {LOCATION_SERVICE_NOT_AVAILABLE} with an
            // enabled, accurate, non-COARSE provider becomes empty and resumes Tracking. The same
            // event with enabled false rebuilds an equal set and returns null.
            reasons.applyReasonPredicates(
                listOf(
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE to { !stateChangeEvent.enabled },
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_WRONG_ACCURACY to {
                        !stateChangeEvent.isAccuracyAppropriate
                    },
                    JourneyTracking.TrackingIdleReason.LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION to {
                        stateChangeEvent.locationPermission == LocationPermissionChecker.LocationPermission.COARSE
                    },
                )
            ).let {
                when {
                    it.isEmpty() -> return JourneyStateWithTracker.Tracking(tracker)
                    // Only a changed set builds a new TrackingIdle; an equal set leaves the when
                    // without a return and reaches the final null.
                    it != reasons -> return JourneyStateWithTracker.TrackingIdle(tracker, it)
                }
            }
        }

        LocationServiceUnavailableEvent -> {
            // Adding a reason already present would build an equal state, so that case returns
            // null instead.
            if (JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE !in reasons) {
                return JourneyStateWithTracker.TrackingIdle(
                    tracker,
                    reasons + JourneyTracking.TrackingIdleReason.LOCATION_SERVICE_NOT_AVAILABLE
                )
            }
        }

        is ServerFailureEvent,
        is FlushingEvent,
        is LifecycleMessage,
        -> logIgnoredEvent(stateChangeEvent)

        is CloseEvent2 -> return JourneyStateWithTracker.Closing(tracker)

        is StationsUpdated,
        is OtherCheckinError,
        TrackingElsewhereEvent,
        CheckoutAbortEvent,
        is TrackingStartEvent,
        is TrackerNotActive,
        is TrackerListenerEvent,
        is CheckIn,
        is CheckoutRequestEvent,
        -> logUnexpectedEvent(stateChangeEvent)
    }
    return null
}

/**
 * Logs the state and event at debug level and returns null, so a branch can return it directly to
 * mean no state change. logUnexpectedEvent below does the same with different wording; the choice
 * only marks whether the event is expected in this state.
 */
private fun JourneyState.logIgnoredEvent(stateChangeEvent: FlushingEventType): JourneyState? {
    debug("reducer", "Ignoring $this + $stateChangeEvent")
    return null
}

private fun JourneyState.logUnexpectedEvent(stateChangeEvent: FlushingEventType): JourneyState? {
    debug("reducer", "unexpected $this + $stateChangeEvent")
    return null
}

/**
 * Maps a station lookup result to a journey state: found stations give Ready with those stations,
 * and every other result gives NotReady with its single matching reason. The when has no else, so
 * a new StationsResult subtype does not compile until it is mapped here.
 */
private fun StationsResult.stateFromStationLookup(): JourneyState = when (this) {
    LoadingStations -> JourneyStateWithTracker.NotReady(setOf(LOADING_STATIONS))
    NoNearbyStation -> JourneyStateWithTracker.NotReady(setOf(NO_NEARBY_STATION))
    is FoundStations -> JourneyStateWithTracker.Ready(stations)
    StationLookupDisabled -> JourneyStateWithTracker.NotReady(setOf(STATION_LOOKUP_DISABLED))
}

// Unchanged reasons yield no new state; if only transient reasons existed before, stations are reloaded.
private fun notReadyFromReasons(
    existingReasons: Set<JourneyTracking.NotReadyReason>,
    newReasons: List<Pair<JourneyTracking.NotReadyReason, PredicateFunction>>
): JourneyStateWithTracker.NotReady? {
    // Predicates are applied in list order on top of the existing reasons, so reasons not named in
    // newReasons are kept.
    val updatedReasons =
        existingReasons.applyReasonPredicates(elementPredicatePairList = newReasons)

    return when {
        // Equal sets mean the event changed nothing, so no new state is produced.
        existingReasons == updatedReasons -> null
        // Example: existing {SERVER_FAILURE} plus an offline event gives {SERVER_FAILURE,
        // CONNECTIVITY}, which is returned as is if SERVER_FAILURE is not transient. Existing {}
        // with the same event gives {CONNECTIVITY}. An empty updated set, or existing reasons that
        // are all transient, leads to the else branch.
        updatedReasons.isEmpty().not() && (
            existingReasons.isEmpty() ||
                existingReasons.all { it.isTransient }.not()
            ) -> JourneyStateWithTracker.NotReady(updatedReasons)

        else -> JourneyStateWithTracker.NotReady(setOf(LOADING_STATIONS))
    }
}

// Adds each element whose predicate holds and removes each element whose predicate does not.
private fun <T> Set<T>.applyReasonPredicates(
    elementPredicatePairList: List<Pair<T, PredicateFunction>>
): Set<T> {
    // Each + or - returns a new set and leaves the receiver unchanged, which lets
    // notReadyFromReasons compare the old and new sets afterwards.
    var result: Set<T> = this
    // Each predicate is called once, in list order; if an element appears twice, the later pair
    // decides. Example: {A} with [(A, false), (B, true)] gives {B}.
    elementPredicatePairList.forEach { (element, predicate) ->
        if (predicate()) {
            result = result + element
        } else {
            result = result - element
        }
    }
    return result
}

/**
 * Predicates with no arguments let each pair capture the event being reduced and be run only
 * inside applyReasonPredicates.
 */
private typealias PredicateFunction = () -> Boolean

/**
 * Constant-true predicates, passed by reference to make a reason unconditional; paired with
 * SERVER_FAILURE they add it to the set on every call.
 */
private fun isAlwaysEnabled(): Boolean = true
private fun isAlwaysReachable(): Boolean = true
private fun isAlwaysAllowed(): Boolean = true
