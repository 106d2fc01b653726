/*
 * Builds the app-wide objects for promotions, smart stop, account deletion, push messages and
 * motion data, plus the coroutine scope and notification helpers that JourneyGraph and MainGraph
 * also read. Most members are lazy and made on first read, so lazies that name ones declared
 * later, such as the service controller, still find them built on demand. start() launches two
 * collectors in the app scope. One turns the SDK's tracking state into starts and stops of the
 * motion data service. The other keeps a BeOut listener on whichever SDK the holder last emitted.
 * Services and screens get their fields from the inject methods below.
 */
package com.zalririx.android.di

import android.app.Application
import android.app.Service
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import account.deletion.AccountDeletionViewModel
import analytics.AnalyticsEventTracker
import app.checkin3.CheckOutUseCase
import app.network2.AuthorizationHeaderProvider
import app.network2.PromotionLeavePolicy
import app.mitavio.settings.ActivitySettingsInjector
import app.mitavio.settings.FragmentSettingsInjector
import app.motiondata.MotionDataServiceController
import app.motiondata.notification.MotionDataServiceComponent
import app.motiondata2.MotionDataUploader
import app.notification2.ZalririxNotificationChannel
import app.notification3.NotificationRouter
import app.promotion.repository.PromotionRepositoryImpl
import app.torbenor.MitaVioRepository
import app.user.preferences.UserPreferencesRepository2
import com.google.gson.Gson
import com.zalririx.android.ZalririxApplication
import com.zalririx.androidkit.sdk.domain.mitavio.MitaVioTransition
import com.zalririx.common.domain.model.SdkState
import com.zalririx.sdk.api.services.beout.BeOutServiceListener
import com.zalririx.common.push.FirebaseMessagingServiceImpl
import com.zalririx.contact.ui.ContactActivity
import com.zalririx.contact.ui.ContactFragment
import contactinjection.ContactActivityComponent
import countdown.FragmentCountdownInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import contactinjection.ContactFragmentComponent
import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient
import com.zalririx.deleteaccount.ui.DeleteAccountActivity
import com.zalririx.mitavio.ui.MitaVioSettingsActivity
import com.zalririx.mitavio.ui.MitaVioSettingsFragment
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment
import com.zalririx.motiondata.data.remote.MotionDataApiClient
import com.zalririx.motiondata.data.remote.MotionDataUploadClient
import com.zalririx.motiondata.service.MotionDataCollectionService
import com.zalririx.promotion.data.PromotionsApiClient
import com.zalririx.promotion.ui.PromotionsActivity
import com.zalririx.promotion.ui.PromotionsActivity_GeneratedInjector
import com.zalririx.promotion.ui.list.PromotionsFragment
import deleteaccountinjection.DeleteAccountActivityInjector
import javax.inject.Provider
import lab.experiment.ExperimentRepository
import storage.LabExperimentStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import messaging.FirebaseMessagingServiceImpl_GeneratedInjector
import mitavio.MitaVioCountdownViewModel
import mitavio.notification.MitaVioNotificationManager
import network.error.NetworkErrorMapper
import permissions.ActivityRecognitionChecker
import permissions.BluetoothScanPermissionChecker
import permissions.LocationPermissionChecker2
import permissions.NotificationsPermissionChecker
import permissions.PermissionChecker
import permissions.PermissionRequester
import promotion.details.PromotionDetailsViewModel
import promotion.details.mapper.LeavePromotionActionMapper
import repository.JourneyRequest
import session.LogoutUseCase
import settings.SmartStopSettingsViewModel
import usecase.GetSmartStopEnabled
import usecase.DeactivateAccountUseCase
import usecase.DeleteAccountUseCase
import web.mapper.ExternalUrlUtmMapper
import app.data.callback.LanguageResolver
import app.data.callback.UserDataLoader
import app.user.UserDataRepository
import com.zalririx.about.easteregg.ui.EasterEggActivity
import com.zalririx.about.easteregg.ui.EasterEggViewModel
import eastereggdi.EasterEggActivityInjector
import app.invitefriends.InviteFriendsViewModel
import com.zalririx.invitefriends.ui.InviteFriendsActivity
import invitefriendsinjection.InviteFriendsActivityInjector
import app.webview.WebViewEntryPoint
import app.webview.WebViewViewModel
import com.zalririx.androidkit.web.WebViewActivity

