package app.zalririx.wrapper

import com.zalririx.common.sdk.data.model.SdkAuthenticationEvent
import com.zalririx.common.sdk.data.model.SdkJourneyTrackingEvent
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.services.CheckoutWarningListener
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.api.services.tracking.SdkState
import logging.Logger
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import com.google.android.gms.common.api.ResolvableApiException as PositionResolvableException

internal class SdkFlowProvider(
    private val sdkProxy: ZalririxSdkHolder
) {

    /**
     * This when has no else branch, so a new SdkState subtype stops compiling here until it is
     * mapped.
     */
    private fun mapState(state: SdkState) = when (state) {
        SdkState.CheckingIn -> SdkJourneyTrackingEvent.CheckingIn
        is SdkState.CheckingOut -> SdkJourneyTrackingEvent.CheckingOut(state.reason)
        is SdkState.Closed -> SdkJourneyTrackingEvent.Closed(state.trackerId)
        SdkState.Closing -> SdkJourneyTrackingEvent.Closing
        is SdkState.NotReady -> SdkJourneyTrackingEvent.NotReady(state.reasons)
        is SdkState.Ready -> SdkJourneyTrackingEvent.Ready(state.nearbyStations)
        SdkState.Sync -> SdkJourneyTrackingEvent.Sync
        is SdkState.Tracking -> SdkJourneyTrackingEvent.Tracking(state.tracker)
        is SdkState.TrackingIdle -> SdkJourneyTrackingEvent.TrackingIdle(state.tracker, state.reasons)
    }

    /**
     * Provides a flow for authentication-related SDK events.
     *
     * This function returns a [Flow] that emits [SdkAuthenticationEvent]s whenever the user's authentication state changes.
     *
     * Internally, it registers an auth listener with the SDK, and unregisters it when the flow is closed.
     *
     * @return A [Flow] of [SdkAuthenticationEvent] representing the current user authentication status.
     */
    private fun authListenerFlow(sdk: ZalririxSdk) =
        callbackFlow {
            // Kept in a val so unregisterAuthListener gets the same reference that was registered;
            // a fresh lambda there would not match it.
            val listener: (AuthState) -> Unit = { state: AuthState ->
                when (state) {
                    is AuthState.Unauthorized -> {
                        // trySend does not suspend, so it can be called from the SDK callback; if
                        // the channel buffer is full, the event is dropped and the failed result
                        // is ignored.
                        trySend(SdkAuthenticationEvent.Unauthenticated(state.unauthorizedContext))
                    }

                    is AuthState.Authorized -> {
                        trySend(SdkAuthenticationEvent.Authenticated(state.session))
                    }
                }
            }

            // The hashCode ties each register and unregister log line to one SDK instance when
            // instances are swapped.
            Logger.log("Using sdk instance hashCode: ${sdk.hashCode()} to auth register")
            sdk.registerAuthListener(listener)
            // callbackFlow requires awaitClose. It keeps the listener registered until the
            // collector cancels, and it runs the cleanup.
            awaitClose {
                Logger.log("Using sdk instance hashCode: ${sdk.hashCode()} to auth unregister")
                sdk.unregisterAuthListener(listener)
            }
        }

    /**
     * Provides a flow that emits when the SDK sends a checkout warning.
     *
     * Remarks: Does not provide any value about the severity of the warning or how much time is left to check out.
     *
     * @return A [Flow] that emits [Unit] when a checkout warning occurs.
     */
    private fun checkoutWarningListenerFlow(tracking: JourneyTracking) =
        callbackFlow {
            val listener = CheckoutWarningListener { trySend(Unit) }
            tracking.setCheckoutWarningListener(listener)
            // Passing null clears the listener on this JourneyTracking when collection ends or the
            // SDK instance changes.
            awaitClose { tracking.setCheckoutWarningListener(null) }
        }

    /**
     * Provides a [Flow] of [SdkJourneyTrackingEvent] representing the current high-level state of the Zalririx SDK.
     *
     * This flow emits updates whenever the SDK's state changes, such as transitioning to CheckingIn, Tracking, NotReady, etc.
     * The emitted values are mapped from [SdkState] to [SdkJourneyTrackingEvent].
     *
     * It also includes nearby stations.
     *
     * @return A [Flow] emitting [SdkJourneyTrackingEvent] values based on the SDK's state transitions.
     */
    private fun sdkStateFlow(sdk: ZalririxSdk) = sdk.journeyTracking().sdkState()
        .map { state -> mapState(state) }

    /**
     * Provides a flow that emits [PositionResolvableException] when the SDK reports one.
     *
     * Internally, it sets a position resolvable exception listener on the SDK, and clears it when the flow is closed.
     *
     * @return A [Flow] of [PositionResolvableException].
     */
    private fun exceptionListenerFlow(sdk: ZalririxSdk) = callbackFlow {
        val listener = PositionResolvableExceptionListener { trySend(it) }
        sdk.setPositionResolvableExceptionListener(listener)
        // The listener is cleared here so the SDK stops calling into a closed channel.
        awaitClose { sdk.setPositionResolvableExceptionListener(null) }
    }

    /**
     * Returns a flow of authentication events that emits an [SdkAuthenticationEvent] upon events with authentication states.
     *
     * The function sets up a subscription to the [com.zalririx.sdk.api.ZalririxSdk] authentication listener.
     * If the authentication state is [com.zalririx.sdk.api.services.authentication.AuthState.Unauthorized],
     * emits an [SdkAuthenticationEvent.Unauthenticated] event with relevant error details.
     * If the authentication state is [com.zalririx.sdk.api.services.authentication.AuthState.Authorized],
     * emits an [SdkAuthenticationEvent.Authenticated] event containing the session information.
     *
     * @return A cold [Flow] that emits instances of [SdkAuthenticationEvent], providing updates
     * on the authentication status of the user.
     */
    fun authEvents(): Flow<SdkAuthenticationEvent> =
        sdkProxy.sdkFlow.transformLatest { sdk ->
            Logger.log("Using sdk instance hashcode: ${sdk.hashCode()} for auth")
            // transformLatest cancels this emitAll when sdkFlow emits a new instance, so
            // awaitClose unregisters from the old SDK before the new one is listened to.
            emitAll(authListenerFlow(sdk))
        }

    /**
     * This flow will emit every time a checkout warning is received from the SDK. For more information, see [checkoutWarningListenerFlow].
     */
    fun checkoutWarnings(): Flow<Unit> =
        sdkProxy.sdkFlow.transformLatest { sdk ->
            Logger.log("Using sdk instance hashcode: ${sdk.hashCode()} for checkout warning")
            // journeyTracking() is read per SDK instance, so the warning listener always sits on
            // the instance currently emitted.
            emitAll(checkoutWarningListenerFlow(sdk.journeyTracking()))
        }

    /**
     * This flow will emit when tracking starts, updates, becomes idle or when check-out is initiated. For more information, see [sdkStateFlow].
     */
    fun trackingEvents(): Flow<SdkJourneyTrackingEvent> =
        sdkProxy.sdkFlow.transformLatest { sdk ->
            Logger.log("Using sdk instance hashcode: ${sdk.hashCode()} for tracking")
            // The state flow needs no explicit unsubscribe; cancelling this emitAll stops
            // collecting the previous instance's sdkState().
            emitAll(sdkStateFlow(sdk))
        }

    /**
     * This flow emits specific exception that can be handled by the user. For more information, see [exceptionListenerFlow].
     */
    fun exceptionEvents(): Flow<PositionResolvableException> =
        sdkProxy.sdkFlow.transformLatest { sdk ->
            Logger.log("Using sdk instance hashcode: ${sdk.hashCode()} for exceptions")
            emitAll(exceptionListenerFlow(sdk))
        }

    /**
     * Emits the journey tracking warnings of the current SDK instance, mapped by [WarningMapper].
     */
    fun warningEvents() = sdkProxy.sdkFlow.transformLatest { sdk ->
        Logger.log("Using sdk instance hashcode: ${sdk.hashCode()} for warnings")

        // Each warning is mapped as it arrives. A new SDK instance restarts this flow on that
        // instance's warning() stream.
        emitAll(sdk.journeyTracking().warning().map { warning ->
            with(WarningMapper) { warning.toSdkWarnings() }
        })
    }
}
