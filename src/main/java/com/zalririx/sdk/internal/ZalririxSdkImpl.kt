/*
 * Implements the public SDK by taking each service from the component during init, and the session
 * controller is assigned before the authorization style is applied. A tracking-controller listener
 * keeps notReadyResolutions in step with the journey state, while auth listeners are kept by the
 * session controller. setDomainConfig and updateParameters refuse a new domain while a tracker or
 * user is active, then push the result to the interceptors and the request builder. Telemetry and
 * rotating token updates run on the component's coroutine scope, which tearDown cancels before
 * resetting the SDK singletons.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.beout.BeOutNotificationPayload
import com.zalririx.sdk.api.services.beout.from
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.services.tracking.journey.state.JourneyStateWithTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Dispatcher

/**
 * Public SDK facade that wires services out of ZalririxSdkComponent and holds the mutable
 * parameters. Domain and authorization changes go through updateParameters, so the interceptors
 * and the request builder end up with the same values.
 */
@Suppress("unused")
internal class ZalririxSdkImpl(
    private val component: ZalririxSdkComponent
) :
    ZalririxSdk {

    /**
     * A change replaces this with a whole copy rather than changing it in place. toDebugString and
     * the comparisons in updateParameters read it.
     */
    private var parameters: ZalririxSdkParameters
    private val transitDataProvider: TransitDataProvider
    private val historyDataProvider: HistoricalDataProvider
    private val openIDConnectSupport: OpenIDConnectMigrationSupport
    private val customerCare: CustomerCareProvider
    private val companions: CompanionManager
    private val journeyTracking: JourneyTrackingImpl
    private val unauthorizedContext: UnauthorizedContext
    internal val authStateHolder: AbstractAuthStateManager
    private val infoProvider: Info
    private val beOutService: BeOutService
    private val user: User
    private val sdkDispatcher: TelemetryService
    /**
     * The tracking listener rewrites this on each journey state. It is filled only for NotReady
     * states and emptied for any other state.
     */
    var notReadyResolutions: List<NotReadyResolution> = listOf()
    /**
     * Holds the listener last registered with the position monitor, so a later setter call can
     * remove it first.
     */
    private var positionListener: PositionResolvableExceptionListener? = null

    init {
        // Read before any component lookup, so the startup telemetry covers building every service
        // below.
        val initStarted = SystemClockTimer.elapsedSinceBase()
        parameters = component.sdkParameters
        transitDataProvider = component.transitDataProvider
        historyDataProvider = component.historicalDataProvider
        component.ticketRepository // created here for its side effects
        openIDConnectSupport = component.openIdConnectMigrationSupport
        customerCare = component.customerCareProvider
        companions = component.companionManager
        journeyTracking = component.journeyTracking
        // Each journey state update replaces the list. Only TRACKING_ELSEWHERE reasons get a
        // resolution, and other reasons map to null and are dropped by filterNotNull. For example,
        // reasons TRACKING_ELSEWHERE plus one other give a one-item list.
        journeyTracking.trackingController.addListener { journeyState ->
            if (journeyState is JourneyStateWithTracker.NotReady) {
                // The builder is fetched from its provider on each NotReady state, not once at
                // init.
                val tripHistoryBuilder = component.tripHistoryBuilder.get()
                notReadyResolutions = journeyState.reasons.map {
                    when (it) {
                        JourneyTracking.NotReadyReason.TRACKING_ELSEWHERE -> {
                            // Inside run, asCallback is resolved with the builder as receiver.
                            tripHistoryBuilder.run {
                                NotReadyTrackingElsewhere(asCallback())
                            }
                        }
                        else -> {
                            null
                        }
                    }
                }.filterNotNull()
            } else {
                notReadyResolutions = listOf()
            }
        }
        unauthorizedContext = component.unauthorizedContext
        authStateHolder = component.sessionController
        // Must follow the authStateHolder assignment, because a rotating style notifies that
        // holder and may launch the update coroutine.
        applyAuthorizationStyle(parameters.authorizationStyle)
        // From here on, the journey tracking compatibility guard hears every auth state change.
        authStateHolder.addAuthListener(journeyTracking.compatibilityGuard)
        // Info is the only service built here instead of being taken ready-made from the
        // component.
        infoProvider = InfoProviderImpl(component.infoHttpAdapter)
        beOutService = component.beOutService
        user = component.user
        sdkDispatcher = component.configRepository
        // The elapsed time is read inside the launched coroutine, so the figure is taken when that
        // coroutine runs and not at this line.
        component.coroutineScope.launch { measureStartup(initStarted, this@ZalririxSdkImpl) }
        // The logged string carries the count of custom headers but not their names or values.
        DebugLog.debug(TAG, "ZalririxSdk initialised: ${this.toDebugString()}")
    }

    override fun beOutService(): BeOutService {
        return beOutService
    }

    override val companionManager: CompanionManager
        get() {
        return companions
    }

    override fun getCurrentAuthState(): AuthState = authStateHolder.currentAuthState

    override val customerCareProvider: CustomerCareProvider
        get() {
        return customerCare
    }

    override val deviceId: String
        get() {
        // Read from the provider on every access; it is not cached here.
        return component.deviceIdProvider.get()
    }

    override fun getVersion(): String {
        return ZalririxSdk.getVersionName()
    }

    /**
     * Returns true only when the data parses as a BeOut payload, and such a payload is handed to
     * the BeOut service. Any other data is ignored and gives false.
     */
    override fun handleRemoteNotification(data: Map<String, String?>): Boolean {
        return BeOutNotificationPayload.from(data)?.apply {
            beOutService.handleNotification(this)
        } != null
    }

    override fun getOpenIDConnectMigrationSupport(): OpenIDConnectMigrationSupport {
        return openIDConnectSupport
    }

    override val requestBuilder: ZalririxApiRequestBuilder
        get() {
        return component.authorizedRequestBuilder
    }

    /**
     * Exposes the OkHttp Dispatcher used by the SDK.
     */
    fun getOkHttpDispatcher(): Dispatcher {
        return component.okHttpDispatcher
    }

    override fun historyProvider(): HistoricalDataProvider {
        return historyDataProvider
    }

    override fun infoProvider(): Info {
        return infoProvider
    }

    /**
     * The event is saved on the SDK scope, so an event sent after tearDown has cancelled that
     * scope is never stored.
     */
    fun insertTelemetry(event: TelemetryEvent) {
        component.coroutineScope.launch {
            storeTelemetry(event)
        }
    }

    fun getZalririxSdkComponent(): ZalririxSdkComponent {
        return component
    }

    override fun journeyTracking(): JourneyTracking {
        return journeyTracking
    }

    override fun logout() {
        // Logout is refused while a tracker is open, and the user's local state is cleared only
        // after this check passes.
        if (journeyTracking.hasActiveTracker()) {
            throw IllegalStateException("Current user should not have an active tracker, make sure it is closed before attempting to logout")
        }
        user.localLogout()
    }

    override fun notReadyResolutions(): List<NotReadyResolution> = notReadyResolutions

    override fun registerAuthListener(authListener: (AuthState) -> Unit) {
        authStateHolder.addAuthListener(authListener)
    }

    override fun transitDataProvider(): TransitDataProvider {
        return transitDataProvider
    }

    override fun unregisterAuthListener(authListener: (AuthState) -> Unit) {
        authStateHolder.removeAuthListener(authListener)
    }

    /**
     * App name, server URL and authorization style type must match the stored values, or
     * IllegalArgumentException is thrown. A new appDomain is refused with IllegalStateException
     * while a tracker is active or a user token is present.
     */
    fun updateParameters(newSdkParameters: ZalririxSdkParameters) {
        // The domain is checked first, so a domain change blocked by a tracker or a user throws
        // before any other field is compared.
        if (newSdkParameters.appDomain != parameters.appDomain) {
            if (journeyTracking.hasActiveTracker()) {
                throw IllegalStateException("Reason: Active Tracker." +
                        "There should not be an active tracker, make sure the tracker is closed " +
                        "before attempting to update appDomain")
            }
            if (user.authorizationToken != null) {
                throw IllegalStateException("Reason: Active User." +
                        "There should not be active user, make sure user is logged out " +
                        "before attempting to update appDomain")
            }
            parameters = parameters.copy(appDomain = newSdkParameters.appDomain)
        }

        if (newSdkParameters.appName != parameters.appName) {
            throw IllegalArgumentException("Updating app name currently not supported")
        }
        if (newSdkParameters.zalririxServerUrl != parameters.zalririxServerUrl) {
            throw IllegalArgumentException("Updating apiBaseUrl currently not supported")
        }
        if (newSdkParameters.authorizationStyle.type != parameters.authorizationStyle.type) {
            throw IllegalArgumentException("Updating to a different authorizationStyle type currently not supported")
        }

        // From here on, the stored parameters are a copy of the argument, including its headers
        // and authorization style.
        parameters = newSdkParameters.copy(authorizationStyle = newSdkParameters.authorizationStyle)
        // For a rotating style with a non-empty initial value, this stores the token, notifies
        // auth listeners and launches a new update-following coroutine on every call.
        applyAuthorizationStyle(newSdkParameters.authorizationStyle)
        component.headerInjectingInterceptor.updateReservedSafeHeaders(parameters.customHeaders)
        // The interceptor provider is fetched on each call and given the finished parameters to
        // save.
        component.interceptorProvider.get().apply {
            save(parameters)
        }
        component.userAgentInterceptor.updateSdkParameters(parameters)
        component.authorizedRequestBuilder.updateSdkParameters(parameters)
    }

    /**
     * Reports only how many custom headers there are, plus this instance's hashCode.
     */
    override fun toDebugString(): String {
        return "Version: ${ZalririxSdk.getVersionName()}, AppDomain:" +
                "${parameters.appDomain.value}, AppName:${parameters.appName.value}, " +
                "zalririxServerUrl:${parameters.zalririxServerUrl}, ${parameters.customHeaders.keys.size} " +
                "customHeaders, authorizationStyle:${parameters.authorizationStyle.type}, hashCode:${hashCode()}"
    }

    /**
     * Does nothing when the domain is unchanged. Otherwise it runs the tracker and user checks,
     * stores the new domain, and passes the stored parameters to updateParameters. Because that
     * argument equals the stored value, updateParameters skips its domain branch, its equality
     * checks all pass, and it only pushes the parameters out.
     */
    override fun setDomainConfig(appDomain: AppDomain) {
        if (appDomain != parameters.appDomain) {
            if (journeyTracking.hasActiveTracker()) {
                throw IllegalStateException("Reason: Active Tracker." +
                        "There should not be active user and/or active tracker, make sure user is logged out and tracker is closed " +
                        "before attempting to setDomainConfig")
            }
            if (user.authorizationToken != null) {
                throw IllegalStateException("Reason: Active User." +
                        "There should not be active user and/or active tracker, make sure user is logged out and tracker is closed " +
                        "before attempting to setDomainConfig")
            }
            parameters = parameters.copy(appDomain = appDomain)
            updateParameters(parameters)
        }
    }

    /**
     * The previous listener is removed from the position monitor first, and then a non-null
     * argument is registered. A null argument only removes the old listener.
     */
    override fun setPositionResolvableExceptionListener(positionResolvableExceptionListener: PositionResolvableExceptionListener?) {
        positionListener?.let {
            component.positionMonitor.get().removeResolvableExceptionListener(it)
        }
        positionResolvableExceptionListener?.let {
            positionListener = positionResolvableExceptionListener
            component.positionMonitor.get().addResolvableExceptionListener(positionResolvableExceptionListener)
        }
    }

    override fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError? {
        return component.stationHolder.get().setStationLookupEnabled(enabled)
    }

    /**
     * Runs teardown on Dispatchers.Default and suspends until it has finished.
     */
    suspend override fun tearDown() {
        withContext(Dispatchers.Default) {
            tearDownSdk()
        }
    }

    /**
     * Only rotating styles do anything here. An initial value equal to TokenAndHeaders.empty only
     * notifies auth listeners. Any other value is applied before the notification, and then a
     * coroutine follows later updates.
     */
    private fun applyAuthorizationStyle(authorizationStyle: AuthorizationStyle) {
        if (authorizationStyle is RotatingAuthorizationStyle) {
            if (authorizationStyle.initialTokenAndHeaders == TokenAndHeaders.empty) {
                authStateHolder.notifyAuthStateChanged()
            } else {
                applyTokenAndHeaders(authorizationStyle.initialTokenAndHeaders)
                authStateHolder.notifyAuthStateChanged()
                component.coroutineScope.launch {
                    rotatingAuthUpdates(authorizationStyle)
                }
            }
        }
    }

    /**
     * A null token leaves the stored token and authorization style as they are. The headers are
     * replaced in every case, even by an empty map.
     */
    internal fun applyTokenAndHeaders(tokenAndHeaders: TokenAndHeaders) {
        tokenAndHeaders.token?.let {
            // The stored style is rebuilt from this token and these headers, so the style's
            // headers and customHeaders hold the same map.
            parameters = parameters.copy(authorizationStyle = RotatingAuthorizationStyle(tokenAndHeaders))
            component.authTokenProvider.get().storeToken(
                UserAuthorizationToken.create(it),
                Instant.ofEpochMilli(0L)
            )
        }
        parameters = parameters.copy(customHeaders = tokenAndHeaders.headers)
        component.headerInjectingInterceptor.updateReservedSafeHeaders(tokenAndHeaders.headers)
        component.interceptorProvider.get().apply {
            save(parameters)
        }
    }

    /** Follows the rotating style's token and header updates for as long as the app sends them. */
    private suspend fun rotatingAuthUpdates(authorizationStyle: RotatingAuthorizationStyle) {
        RotatingAuthUpdatesContinuation(authorizationStyle, this).invoke()
    }

    /** Records how long building the SDK took, from [initStarted] on the SDK's timer. */
    private suspend fun measureStartup(initStarted: Long, sdk: ZalririxSdkImpl) {
        // Both readings come from SystemClockTimer. For example, a start at 1200 and a reading of
        // 1450 store startupMillis as "250".
        val startupMillis = SystemClockTimer.elapsedSinceBase() - initStarted
        sdk.storeTelemetry(
            TelemetryEvent(TelemetryEvent.Type.BootstrapCheck, Instant.now(), mapOf("startupMillis" to startupMillis.toString()))
        )
    }

    /**
     * The cast requires the component's configRepository to also be a TelemetryEventRepository,
     * otherwise it throws ClassCastException.
     */
    private suspend fun storeTelemetry(event: TelemetryEvent) {
        (sdkDispatcher as TelemetryEventRepository).saveTelemetryEvent(event)
    }

    /** Stops the SDK's work; the next ZalririxSdkFactory.create builds a new SDK. */
    private fun tearDownSdk() {
        // Cancelling the scope stops the telemetry and rotating-auth coroutines launched on it,
        // and any later launch on it never runs its body.
        component.coroutineScope.cancel()
        ZalririxSdkInstanceHolder.reset()
        ZalririxSdkFactory.reset()
    }

    private companion object {
        const val TAG = "ZalririxSdkImpl"
    }
}