/** The injector interfaces of promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data; [AppGraph] hands them on to [MiscGraph]. */
interface MiscInjectors : DeleteAccountActivityInjector, ContactActivityComponent, ContactFragmentComponent,
    PromotionsActivity_GeneratedInjector, FirebaseMessagingServiceImpl_GeneratedInjector,
    ActivitySettingsInjector, FragmentSettingsInjector, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentCountdownInjector, EasterEggActivityInjector, WebViewEntryPoint, InviteFriendsActivityInjector

/** The part of the object graph for promotions, feed, legal documents, account deletion, about, contact, smart stop, push and motion data. */
class MiscGraph(private val application: Application) : MiscInjectors {
    /**
     * A getter, so the graph is read only when a lazy or Provider runs, never while this object is
     * constructed.
     */
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /**
     * One mapper with one Gson serves every repository and use case this graph builds, unlike the
     * other graphs, which make one per object.
     */
    private val errorMapper by lazy { NetworkErrorMapper(Gson()) }

    /** The promotions client's calls (promo codes, confirmations) for the promotion screens and the sign-up's promo code. */
    internal val promotionRepository by lazy {
        // Visible only inside its module. The promotions fragment and PromotionDetailsViewModel
        // get this same instance.
        PromotionRepositoryImpl(graph.backend.create(PromotionsApiClient::class.java), graph.dispatcherProvider, errorMapper)
    }

    /**
     * JourneyGraph's power save notifier and journey notifier, the smart stop notifier and both
     * services injected here all take this one instance.
     */
    val notificationChannelFactory by lazy {
        ZalririxNotificationChannel(application, NotificationManagerCompat.from(application))
    }

    /**
     * The one requester shared by JourneyGraph's power save notifier, the smart stop notifier and
     * the push service.
     */
    val permissionRequester by lazy {
        val checker = PermissionChecker(application)
        // Read once, when the requester is first built, and handed to the three checkers that take
        // it.
        val sdk = Build.VERSION.SDK_INT
        PermissionRequester(
            LocationPermissionChecker2(checker), ActivityRecognitionChecker(checker, sdk),
            NotificationsPermissionChecker(checker, sdk), BluetoothScanPermissionChecker(checker, sdk),
            checker, graph.keyValueStore,
        )
    }

    /** Work that outlives a screen or service (a motion data upload after its service stopped). */
    val applicationScope by lazy { CoroutineScope(SupervisorJob() + graph.dispatcherProvider.io) }

    /** Asks the backend where a motion data file goes, then sends it there on a client of its own, without the backend's headers. */
    private val motionDataUploader by lazy {
        // A new default OkHttpClient rather than graph.httpClient. Only the base URL is taken from
        // the backend Retrofit; the client is built once, on the uploader's first read.
        val uploadClient = Retrofit.Builder().baseUrl(graph.backend.baseUrl()).client(OkHttpClient())
            .build().create(MotionDataUploadClient::class.java)
        // Only the motion data service receives this uploader, through its injection below.
        MotionDataUploader(graph.dispatcherProvider, graph.backend.create(MotionDataApiClient::class.java), uploadClient)
    }

    /** Starts the motion data service while a journey is tracked, stops it otherwise (the controller checks its flag). */
    val motionDataServiceController by lazy {
        // labExperimentRepository is declared below; because it is lazy, it is built here on the
        // controller's first read if nothing built it before.
        MotionDataServiceController(application, labExperimentRepository, graph.dispatcherProvider, applicationScope)
    }

