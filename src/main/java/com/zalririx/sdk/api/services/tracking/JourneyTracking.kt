package com.zalririx.sdk.api.services.tracking

import android.app.Notification

import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.services.tracking.domain.TrackerId

import java.util.EnumSet
import kotlinx.coroutines.flow.Flow
import recovery.RecoverAction

/**
 * This interface provides the operations allowing the journey tracking management,
 * i.e. check-in and check-out.
 *
 * At any given time journey tracking can be in any of the following states
 *
 *  * SYNC: Data is synchronized with the backend, not ready to connect to any station as no
 *          stations are available when entering the state or they get removed whenever moving
 *          out of the coverage area.
 *
 *  * NOT_READY: Not ready to connect, waits for preconditions to be satisfied.
 *
 *  * READY: Ready to connect as soon as preconditions are satisfied,
 *           i.e. at least one available station.
 *
 *  * CHECKING_IN: a check-in requests has been issued, waits for actual check-in.
 *
 *  * TRACKING: Tracking a ride from the originating station until a check-out is issued.
 *              Not checking out during tracking means being vulnerable to controls.
 *
 *  * TRACKING_IDLE: As long as preconditions are not satisfied, the state falls back to tracking
 *                   to avoid losing the ride, waiting for preconditions to be satisfied again.
 *
 *  * CHECKING_OUT: A check-out request has been sent, tracking will end as soon as checking out
 *                  is completed.
 *
 *  * CLOSING: The tracker is about to be cleaned, nearby station are about to be reset.
 *
 *  * CLOSED: A destination station has been selected and the tracked ride is over.
 */
interface JourneyTracking {

    /**
     * Possible reasons for not being ready to check in. The listing below also shows if the reason is transient
     * meaning that it can be externally resolved, i.e. without user intervention.
     */
    enum class NotReadyReason(_isTransient: Boolean) {
        /** Server failure. */
        SERVER_FAILURE(true),
        /** Connectivity failure. */
        CONNECTIVITY(true),
        /** Station data is synchronized, checking for nearby stations. */
        LOADING_STATIONS(false),
        /** No station is currently nearby. */
        NO_NEARBY_STATION(false),
        /** Not in coverage area. */
        NOT_IN_COVERAGE_AREA(false),
        /** Unable to use the device location provider, e.g. location services not available. */
        LOCATION_SERVICE_NOT_AVAILABLE(false),
        /** Location services do not have permission to provide accurate measurements. */
        LOCATION_SERVICE_INSUFFICIENT_ACCURACY_PERMISSION(false),
        /** A property specific to the user is missing data, e.g. currency, abo. */
        MISSING_USER_DATA(true),
        /** The user is insolvent. */
        USER_INSOLVENT(true),
        /** Unable to display the ticket (because malformed etc.). */
        UNABLE_TO_DISPLAY_TICKET(false),
        /** The SDK version is old and client need to be updated. */
        EXPIRED_CLIENT(false),
        /** Location services are configured to use a wrong accuracy (degraded mode only). */
        LOCATION_SERVICES_WRONG_ACCURACY(false),
        /** The airplane mode was enabled. */
        AIRPLANE_MODE_ENABLED(false),
        /** Tracking elsewhere. */
        TRACKING_ELSEWHERE(false),
        /** Station lookup disabled. */
        STATION_LOOKUP_DISABLED(false);

        /**
         * Flag that indicates whether the reason is transient.
         */
        val isTransient = _isTransient

        /** transient not ready reasons as a set. */
        companion object {
            /**
             * Getter for getting the transient "not ready" reasons.
             */
            @JvmStatic
            val transientNotReadyReasons: EnumSet<NotReadyReason>
                get() = EnumSet.noneOf(NotReadyReason::class.java).apply {
                    // A new EnumSet is built on every read, so a caller can change the returned
                    // set without affecting other callers or later reads. filterTo adds the
                    // matching constants into that set. Today the set holds SERVER_FAILURE,
                    // CONNECTIVITY, MISSING_USER_DATA and USER_INSOLVENT. A constant added later
                    // with isTransient = true joins the set with no change here. An empty set
                    // would mean that no reason is marked transient.
                    values()
                        .filterTo(this) { reason -> reason.isTransient }
                }
        }
    }

    /**
     * Possible reasons which lead to the tracking idle state.
     */
    enum class TrackingIdleReason {
        /** Unable to use the device location provider, e.g. location services not available. */
        LOCATION_SERVICE_NOT_AVAILABLE,
        /** Location services do not have permission to provide precise location. */
        LOCATION_SERVICES_INSUFFICIENT_ACCURACY_PERMISSION,
        /** Location services are configured to use a wrong accuracy (degraded mode only). */
        LOCATION_SERVICES_WRONG_ACCURACY
    }

    /**
     * Possible reasons which lead to the checking out state.
     */
    enum class CheckingOutReason {
        /** No destination station found nearby, checkout pending until next available station. */
        NO_CHECKOUT_LOCATION
    }

    /** Who closed the tracker: the app's check-out, or the backend. */
    enum class ClosingSource {
        APP,
        BACKEND
    }

    /** A task might be running in background, that can be stopped if the client agrees */
    sealed class Warning {
        object PowerSavingEnabled : Warning()

        object OldClient : Warning()

        object BluetoothDisabled : Warning()

        object LocationOutdated : Warning()

        object OutOfCommunity : Warning()

        /** Bluetooth scanning lacks [permissions]; once they are granted, [recoverAction] restarts it. */
        data class BluetoothMissingPermissions(
            val permissions: Set<String>,
            val recoverAction: RecoverAction
        ) : Warning()
    }

    /** Client listener on state change */
    interface Listener {
        /** @see JourneyTracking.State.SYNC */
        fun onSync()

