/*
 * Builds the SDK's object graph in the init block and hands its pieces out through the
 * ZalririxSdkComponent getters and a few internal fields. The init block creates factories and
 * wrappers in dependency order but calls get() on none of them. An object and everything upstream
 * of it therefore come into being on the first getter or factory get() that needs it. Most fields
 * are typed Provider<*>, and each getter casts the result to its return type, so a factory
 * yielding another type fails with ClassCastException at that getter rather than at wiring time.
 * Memoized fields such as coroutineScope and userProvider are passed to many factories, which
 * therefore share one instance of each.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.preview.PreviewHistoricalDataProvider
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.ZalririxSdkParametersStorage
import dagger.internal.DoubleCheck.provider
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import okhttp3.Dispatcher
import okhttp3.Interceptor

/**
 * Hand-wired object graph behind ZalririxSdkComponent. A field wrapped with DoubleCheck.provider builds
 * its instance lazily on the first get() and returns that same instance on every later call. That
 * makes it one shared object per locator, with thread-safe creation. Fields holding a bare factory
 * (sdkParametersProvider, clockProvider, apiClientFactory, bridgeFactory and similar) are not
 * wrapped, so whether they cache anything depends on the factory itself.
 */
internal class SdkServiceLocator(
    private val sdkContext: SdkComponents,
    module: DatabaseModule,
    retrofitModule: RetrofitModule,
    platformModule: FeatureModule,
    contextModule: ContextModule,
    locationModule: LocationModule,
) : ZalririxSdkComponent {

    /**
     * Memoized TokenStoreProvider product; journeyRepository, tariffRepository,
     * unauthorizedContext, authStateManager, passwordResetService and migrationSupport all receive
     * this provider, so any of them that calls get() sees the same instance.
     */
    private val authRepository: Provider<*>
    private val companionService: Provider<*>
    /**
     * Memoized PreferencesProviderSource product that interceptorProvider, tokenStoreProvider and
     * networkStatusProvider build on; dispatcherFactory gets a separate wrapper,
     * preferencesSource, over a second factory instead.
     */
    private val retrofitProvider: Provider<*>
    /**
     * Handed out as Provider<ZalririxSdkParametersStorage> by getInterceptorProvider.
     */
    private val interceptorProvider: Provider<*>
    /**
     * Bare factory read by many factories below and by the UserAgentInterceptor lambda;
     * getSdkParameters reads sdkContext.sdkParameters directly instead of going through it.
     */
    private val sdkParametersProvider: SdkParametersProvider
    private val tripDataCache: Provider<*>
    /**
     * Holds the UserAgentInterceptor that getUserAgentInterceptor returns and that syncManager,
     * apiClientFactory, the anonymous RetrofitProvider and getHistoricalDataProvider's
     * createRetrofit all receive.
     */
    private val tokenStore: Provider<*>
    private val authInterceptorFactory: RetrofitProviderSource
    private val tripSyncService: Provider<*>
    private val accessTokenProvider: Provider<*>
    /**
     * The CoroutineScope that getCoroutineScope returns; memoized, so every factory given it
     * shares one scope.
     */
    private val coroutineScope: Provider<*>
    private val journeyService: Provider<*>
    /**
     * The Interceptor passed first to createRetrofit in getHistoricalDataProvider; syncManager and
     * apiClientFactory receive it too, the anonymous RetrofitProvider does not.
     */
    private val journeyRepository: Provider<*>
    private val stateListenerBridge: ContextProvider2
    /**
     * Holds the HeaderInjectingInterceptor, built from accessTokenProvider and given to
     * syncManager, apiClientFactory and the anonymous RetrofitProvider.
     */
    private val preferencesStore: Provider<*>
    private val syncManager: RetrofitProvider3
    private val clockProvider: FeatureProvider
    /**
     * The CallbackDispatcher that getHistoricalDataProvider passes to HistoricalDataProviderImpl
     * as its listener; ticketService, tokenInterceptorFactory, anonymousHttpAdapterProvider,
     * transitDataProvider and apiServiceProvider also receive it.
     */
    private val tripStateStore: Provider<*>
    /**
     * The InfoHttpAdapter returned by getInfoHttpAdapter and cast again inside
     * InfoBridgeProvider.get().
     */
    private val ticketService: Provider<*>
    /**
     * Memoized UserProviderFactory product built over ticketService; a large share of the
     * factories below receive it.
     */
    private val userProvider: Provider<*>
    /**
     * Holds the ServerClockInterceptor; it depends on userProvider, so apiClientFactory and the
     * anonymous RetrofitProvider can only be wired after userProvider.
     */
    private val registerTripLifecycleObservers: Provider<*>
    /**
     * Bare RetrofitProvider2 that many API factories below wrap; it carries four interceptors, the
     * same four getHistoricalDataProvider hands to createRetrofit.
     */
    private val apiClientFactory: RetrofitProvider2
    private val tokenInterceptorFactory: UserHttpAdapterProvider
    /**
     * Exposed by getAuthTokenProvider as Provider<TokenStorage>.
     */
    private val tariffRepository: Provider<*>
    private val deviceInfoProvider: Provider<*>
    private val notificationService: Provider<*>
    private val offlineQueue: Provider<*>
    private val locationTracker: ContextHandlerProvider
    private val sensorManager: ContextProvider
    private val journeyController: Provider<*>
    private val positionProvider: Provider<*>
    private val sessionStore: Provider<*>
    /**
     * Exposed by getStationHolder as Provider<StationLookupState>, and handed to
     * positionMonitorProvider, tripPlanner and journeyTrackingHub.
     */
    private val analyticsTracker: Provider<*>
    private val dispatcherFactory: Provider<*>
    private val bridgeFactory: DatabaseProvider2
    private val connectionFactory: Provider<*>
    private val geoLocationProvider: Provider<*>
    /**
     * The TelemetryService that getConfigRepository returns.
     */
    private val configRepository: Provider<*>
    private val migrationSupportRepository: Provider<*>
    private val syncStateProvider: Provider<*>
    private val additionalSettingsProvider: Provider<*>
    private val dependencyProvider: Provider<*>
    /**
     * Exposed as Provider<PositionMonitor> by getPositionMonitor.
     */
    private val positionMonitorProvider: Provider<*>
    private val journeyRecorder: Provider<*>
    private val retrofitServiceProvider: RetrofitServiceProvider
    private val syncManagerProvider: SyncManagerProvider
    /**
     * Also exposed as listeners.
     */
    private val serverClockStateProvider: Provider<*>
    private val timerServiceProvider: Provider<*>
    private val trackingEventsProviderSource: Provider<*>
    private val tripSummaryProvider: Provider<*>
    /**
     * The object that getTicketRepository casts to StationLookupStrategy.
     */
    private val tripPlanner: Provider<*>
    private val userService: Provider<*>
    private val paymentHandler: Provider<*>
    private val anonymousHttpAdapterProvider: AnonymousHttpAdapterProvider
    private val tokenStoreProvider: Provider<*>
    /**
     * Exposed as Provider<String> by getDeviceIdProvider.
     */
    private val deviceIdProvider: Provider<*>
    private val unauthorizedContext: Provider<*>
    /**
     * The AbstractAuthStateManager behind getSessionController.
     */
    private val authStateManager: Provider<*>
    /**
     * The AuthorizedRequestBuilder that getAuthorizedRequestBuilder returns.
     */
    private val passwordResetService: Provider<*>
    private val transitDataProvider: Provider<*>
    private val networkMonitor: Provider<*>
    private val fareRepository: Provider<*>
    private val melveRaStore: Provider<*>
    private val syncStateAtomicProvider: Provider<*>
    private val timeSync: Provider<*>
    private val legalTextProvider: Provider<*>
    private val consentManager: Provider<*>
    private val routeProviderFactory: Provider<*>
    private val featureFlags: Provider<*>
    private val remoteLogger: Provider<*>
    private val apiServiceProvider: ApiServiceProvider
    private val trackerAdapterProvider: TrackerAdapterProvider
    private val deviceRegistry: DaoProvider
    private val customerCareBridge: Provider<*>
    private val supportChatProvider: Provider<*>
    private val vehicleLookup: Provider<*>
    private val deepLinkHandler: Provider<*>
    private val tokenProvider: Provider<*>
    private val authorizedApiProvider3: Provider<*>
    private val loyaltyService: Provider<*>
    private val diagnosticsCollector: Provider<*>
    private val networkStatusProvider: Provider<*>
    private val dataProtectionService: Provider<*>
    private val servicesGraph: Provider<*>
    private val ticketWallet: Provider<*>
    /**
     * Not memoized: every get() builds a new CompatibilityChecker, so journeyTrackingHub's factory
     * gets a fresh one on each call it makes.
     */
    private val infoBridgeProvider: InfoBridgeProvider
    private val mobileAppRouter: Provider<*>
    /** The outdated-location ticker; the ticker worker ticks it. */
    internal val receiptStore: Provider<*>
    /** The tracking idle ticker; the ticker worker ticks it. */
    internal val backgroundSyncer: Provider<*>
    /**
     * The JourneyTrackingImpl behind getJourneyTracking, and the source of the tracking controller
     * in getHistoricalDataProvider.
     */
    private val journeyTrackingHub: Provider<*>
    private val previewHistoricalDataProvider: Provider<*>
    private val stateListener: Provider<*>
    private val reportingClient: Provider<*>
    /** The telemetry flusher the telemetry worker runs. */
    internal val telemetryFlusherProvider: Provider<*>
    private val authorizedServiceProvider2: AuthorizedServiceProvider2
    private val journeyStore: Provider<*>
    /** The BeOut tracking port; the ticker worker posts its diagnostics to it. */
    internal val tripSummaryBuilder: Provider<*>
    /** The BeOut timer ticker (TIMER_WORK_TAG); the ticker worker ticks it. */
    internal val fareCalculator: Provider<*>
    private val beOutService: Provider<*>
    /**
     * Handed out whole by getTripHistoryBuilder as Provider<TrackerService>.
     */
    private val tripHistoryBuilder: Provider<*>
    /**
     * The OpenIDConnectMigrationSupport behind getOpenIdConnectMigrationSupport.
     */
    private val migrationSupport: Provider<*>
    private val customerCareProvider: Provider<*>
    private val companionApiProvider: CompanionRemoteDataSourceFactory
    private val companionManager: Provider<*>

    /**
     * Kotlin rejects reading a val field here before its assignment, so each line can use only
     * fields set above it and the sequence follows the dependencies; moving an assignment above
     * something it reads does not compile. This block calls get() on no provider; the lambdas and
     * factories defer their work to the first get().
     */
    init {
        authRepository = provider(TokenStoreProvider(sdkContext))
        companionService = provider(CompanionServiceProvider(sdkContext))
        retrofitProvider = provider(PreferencesProviderSource(sdkContext))
        interceptorProvider = provider(PreferencesStorageProvider(sdkContext, retrofitProvider.typed()))
        sdkParametersProvider = SdkParametersProvider(sdkContext)
        tripDataCache =
            provider(ComponentProvider(sdkContext))
        // The lambda runs on the first get() only; it reads sdkContext.context and the
        // sdkParametersProvider result at that moment, and DoubleCheck keeps the
        // UserAgentInterceptor built from them.
        tokenStore = provider(Provider { UserAgentInterceptor(sdkContext.context, sdkParametersProvider.get()) })
        // Bare factory combining the parameters with the UserAgentInterceptor; tripSyncService and
        // migrationSupport receive it.
        authInterceptorFactory = RetrofitProviderSource(
            sdkContext,
            sdkParametersProvider,
            tokenStore
        )
        tripSyncService = provider(StsProvider(sdkContext, authInterceptorFactory))
        accessTokenProvider = provider(CustomHeadersProvider(sdkContext, sdkParametersProvider))
        // AccessTokenProvider's product is what getCoroutineScope casts to CoroutineScope and what
        // every coroutineScope consumer below shares.
        coroutineScope = provider(AccessTokenProvider(sdkContext))
        // Kept in a local as well as in journeyService, so journeyRepository and
        // passwordResetService receive the same DoubleCheck and share one instance.
        val journeyServiceProvider = provider(JourneyServiceProvider(sdkContext, companionService, tripSyncService, sdkParametersProvider, tripDataCache, coroutineScope))
        journeyService = journeyServiceProvider
        // Needs authRepository, accessTokenProvider and journeyService, so it comes after all
        // three.
        journeyRepository = provider(
            AuthInterceptorFactory(
                sdkContext, sdkParametersProvider, authRepository.typed(), accessTokenProvider.typed(),
                journeyServiceProvider.typed()
            )
        )
        stateListenerBridge = ContextProvider2(sdkContext)
        preferencesStore =
            provider(
                HttpRequestConfigProvider(
                    sdkContext,
                    accessTokenProvider.typed()
                )
            )
        // Gets three interceptors (journeyRepository, preferencesStore, tokenStore) but not the
        // ServerClockInterceptor; that one depends on userProvider, which depends on
        // ticketService, which takes this factory, so passing it here would form a cycle.
        syncManager = RetrofitProvider3(
            sdkContext,
            sdkParametersProvider,
            journeyRepository.typed(),
            preferencesStore.typed(),
            tokenStore.typed()
        )
        clockProvider = FeatureProvider(platformModule)
        tripStateStore = provider(
            TripStateStoreProvider(
                sdkContext,
                coroutineScope,
                clockProvider
            )
        )
        // InfoHttpAdapter built by retrofitModule from syncManager together with
        // stateListenerBridge, the parameters and tripStateStore.
        ticketService = provider(
            SdkModuleFactory(
                retrofitModule, stateListenerBridge, sdkParametersProvider, syncManager, tripStateStore.typed()
            )
        )
        // userProvider depends on ticketService, so everything below that takes userProvider can
        // pull in the syncManager chain on first use.
        userProvider = provider(UserProviderFactory(sdkContext, ticketService))
        registerTripLifecycleObservers = provider(ServerClockProvider(sdkContext, userProvider.typed()))
        // Same four interceptors, in the same order, that getHistoricalDataProvider passes to
        // createRetrofit.
        apiClientFactory = RetrofitProvider2(
            sdkContext,
            sdkParametersProvider,
            journeyRepository.typed(),
            registerTripLifecycleObservers.typed(),
            preferencesStore.typed(),
            tokenStore.typed()
        )
        // Pairs apiClientFactory with tripStateStore; userService is its only consumer here.
        tokenInterceptorFactory = UserHttpAdapterProvider(sdkContext, apiClientFactory, tripStateStore)
        tariffRepository = provider(
            SdkTokenStorageProvider(
                sdkContext,
                sdkParametersProvider,
                authRepository.typed(),
                companionService.typed()
            )
        )
        deviceInfoProvider = provider(DeviceInfoSource)
        notificationService = provider(LocationPermissionCheckerProvider(locationModule, stateListenerBridge))
        offlineQueue = provider(
            LocationPermissionProvider(
                locationModule,
                notificationService.typed(),
                stateListenerBridge
            )
        )
        // Memoized locally; only locationTracker receives it.
        val handlerProvider = provider(HandlerProvider(platformModule, stateListenerBridge))
        locationTracker = ContextHandlerProvider(
            locationModule,
            stateListenerBridge,
            handlerProvider.typed()
        )
        sensorManager = ContextProvider(locationModule, stateListenerBridge)
        // journeyController and locationTracking receive the same locationTracker and
        // sensorManager factories; positionProvider then combines both memoized results with
        // fraudDetector.
        journeyController = provider(
            LocationMonitorProvider(
                locationModule,
                stateListenerBridge,
                userProvider.typed(),
                deviceInfoProvider.typed(),
                notificationService.typed(),
                offlineQueue.typed(),
                locationTracker,
                sensorManager
            )
        )
        val locationTracking = provider(
            LocationTrackingFactory(
                locationModule,
                stateListenerBridge,
                userProvider.typed(),
                deviceInfoProvider.typed(),
                notificationService.typed(),
                locationTracker,
                sensorManager,
                clockProvider
            )
        )
        // Bare factory given the raw userProvider and deviceInfoProvider rather than typed()
        // views; only positionProvider uses it.
        val fraudDetector = FakePositionProviderFactoryProvider(contextModule, userProvider, deviceInfoProvider, stateListenerBridge)
        positionProvider = provider(
            PositionProviderFactory(
                contextModule, journeyController.typed(), locationTracking.typed(),
                fraudDetector
            )
        )
        sessionStore = provider(SessionProvider(contextModule))
        analyticsTracker = provider(
            StationLookupInformerFactory(
                contextModule,
                sdkParametersProvider,
                sessionStore.typed()
            )
        )
        // A second DoubleCheck over a new PreferencesProviderSource, so dispatcherFactory gets its
        // own memoized instance rather than retrofitProvider's, unless the factory itself caches.
        val preferencesSource = provider(PreferencesProviderSource(sdkContext))
        dispatcherFactory =
            provider(
                SdkConfigProvider(
                    sdkContext,
                    preferencesSource.typed(),
                    userProvider.typed(),
                    coroutineScope.typed()
                )
            )
        // Bare DatabaseProvider2 over a memoized DatabaseProvider; connectionFactory,
        // trackerAdapterProvider and deviceRegistry all take this same factory.
        bridgeFactory = DatabaseProvider2(
            module,
            provider(DatabaseProvider(module, stateListenerBridge))
        )
        connectionFactory =
            provider(DatabaseProvider3(sdkContext, bridgeFactory))
        // geoLocationProvider feeds telemetryProvider, receiptStore, mobileAppRouter,
        // backgroundSyncer, reportingClient and fareCalculator.
        geoLocationProvider =
            provider(WorkManagerProvider2(platformModule, stateListenerBridge))
        val telemetryProvider =
            provider(WorkManagerProvider(sdkContext, geoLocationProvider.typed()))
        // configRepository needs connectionFactory and telemetryProvider, so it follows the
        // database and WorkManager wiring above.
        configRepository =
            provider(TelemetryFactory(sdkContext, connectionFactory.typed(), telemetryProvider.typed()))
        migrationSupportRepository = provider(JourneyStateSyncProvider(sdkContext))
        syncStateProvider = provider(SyncStateProvider(sdkContext))
        additionalSettingsProvider = provider(AdditionalSettingsProvider(sdkContext))
        // Takes raw Provider<*> fields. InfoBridgeProvider later casts this provider's object to
        // Function1Type, so that object must be one for a CompatibilityChecker to build.
        dependencyProvider = provider(
            DependencyProvider(
                sdkContext,
                migrationSupportRepository,
                syncStateProvider,
                coroutineScope,
                configRepository,
                additionalSettingsProvider
            )
        )
        // Needs dependencyProvider, configRepository and analyticsTracker among others, so it sits
        // below all of them.
        positionMonitorProvider =
            provider(
                PositionMonitorProvider(
                    contextModule,
                    positionProvider.typed(),
                    userProvider.typed(),
                    deviceInfoProvider.typed(),
                    analyticsTracker.typed(),
                    sessionStore.typed(),
                    dispatcherFactory.typed(),
                    configRepository.typed(),
                    coroutineScope.typed(),
                    dependencyProvider.typed()
                )
            )
        journeyRecorder = provider(
            LocationTrackerProvider(
                sdkContext,
                positionMonitorProvider.typed(),
                deviceInfoProvider.typed()
            )
        )
        retrofitServiceProvider = RetrofitServiceProvider(retrofitModule, apiClientFactory)
        syncManagerProvider = SyncManagerProvider(sdkContext)
        // servicesGraph, tripPlanner, tokenProvider, routeProviderFactory, mobileAppRouter and
        // journeyTrackingHub receive this provider, and listeners returns it.
        serverClockStateProvider = provider(
            ServerClockStateProvider(
                contextModule,
                userProvider.typed(),
                coroutineScope.typed(),
                dependencyProvider.typed()
            )
        )
        timerServiceProvider =
            provider(TimerServiceProvider(sdkContext, stateListenerBridge))
        trackingEventsProviderSource =
            provider(TrackingEventsProviderSource(sdkContext))
        // Its object is cast to BleScannerFactory by the beaconFlow lambda below.
        tripSummaryProvider = provider(
            TripSummaryProvider(
                sdkContext,
                stateListenerBridge,
                coroutineScope,
                timerServiceProvider,
                trackingEventsProviderSource
            )
        )
        // One BLE scan feeds both the beacon station lookup and the trackers manager.
        val beaconFlow = provider(Provider {
            // Runs once, on beaconFlow's first get(), so createBeaconFlow is called one time per
            // locator; a tripSummaryProvider object of another type fails here with
            // ClassCastException.
            SdkComponents.createBeaconFlow(tripSummaryProvider.get() as BleScannerFactory, coroutineScope.get() as CoroutineScope)
        })
        // Combines positionMonitorProvider, the beacon flow and the server clock state;
        // getTicketRepository and userService read it.
        tripPlanner = provider(
            TicketRepositoryProvider(
                sdkContext,
                positionMonitorProvider.typed(),
                retrofitServiceProvider,
                syncManagerProvider,
                serverClockStateProvider.typed(),
                beaconFlow.typed(),
                coroutineScope.typed(),
                clockProvider,
                dependencyProvider.typed(),
                analyticsTracker.typed()
            )
        )
        // The User of getUser reaches tripPlanner, journeyRecorder and tariffRepository, so the
        // first getUser call can build much of the location and beacon wiring.
        userService = provider(
            UserServiceProvider(
                sdkContext,
                tokenInterceptorFactory,
                tariffRepository.typed(),
                journeyRecorder.typed(),
                tripPlanner.typed()
            )
        )
        // asDagger returns the wrapper itself when it is already a dagger Provider and otherwise
        // wraps it in a lambda; either way the DoubleCheck inside does the memoizing.
        paymentHandler = asDagger(provider(
            SessionProvider2(
                sdkContext,
                sdkParametersProvider,
                companionService.typed(),
                tripDataCache.typed(),
                tripSyncService.typed(),
                userService.typed()
            )
        ))
        // The inline RetrofitProvider gets the ServerClockInterceptor, preferencesStore and
        // tokenStore but not journeyRepository, unlike apiClientFactory.
        anonymousHttpAdapterProvider = AnonymousHttpAdapterProvider(
            sdkContext,
            RetrofitProvider(sdkContext, sdkParametersProvider, registerTripLifecycleObservers.typed(), preferencesStore.typed(), tokenStore.typed()),
            tripStateStore.typed()
        )
        // Shares retrofitProvider with interceptorProvider; deviceIdProvider and migrationSupport
        // build on it.
        tokenStoreProvider = provider(PreferencesProvider(sdkContext, retrofitProvider.typed()))
        deviceIdProvider = provider(
            DeviceIdProvider(
                sdkContext, tokenStoreProvider.typed()
            )
        )
        // Local; only unauthorizedContext receives it.
        val appConfig = provider(
            AppConfigProvider(
                sdkContext,
                sdkParametersProvider,
                companionService,
                tripSyncService,
                coroutineScope
            )
        )
        // Built over anonymousHttpAdapterProvider rather than apiClientFactory.
        unauthorizedContext = provider(
            UnauthorizedContextProvider(
                sdkContext,
                anonymousHttpAdapterProvider,
                deviceIdProvider.typed(),
                authRepository.typed(),
                appConfig.typed()
            )
        )
        // Receives raw Provider<*> fields, including paymentHandler, so the first
        // getSessionController call may reach userService and its chain through it.
        authStateManager = asDagger(provider(
            SessionAuthenticatorProvider(
                contextModule,
                authRepository,
                companionService,
                paymentHandler,
                unauthorizedContext,
                coroutineScope,
                clockProvider
            )
        ))
        passwordResetService = provider(
            AuthorizedRequestBuilderProvider(
                sdkContext,
                stateListenerBridge,
                sdkParametersProvider,
                authRepository.typed(),
                companionService.typed(),
                journeyService.typed()
            )
        )
        // Three bare API factories over apiClientFactory; two feed
        // previewTransitDataProviderFactory and the third goes straight to transitDataProvider.
        val trackerAuthorizedApi =
            TariffHttpAdapterFactory(sdkContext, apiClientFactory)
        val authorizedApiProvider2 =
            AuthorizedApiProvider2(sdkContext, apiClientFactory)
        val previewTransitDataProviderFactory = provider(PreviewTransitDataProviderFactory(sdkContext, trackerAuthorizedApi, authorizedApiProvider2))
        val authorizedApiProvider = AuthorizedApiProvider(sdkContext, apiClientFactory)
        transitDataProvider = provider(
            TransitDataProviderFactory(
                sdkContext, previewTransitDataProviderFactory.typed(), authorizedApiProvider,
                tripStateStore.typed()
            )
        )
        networkMonitor = provider(ActivityRecognitionReceiverProvider(contextModule, stateListenerBridge, userProvider.typed()))
        val contextService = provider(ContextServiceFactory(contextModule, stateListenerBridge))
        fareRepository = provider(
            FareRepositoryProvider(
                sdkContext,
                contextService.typed(),
                userProvider.typed(),
                dependencyProvider.typed()
            )
        )
        melveRaStore = provider(ClockBoundProvider(contextModule, stateListenerBridge, userProvider.typed()))
        syncStateAtomicProvider = provider(SdkComponentFactory(sdkContext, stateListenerBridge, userProvider))
        timeSync = provider(
            TimeSyncProvider(
                sdkContext,
                userProvider.typed()
            )
        )
        val contextScopedFactory = provider(ContextScopedFactory(contextModule, stateListenerBridge))
        legalTextProvider = provider(
            ServerClockManagerProvider(
                sdkContext,
                userProvider.typed(),
                contextScopedFactory.typed()
            )
        )
        consentManager = provider(
            ScreenIdleReceiverProvider(
                sdkContext,
                stateListenerBridge,
                coroutineScope.typed(),
                legalTextProvider.typed()
            )
        )
        // Local; only routeProviderFactory receives it.
        val reminderScheduler = provider(ServerTimeProvider(contextModule, stateListenerBridge, userProvider.typed()))
        // Takes raw Provider<*> fields; servicesGraph and ticketWallet both depend on this
        // provider.
        routeProviderFactory = provider(
            RouteProviderFactory(
                sdkContext,
                networkMonitor,
                fareRepository,
                positionMonitorProvider,
                melveRaStore,
                serverClockStateProvider,
                syncStateAtomicProvider,
                timeSync,
                consentManager,
                reminderScheduler
            )
        )
        featureFlags = provider(FeatureFlagsProvider(sdkContext, stateListenerBridge))
        remoteLogger = provider(RemoteLoggerProvider(sdkContext))
        // Bare factory that servicesGraph, tokenProvider and tripHistoryBuilder share.
        apiServiceProvider = ApiServiceProvider(
            retrofitModule,
            apiClientFactory,
            featureFlags.typed(),
            remoteLogger.typed(),
            configRepository.typed(),
            tripStateStore.typed()
        )
        trackerAdapterProvider = TrackerAdapterProvider(sdkContext, bridgeFactory)
        deviceRegistry =
            DaoProvider(sdkContext, bridgeFactory)
        customerCareBridge =
            provider(ContextClockProviderFactory(sdkContext, stateListenerBridge, userProvider.typed()))
        supportChatProvider = provider(CheckoutWarningMonitorProvider(sdkContext, userProvider.typed(), networkMonitor.typed(), coroutineScope.typed(), clockProvider))
        // Must precede vehicleLookup, which takes it.
        receiptStore = provider(ReceiptStoreProvider(sdkContext, geoLocationProvider))
        vehicleLookup = provider(
            VehicleLookupProvider(
                sdkContext,
                trackingEventsProviderSource.typed(),
                receiptStore.typed(),
                coroutineScope.typed(),
                clockProvider
            )
        )
        // Local; only deepLinkHandler receives it.
        val serviceGraph = provider(ClockedComponentFactory(sdkContext, userProvider, stateListenerBridge))
        deepLinkHandler = provider(SensorDataSenderProvider(sdkContext, serviceGraph.typed(), userProvider.typed()))
        tokenProvider = provider(TrackerProvider(sdkContext, apiServiceProvider, serverClockStateProvider.typed(), coroutineScope.typed()))
        authorizedApiProvider3 = provider(AuthorizedApiProvider4(retrofitModule, apiClientFactory))
        // Local; only loyaltyService receives it.
        val storageProvider = provider(StorageProvider(module, stateListenerBridge))
        loyaltyService = provider(CheckInServiceProvider(sdkContext, userProvider, storageProvider, deviceRegistry))
        // WrappedStateProvider wraps clockProvider before ServiceProvider receives it.
        diagnosticsCollector = provider(ServiceProvider(WrappedStateProvider(clockProvider), stateListenerBridge))
        networkStatusProvider = provider(SharedPreferencesProvider(sdkContext, retrofitProvider.typed(), clockProvider))
        dataProtectionService = provider(CompanionProvider(sdkContext))
        // Ties together many of the memoized services above; ticketWallet, journeyTrackingHub and
        // tripSummaryBuilder depend on it.
        servicesGraph = provider(
            SdkComponentProvider(
                sdkContext,
                stateListenerBridge,
                apiServiceProvider,
                trackerAdapterProvider,
                deviceRegistry,
                routeProviderFactory.typed(),
                customerCareBridge.typed(),
                supportChatProvider.typed(),
                vehicleLookup.typed(),
                trackingEventsProviderSource.typed(),
                deepLinkHandler.typed(),
                dispatcherFactory.typed(),
                coroutineScope.typed(),
                userProvider.typed(),
                legalTextProvider.typed(),
                tokenProvider.typed(),
                authorizedApiProvider3.typed(),
                loyaltyService.typed(),
                configRepository.typed(),
                beaconFlow.typed(),
                serverClockStateProvider.typed(),
                diagnosticsCollector.typed(),
                networkStatusProvider.typed(),
                dependencyProvider.typed(),
                clockProvider,
                dataProtectionService.typed()
            )
        )
        ticketWallet = provider(
            ServiceGraphProvider(
                sdkContext, servicesGraph,
                userProvider, routeProviderFactory
            )
        )
        // The second argument fills InfoBridgeProvider's stateListenerProvider slot with
        // dependencyProvider, whose object get() casts to Function1Type.
        infoBridgeProvider = InfoBridgeProvider(sdkContext, ticketService, dependencyProvider)
        mobileAppRouter = provider(
            MobileAppRouterProvider(
                sdkContext, serverClockStateProvider, ticketWallet,
                geoLocationProvider
            )
        )
        // Assigned before journeyTrackingHub, which takes it.
        backgroundSyncer = provider(BackgroundSyncProvider(sdkContext, geoLocationProvider))
        // Receives raw providers rather than typed() views, so nothing here checks their types;
        // journeyStore, tripSummaryBuilder and getJourneyTracking all depend on this memoized hub.
        journeyTrackingHub = provider(
            JourneyTrackingProvider(
                ticketWallet,
                tripPlanner,
                positionMonitorProvider,
                fareRepository,
                serverClockStateProvider,
                infoBridgeProvider,
                userProvider,
                melveRaStore,
                syncStateAtomicProvider,
                timeSync,
                notificationService,
                deviceInfoProvider,
                trackingEventsProviderSource,
                tokenProvider,
                servicesGraph,
                mobileAppRouter,
                coroutineScope,
                backgroundSyncer,
                unauthorizedContext,
                configRepository,
                clockProvider,
                dependencyProvider,
                migrationSupportRepository,
                syncStateProvider,
                additionalSettingsProvider,
                remoteLogger,
                sessionStore,
                analyticsTracker
            )
        )
        // PreviewApiProvider and PreviewSessionApiProvider are built inline over apiClientFactory
        // and used only here.
        previewHistoricalDataProvider = provider(
            PreviewHistoricalDataProviderFactory(
                sdkContext,
                PreviewApiProvider(sdkContext, apiClientFactory),
                PreviewSessionApiProvider(sdkContext, apiClientFactory)
            )
        )
        stateListener = provider(StateListenerProvider(sdkContext, dataProtectionService))
        reportingClient = provider(ReportingClientProvider(sdkContext, geoLocationProvider))
        // The chain runs from authorizedServiceProvider to telemetryFlusherProvider, then to
        // authorizedServiceProvider2, which together with journeyTrackingHub feeds
        // trackingEventsProvider and then journeyStore; each step reads the one before it, so this
        // order must stay.
        val authorizedServiceProvider = provider(AuthorizedServiceProvider(sdkContext, apiClientFactory))
        telemetryFlusherProvider = provider(TelemetryAdapterProvider(sdkContext, connectionFactory.typed(), authorizedServiceProvider.typed()))
        authorizedServiceProvider2 = AuthorizedServiceProvider2(sdkContext, apiClientFactory, userProvider.typed(), featureFlags.typed(), telemetryFlusherProvider.typed())
        val trackingEventsProvider = provider(TrackingEventsProvider(sdkContext, deviceRegistry, authorizedServiceProvider2, journeyTrackingHub.typed(), dependencyProvider.typed()))
        journeyStore = provider(EventsStoreProvider(sdkContext, deviceRegistry, trackingEventsProvider.typed()))
        // Captures journeyTrackingHub and servicesGraph. fareCalculator and beOutService must
        // then follow this line.
        tripSummaryBuilder = provider(TrackingServiceProvider(sdkContext, servicesGraph.typed(), journeyTrackingHub.typed(), userProvider.typed()))
        fareCalculator = provider(TimerWorkProvider(sdkContext, geoLocationProvider.typed(), tripSummaryBuilder.typed()))
        // Takes tripSummaryBuilder and fareCalculator, so it follows both, and is wrapped through
        // asDagger as paymentHandler is.
        beOutService = asDagger(provider(BeOutServiceProvider(sdkContext, apiClientFactory, tripSummaryBuilder.typed(), fareCalculator.typed(), dataProtectionService.typed(), coroutineScope.typed(), clockProvider)))
        // Shares apiServiceProvider and authorizedServiceProvider2 with servicesGraph and
        // trackingEventsProvider.
        tripHistoryBuilder = provider(TrackingServiceFactory(sdkContext, apiServiceProvider, authorizedServiceProvider2, tokenProvider.typed(), coroutineScope.typed()))
        migrationSupport = provider(MigrationSupportProvider(sdkContext, sdkParametersProvider, authRepository, companionService, tokenStoreProvider,
        authInterceptorFactory, paymentHandler, coroutineScope))
        // AuthorizedApiProvider3 is built inline and used only by this factory.
        customerCareProvider = provider(CustomerCareProviderFactory(sdkContext, AuthorizedApiProvider3(sdkContext, apiClientFactory)))
        companionApiProvider = CompanionRemoteDataSourceFactory(sdkContext, apiClientFactory)
        // asDagger is given the bare AuthorizedSessionApiProvider without a DoubleCheck, so only
        // the CompanionPassManagerProvider result is memoized; each get() on the inner provider
        // goes to the factory.
        val companionProviderSource = provider(CompanionPassManagerProvider(sdkContext, asDagger(AuthorizedSessionApiProvider(sdkContext, apiClientFactory))))
        // companionApiProvider is bare; the CompanionManager behind getCompanionManager is
        // memoized here.
        companionManager = provider(CompanionManagerProvider(sdkContext, companionApiProvider, companionProviderSource.typed()))
    }

    /**
     * The memoized life cycle monitor (a LifeCycleEventReporter); the crash handler reports the
     * crash through it.
     */
    val listeners: Provider<*>
        get() = serverClockStateProvider

    /**
     * The first call builds SessionAuthenticatorProvider's object and whatever it pulls from its
     * raw providers; later calls return the same instance.
     */
    override fun getSessionController(): AbstractAuthStateManager {
        return authStateManager.get() as AbstractAuthStateManager
    }

    /**
     * Returns one BeOutService per locator, built with tripSummaryBuilder and fareCalculator.
     */
    override fun getBeOutService(): BeOutService {
        return beOutService.get() as BeOutService
    }

    override fun getCompanionManager(): CompanionManager {
        return companionManager.get() as CompanionManager
    }

    override fun getSdkParameters(): ZalririxSdkParameters {
        // Read from sdkContext on each call and not memoized; checkNotNullFromProvides throws
        // NullPointerException when sdkParameters is null.
        return checkNotNullFromProvides(sdkContext.sdkParameters) as ZalririxSdkParameters
    }

    override fun getCustomerCareProvider(): CustomerCareProvider {
        return customerCareProvider.get() as CustomerCareProvider
    }

    override fun getStateListener(): Function1Type {
        // The StateListenerProvider product over dataProtectionService, cast to Function1Type.
        return stateListener.get() as Function1Type
    }

    /**
     * Builds a new Retrofit, adapter and HistoricalDataProviderImpl on every call. The
     * interceptors, journey tracking, preview provider and listener come from memoized providers.
     * Repeated calls therefore return distinct objects that share those parts.
     */
    override fun getHistoricalDataProvider(): HistoricalDataProvider {
        val sdkContext = sdkContext
        // Each memoized interceptor is cast to the type createRetrofit takes; on the first call
        // this can be what builds them, if no other path has yet.
        val retrofit = RetrofitProvider2.createRetrofit(
            sdkContext,
            checkNotNullFromProvides(sdkContext.sdkParameters) as ZalririxSdkParameters,
            journeyRepository.get() as Interceptor,
            registerTripLifecycleObservers.get() as ServerClockInterceptor,
            preferencesStore.get() as HeaderInjectingInterceptor,
            tokenStore.get() as UserAgentInterceptor
        )
        // TrackerHttpAdapter2 over the new Retrofit, typed as JourneyHttpAdapter.
        val journeyHttpAdapter = checkNotNullFromProvides(TrackerHttpAdapter2(retrofit)) as JourneyHttpAdapter
        // The first call builds the whole journeyTrackingHub graph if nothing has yet; only its
        // trackingController goes into the result.
        val journeyTracking = journeyTrackingHub.get() as JourneyTrackingImpl
        val provider = previewHistoricalDataProvider.get() as PreviewHistoricalDataProvider
        // tripStateStore's object serves as the listener.
        val listener = tripStateStore.get() as CallbackDispatcher
        return checkNotNullFromProvides(
            HistoricalDataProviderImpl(
                journeyHttpAdapter,
                journeyTracking.trackingController,
                provider,
                listener
            )
        ) as HistoricalDataProvider
    }

    override fun getInfoHttpAdapter(): InfoHttpAdapter {
        // The same object that InfoBridgeProvider.get() casts for each CompatibilityChecker.
        return ticketService.get() as InfoHttpAdapter
    }

    override fun getJourneyTracking(): JourneyTrackingImpl {
        return journeyTrackingHub.get() as JourneyTrackingImpl
    }

    override fun getJourneyStore(): JourneyStore {
        return journeyStore.get() as JourneyStore
    }

    override fun getOpenIdConnectMigrationSupport(): OpenIDConnectMigrationSupport {
        return migrationSupport.get() as OpenIDConnectMigrationSupport
    }

    override fun getCoroutineScope(): CoroutineScope {
        return coroutineScope.get() as CoroutineScope
    }

    override fun getTicketRepository(): TicketRepository {
        // The cast is to StationLookupStrategy, which the TicketRepository return type accepts.
        return tripPlanner.get() as StationLookupStrategy
    }

    override fun getConfigRepository(): TelemetryService {
        return configRepository.get() as TelemetryService
    }

    override fun getTransitDataProvider(): TransitDataProvider {
        return transitDataProvider.get() as TransitDataProvider
    }

    override fun getUnauthorizedContext(): UnauthorizedContext {
        return unauthorizedContext.get() as UnauthorizedContext
    }

    override fun getUser(): User {
        return userService.get() as User
    }

    override fun getReportingClient(): ReportingClient {
        return reportingClient.get() as ReportingClient
    }

    /**
     * Hands out the DoubleCheck itself, so every get() on the returned provider yields the one
     * TrackerService of this locator.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getTripHistoryBuilder(): Provider<TrackerService> = tripHistoryBuilder as Provider<TrackerService>

    /**
     * The cast is unchecked; a non-String value surfaces as ClassCastException where the caller
     * uses it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getDeviceIdProvider(): Provider<String> = deviceIdProvider as Provider<String>

    override fun getAuthorizedRequestBuilder(): AuthorizedRequestBuilder {
        return passwordResetService.get() as AuthorizedRequestBuilder
    }

    /**
     * The one dispatcher that every OkHttp client of the SDK runs on.
     */
    override fun getOkHttpDispatcher(): Dispatcher = SdkComponents.httpDispatcher

    /**
     * The same memoized interceptors that apiClientFactory and getHistoricalDataProvider put on
     * their clients.
     */
    override fun getHeaderInjectingInterceptor(): HeaderInjectingInterceptor {
        return preferencesStore.get() as HeaderInjectingInterceptor
    }

    override fun getUserAgentInterceptor(): UserAgentInterceptor {
        return tokenStore.get() as UserAgentInterceptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun getInterceptorProvider(): Provider<ZalririxSdkParametersStorage> =
        interceptorProvider as Provider<ZalririxSdkParametersStorage>

    @Suppress("UNCHECKED_CAST")
    override fun getPositionMonitor(): Provider<PositionMonitor> = positionMonitorProvider as Provider<PositionMonitor>

    /**
     * analyticsTracker's wrapper, the same one that positionMonitorProvider and tripPlanner
     * receive.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStationHolder(): Provider<StationLookupState> = analyticsTracker as Provider<StationLookupState>

    /**
     * tariffRepository's wrapper, shared with userService.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAuthTokenProvider(): Provider<TokenStorage> = tariffRepository as Provider<TokenStorage>
}

/** Provider<*> fields are handed to factories that take typed providers; the factory's get() is the check. */
@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>

/** DoubleCheck of a factory that implements javax.inject.Provider, for the fields and factories that take dagger's. */
@Suppress("UNCHECKED_CAST")
private fun <T> asDagger(provider: javax.inject.Provider<T>): Provider<T> = provider as? Provider<T> ?: Provider { provider.get() }