    /** The lab experiment the user joined (the app config's login readiness, the flags of a supervised release). */
    val labExperimentRepository by lazy {
        // Shares errorMapper. Its activation and info clients come from the app module with the
        // common base URL and HTTP client, and it gets a LabExperimentStore over the key-value
        // store with its own Gson.
        ExperimentRepository(
            graph.sdkHolder, graph.appModule.provideLabExperimentActivationApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory),
            graph.appModule.provideLabExperimentInfoApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory), LabExperimentStore(graph.keyValueStore, Gson()),
            graph.dispatcherProvider, errorMapper,
        )
    }

    /** The user's preferences (smart stop) at the backend. */
    val userPreferencesRepository by lazy {
        // SmartStopSettingsViewModel gets this one instance twice: directly and inside
        // GetSmartStopEnabled.
        UserPreferencesRepository2(graph.appModule.provideUserApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory), graph.dispatcherProvider, errorMapper)
    }

    /** Routes pushed messages: BeOut statuses to the SDK, the others to the screen their category names. */
    val notificationRouter by lazy { NotificationRouter(mitaVioNotifier, application) }

    /** Smart stop's notices: pushed BeOut statuses go to the SDK, its BeOut transitions are shown. */
    private val mitaVioNotifier by lazy {
        // Built on the first read by the push router or by the BeOut listener. It shares
        // permissionRequester and notificationChannelFactory with the other notifiers.
        MitaVioNotificationManager(
            application, NotificationManagerCompat.from(application), MitaVioRepository(graph.sdkHolder),
            AnalyticsEventTracker(), permissionRequester, notificationChannelFactory,
        )
    }

    /**
     * Work that runs from the app's start: smart stop's notices follow the BeOut transitions of each SDK the app builds;
     * motion data is collected while a journey is tracked.
     */
    fun start() {
        // States Tracking, then TrackingIdle, then one of neither kind map to true, true, false.
        // distinctUntilChanged drops the second true, so the controller gets one start() and one
        // stop(). The first value always passes, so start-up calls either start() or stop() once.
        applicationScope.launch {
            // Reading sdkState here builds MainGraph's tracking repository if nothing did before.
            graph.main.sdkTrackingRepository.sdkState
                .map { it is SdkState.SdkStateTracking || it is SdkState.SdkStateTrackingIdle }
                .distinctUntilChanged()
                .collect { tracking -> if (tracking) motionDataServiceController.start() else motionDataServiceController.stop() }
        }
        applicationScope.launch {
            // When the holder emits a new SDK, collectLatest cancels the previous block and its
            // finally runs before the new block starts. So a listener never stays on an SDK that
            // has been replaced.
            graph.sdkHolder.sdkFlow.collectLatest { sdk ->
                val listener = BeOutServiceListener { mitaVioNotifier.showTransitionNotification(MitaVioTransition.fromSdk(it)) }
                sdk.beOutService().registerBeOutServiceListener(listener)
                try {
                    // Suspends until the next SDK arrives or applicationScope is cancelled,
                    // keeping the listener registered meanwhile.
                    awaitCancellation()
                } finally {
                    // Runs on either kind of cancellation.
                    sdk.beOutService().unregisterBeOutServiceListener(listener)
                }
            }
        }
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        PromotionDetailsViewModel::class.java to Provider {
            // Each call makes new mappers and a new AuthorizationHeaderProvider over the SDK
            // holder, but takes the shared promotionRepository.
            PromotionDetailsViewModel(
                LeavePromotionActionMapper(PromotionLeavePolicy()), promotionRepository, AnalyticsEventTracker(),
                AuthorizationHeaderProvider(graph.sdkHolder), graph.appModule.provideRepositoryUseCase(JourneyRequest()), ExternalUrlUtmMapper(),
            )
        },
        SmartStopSettingsViewModel::class.java to Provider {
            // This notifications checker is new per view model and separate from
            // permissionRequester, with SDK_INT read when the view model is built.
            SmartStopSettingsViewModel(
                GetSmartStopEnabled(userPreferencesRepository), userPreferencesRepository,
                NotificationsPermissionChecker(PermissionChecker(application), Build.VERSION.SDK_INT),
            )
        },
        MitaVioCountdownViewModel::class.java to Provider {
            // CheckOutUseCase wraps MainGraph's shared tracking repository; the view model also
            // gets the SDK holder directly.
            MitaVioCountdownViewModel(graph.sdkHolder, CheckOutUseCase(graph.main.sdkTrackingRepository))
        },
        WebViewViewModel::class.java to Provider {
            // This view model and WebViewActivity both get graph.keyValueStore, one here and the
            // other through injectWebViewActivity.
            WebViewViewModel(graph.appModule.provideRepositoryUseCase(JourneyRequest()), ExternalUrlUtmMapper(), graph.keyValueStore)
        },
        EasterEggViewModel::class.java to Provider {
            // One UserDataRepository per view model, shared by its loader and its language
            // resolver. Its client comes from RetrofitUserApiProvider rather than the app module
            // used elsewhere here.
            val userRepository = UserDataRepository(app.userapi.RetrofitUserApiProvider.createUserApiClient(graph.baseUrl, graph.httpClient, graph.converterFactory), graph.dispatcherProvider)
            EasterEggViewModel(UserDataLoader(userRepository), LanguageResolver(userRepository))
        },
        InviteFriendsViewModel::class.java to Provider { InviteFriendsViewModel(graph.main.userDetailsRepository) },
        AccountDeletionViewModel::class.java to Provider {
            // Both account use cases share errorMapper, but each gets its own API client.
            // LogoutUseCase and the app's resources go in beside them.
            AccountDeletionViewModel(
                DeleteAccountUseCase(graph.backend.create(DeleteAccountApiClient::class.java), errorMapper, graph.dispatcherProvider),
                DeactivateAccountUseCase(graph.backend.create(DeactivateAccountApiClient::class.java), errorMapper, graph.dispatcherProvider),
                LogoutUseCase(graph.sdkHolder),
                application.resources,
            )
        },
    )

    override fun injectDeleteAccountActivity(activity: DeleteAccountActivity) {}

    override fun injectContactActivity(activity: ContactActivity) {}

    override fun injectEasterEggActivity(activity: EasterEggActivity) {}

    override fun injectInviteFriendsActivity(activity: InviteFriendsActivity) {
        // A new tracker on each injection, as in injectPromotionsActivity.
        activity.analyticsEventTracker = AnalyticsEventTracker()
    }

    override fun injectWebViewActivity(activity: WebViewActivity) {
        // The activity reads and writes the same store as the graph's other users of
        // keyValueStore.
        activity.sharedPreferences = graph.keyValueStore
    }

    override fun injectContactFragment(fragment: ContactFragment) {
        // The fragment gets the graph's SDK holder.
        fragment.sdkHolder = graph.sdkHolder
    }

    override fun injectPromotionsActivity(activity: PromotionsActivity) {
        activity.analyticsEventTracker = AnalyticsEventTracker()
    }

    override fun injectPromotionsFragment(fragment: PromotionsFragment) {
        // The fragment gets the graph's one promotionRepository, the same one the details view
        // model uses.
        fragment.promotionRepository = promotionRepository
    }

    override fun injectActivity(activity: MitaVioSettingsActivity) {}

    override fun injectFragment(fragment: MitaVioSettingsFragment) {}

    override fun injectFragment(fragment: MitaVioCountdownFragment) {}

    /** The service component that Hilt's service base asks the app for: the motion data service's injector. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        // Ignores which service is given and returns the builder itself, so build() makes the same
        // kind of component for every service.
        override fun service(service: Service) = this

        // Each build() creates a new component, but it injects from the graph's lazies, so every
        // service instance gets the same uploader, channel factory and scope. It implements
        // MotionDataServiceComponent and no other service injector.
        override fun build(): ServiceComponent = object : ServiceComponent, MotionDataServiceComponent {
            // this@MiscGraph is needed because a plain this inside the object expression means the
            // component. The call reaches the graph's private method.
            override fun injectMotionDataCollectionService(service: MotionDataCollectionService) =
                this@MiscGraph.injectMotionDataCollectionService(service)
        }
    }

    private fun injectMotionDataCollectionService(service: MotionDataCollectionService) {
        // Built on the first injection if nothing read it before; later injections reuse it.
        service.motionDataUploader = motionDataUploader
        service.notificationChannelFactory = notificationChannelFactory
        service.coroutineScope = applicationScope
    }

    override fun injectFirebaseMessagingServiceImpl(service: FirebaseMessagingServiceImpl) {
        // Reading notificationRouter here also builds the smart stop notifier it wraps, if neither
        // existed yet.
        service.payloadParser = notificationRouter
        // MainGraph's UserDetailsRepository takes the push token sender role.
        service.pushTokenSender = graph.main.userDetailsRepository
        service.permissionsChecker = permissionRequester
        service.notificationChannelFactory = notificationChannelFactory
    }
}