        /** @see JourneyTracking.State.NOT_READY */
        fun onNotReady(reasons: EnumSet<NotReadyReason>)

        /**
         * @see JourneyTracking.State.READY
         * @param nearbyStations the found station nearby.
         */
        fun onReady(nearbyStations: List<Station>)

        /** @see JourneyTracking.State.CHECKING_IN */
        fun onCheckingIn()

        /**
         * @see JourneyTracking.State.TRACKING
         * @param tracker the tracker info
         */
        fun onTracking(tracker: Tracker)

        /**
         * @see JourneyTracking.State.TRACKING_IDLE
         * @param tracker the tracker info
         */
        fun onTrackingIdle(tracker: Tracker, reasons: EnumSet<TrackingIdleReason>)

        /** @see JourneyTracking.State.CHECKING_OUT */
        fun onCheckingOut(reasons: EnumSet<CheckingOutReason>)

        /** @see JourneyTracking.State.CLOSING */
        fun onClosing()

        /**
         * @see JourneyTracking.State.CLOSED
         * @param trackerId Unique identification of a closed tracker.
         */
        fun onClosed(trackerId: TrackerId?)

        /**
         * Warnings changed callback
         * as warnings could continuously changed during the server availability checks and
         * callback users app should regularly remove and add new warnings by its own.
         */
        fun onWarningsChanged(warnings: List<Warning>)
    }

    /**
     * All possible states.
     */
    interface State {
        /**
         * Return the status code.
         *
         * @return the value
         */
        val value: Int

        /**
         * Get state name.
         *
         * @return the name
         */
        val name: String

        /**
         * These codes are part of the public contract, since clients compare State.value against
         * them. They are not contiguous (1, 2, 3, 5, 7, 11, 13, 17, 19). Code must not use them as
         * array indexes or assume that value + 1 is the next state. The numbers do rise in the
         * order the states are listed, SYNC through CLOSED. Changing a number changes what every
         * client comparison matches. State.TRACKING_IDLE is the Int 11. It is a different member
         * from the String JourneyTracking.TRACKING_IDLE declared below.
         */
        companion object {
            /** Synchronizing the state with the backend. */
            const val SYNC: Int = 1

            /** Loading nearby stations successfully executed, but not ready to check in. */
            const val NOT_READY: Int = 2

            /** Ready to address a check-in request. */
            const val READY: Int = 3

            /** Waiting for the check-in page to be displayed. */
            const val CHECKING_IN: Int = 5

            /** Waiting for the backend being aware of tracking. */
            const val TRACKING: Int = 7

            /** Tracking has stopped and need to resume */
            const val TRACKING_IDLE: Int = 11

            /** Issuing a check-out request intending to stop the tracking. */
            const val CHECKING_OUT: Int = 13

            /**
             * Check-out has been successfully processed. Checking out might take some time, e.g. there
             * could be a transfer which needs to be considered when computing the fare.
             */
            const val CLOSING: Int = 17

            /** The backend has processed the check-out and is done computing the fare. */
            const val CLOSED: Int = 19
        }
    }

    /** The tracking state, from the current one on. */
    fun sdkState(): Flow<SdkState>

    /** Each change of the warnings, as the whole set. */
    fun warning(): Flow<Set<Warning>>

    /**
     * Get the current list of [Warning]s. Should be only called when the SDK is already
     * initialized and launched otherwise it may throw an unexpected [IllegalStateException].
     *
     * @return a list containing any remaining warnings.
     */
    fun getWarnings(): List<Warning>

    /**
     * Sets listener to get the callbacks when user need to agree in order to clear the warnings
     *
     * @param listener the listener
     */
    fun setCheckoutWarningListener(listener: CheckoutWarningListener?)

    /**
     * Preparing notification (to keep the service running) to be shown to user: at once while the
     * tracking service runs, else when it starts.
     * Proper rendering and response of the notification is under integrator responsibility.
     *
     * @param notification The [android.app.Notification] to be presented to user
     */
    fun updateServiceNotification(notification: Notification)

    /**
     * Issue a check-in request based on the provided parameters; suspends until it is accepted or
     * refused.
     *
     * @param params the parameters for check in
     * @return null once accepted (or not sent for want of a nearby station), else the backend's refusal
     */
    suspend fun checkIn(params: CheckInParams): CheckInError?

    /**
     * Send check-out request, provided that the current state is TRACKING.
     * In any other case, the operation is ignored.
     *
     * @param offlineTracking whether the remaining events may be sent later
     */
    fun checkOut(offlineTracking: Boolean)

    /**
     * Check whether there is an open tracker.
     *
     * @return [true] if there is an open tracker managed by this [JourneyTracking] instance,
     * [false] otherwise.
     */
    fun hasActiveTracker(): Boolean

    /**
     * These strings are matched exactly by code that sends or receives the broadcast. Changing a
     * character makes existing listeners stop matching. The two use different prefixes,
     * "com.zalririx.sdk." and "com.zalririx.", so each must be copied as written. As const val they
     * are inlined into compiled callers. An edited value reaches a client only when that client is
     * recompiled against the new constant.
     */
    companion object {
        /**
         * Value to indicate the UI that user needs to acknowledge before checking out when we have location data which is
         * way too outdated, and we cannot determine where user intends to check out.
         * Send as a String-Extra inside a BroadcastListener
         */
        const val LOCATION_OUTDATED_WARNING: String = "com.zalririx.sdk.LOCATION_OUTDATED_WARNING"

        /**
         * Tracking idle broadcast event description (used in the new Alert feature to send a not dismissible compulsory
         * notification).
         */
        const val TRACKING_IDLE: String = "com.zalririx.TRACKING_IDLE"
    }
}
