/*
 * Builds the app's shared objects lazily on first use and answers Hilt's runtime as every
 * component level at once. Each builder Hilt's component managers ask for returns this same graph,
 * so every activity, fragment and view model receives the same singletons. Injection calls land
 * either on the inject methods here, which set fields directly, or, through Kotlin interface
 * delegation, on the eight sub graphs passed to the constructor. View models come from one map
 * merged from this graph's entries and those of the sub graphs. The sub graphs reach back to this
 * graph through the application, and only inside lazy blocks and providers.
 */
package com.zalririx.android.di

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import aboutdi.AboutActivityInjector
import analytics.AnalyticsEventTracker
import aboutdi.AboutFragmentInjector
import app.about.AboutCompanyInjector
import app.appfeed.mapper.AppFeedMapper
import app.appfeed.ui.AppFeedActivityInjector
import app.appfeed.ui.AppFeedViewModel
import app.community.CommunityRepositoryImpl
import app.communityimage.GetCommunityImageUseCase
import app.config4.ProductionEnvironmentConfig
import app.di4.AppModule
import app.coroutine.DispatcherProvider
import app.feed.AppFeedRepository
import app.authentication.LoginMethodMapper
import app.authentication.LoginMethodsRepositoryImpl
import app.login.ui.LoginMethodsInjector
import app.login.ui.LoginMethodsUiModelFactory
import app.login.ui.LoginMethodsViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalririx.login.data.remote.LoginMethodsApiClient
import com.zalririx.login.ui.methods.LoginMethodsActivity
import network.error.NetworkErrorMapper
import app.feeditem.FeedItemMapper
import app.regiondetails.RegionDetailsComponent
import app.regiondetails.RegionDetailsViewModel
import app.repository.CommunitiesRepository
import app.signup.di.WelcomeFragmentComponent
import app.signup.di.WelcomeFragmentInjector
import com.zalririx.about.ui.AboutActivity
import com.zalririx.about.ui.AboutFragment
import com.zalririx.about.ui.company.AboutCompanyActivity
import com.zalririx.about.ui.partners.PartnersFragment
import com.zalririx.androidkit.region.details.RegionDetailsFragment
import com.zalririx.androidkit.region.list.RegionListFragment
import com.zalririx.androidkit.signup.StartupActivity
import com.zalririx.androidkit.signup.locationPermission.JourneyFeedback
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragment
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragmentInjector
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionRequestFragment
import com.zalririx.appfeed.data.remote.AppFeedApiClient
import com.zalririx.appfeed.ui.AppFeedActivity
import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity
import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment
import com.zalririx.androidkit.signup.welcome.WelcomeFragment
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import injection.PartnersFragmentInjector
import javax.inject.Provider
import locationpermissioninjection.LocationPermissionDeniedFragment_GeneratedInjector
import locationpermissioninjection.LocationPermissionRequestFragment_GeneratedInjector
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import permissionsinjection.PermissionsAcceptanceActivity_GeneratedInjector
import regionlist.RegionListComponent
import regions.RegionListViewModel
import retrofit2.Retrofit
import com.zalririx.legaldocument.data.remote.UserLegalApiClient
import com.zalririx.legaldocument.ui.LegalDocumentActivity
import info.InfoRepositoryImpl
import legal.mapping.InfoDtoMapper
import legal.mapping.LegalDocumentTypeMapper
import legalinjection.LegalDocumentComponent
import howitworksinjection.HowItWorkActivityInjector
import com.zalririx.howitworks.ui.HowItWorkActivity
import legalinjection.LegalDocumentUpdateComponent
import com.zalririx.legaldocument.ui.LegalDocumentUpdateActivity
import retrofit2.Converter
import rootedinjection.RootedDeviceFragment_GeneratedInjector
import security.RootChecker
import startupinjection.StartupActivity_GeneratedInjector

/**
 * The program's object graph, written by hand: it creates the app's objects once and hands them
 * to the screens that Hilt's runtime (the component managers of the Hilt-style base classes) asks
 * it to inject. One instance stands for every component level (application, retained, activity,
 * fragment, view model); each screen added to the app adds its injector interface here.
 */
class AppGraph(
    private val application: Application,
    val main: MainGraph = MainGraph(application),
    val travel: TravelGraph = TravelGraph(application),
    val login: LoginGraph = LoginGraph(application),
    val journey: JourneyGraph = JourneyGraph(application),
    val settings: SettingsGraph = SettingsGraph(application),
    val companions: CompanionsGraph = CompanionsGraph(application),
    val payments: PaymentsGraph = PaymentsGraph(application),
    val misc: MiscGraph = MiscGraph(application),
) :
    GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponent,
    FragmentComponent,
    ViewModelComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    StartupActivity_GeneratedInjector,
    WelcomeFragmentComponent,
    RootedDeviceFragment_GeneratedInjector,
    LocationPermissionRequestFragment_GeneratedInjector,
    LocationPermissionDeniedFragment_GeneratedInjector,
    PermissionsAcceptanceActivity_GeneratedInjector,
    AppFeedActivityInjector,
    AboutActivityInjector,
    AboutFragmentInjector,
    AboutCompanyInjector,
    PartnersFragmentInjector,
    RegionListComponent,
    RegionDetailsComponent,
    LegalDocumentComponent,
    LegalDocumentUpdateComponent,
    HowItWorkActivityInjector,
    LoginMethodsInjector,
    MainInjectors by main,
    TravelInjectors by travel,
    LoginInjectors by login,
    JourneyInjectors by journey,
    SettingsInjectors by settings,
    CompanionsInjectors by companions,
    PaymentsInjectors by payments,
    MiscInjectors by misc {

    // Created on first access, which in this graph is the welcome fragment's injection; every
    // later caller gets the same checker.
    val rootChecker: RootChecker by lazy { RootChecker(application) }

    // Always hands out Dispatchers.IO, so each repository given this provider runs its blocking
    // work on the IO pool.
    val dispatcherProvider: DispatcherProvider = object : DispatcherProvider {
        override fun dispatcher() = Dispatchers.IO
    }

    // One store for the whole app: the lab store below reads it, and it is public for the sub
    // graphs.
    val keyValueStore: app.prefs.KeyValueStore by lazy { app.prefs.PreferencesRepository(application) }

    // Uses a plain Gson without the adapters of gson below; its only readers here are the domain
    // reader and client id provider of appInfoRepository.
    private val labStore by lazy { storage.LabExperimentStore(keyValueStore, Gson()) }

    /** The app's environment: its backend (the base URL) and build values. */
    private val environmentConfig = ProductionEnvironmentConfig()

    // The SDK holder and the HTTP header interceptor both take this one instance, so the app name,
    // domain and client id they send come from the same place.
    val appInfoRepository: app.lab.AppInfoRepository by lazy {
        app.zalririx.wrapper.AppInfoProvider(
            environmentConfig, app.lab.AppNameProvider(environmentConfig), app.lab.AppDomainReader(labStore), app.lab.ClientIdProvider(labStore),
            app.sentry.SetSentryAppDomain(),
        )
    }

    /** The tracking SDK, built from the app's name, domain, client id and backend. */
    val sdkHolder: app.zalririx.wrapper.ZalririxSdkHolder by lazy {
        // ZalririxApplication.onCreate reads this property first, so the SDK is built at start
        // before any screen asks for it; the header interceptor and the repositories that take the
        // holder reuse this instance.
        app.zalririx.wrapper.ZalririxSdkHolder(
            app.sdk.ZalririxSdkProvider(com.zalririx.sdk.api.ZalririxSdkBuilder(application), appInfoRepository)
        )
    }

    /** The first commit's module of the backend's clients: the base URL, HTTP client, converter and API clients come from it. */
    val appModule = AppModule()

    /** The backend's base URL (the environment config's, which a test points at the stand-in). */
    val baseUrl: String by lazy { appModule.provideBaseUrl() }

    /** The HTTP client of the app's backend clients: it sends the SDK's token and the app's headers. */
    val httpClient: OkHttpClient by lazy {
        // The cache gets the module's own dispatcher, not dispatcherProvider. The language
        // provider is built from the resources' configuration as it stands when the client is
        // first requested.
        appModule.provideHttpClient(
            appModule.provideHttpCache(application, appModule.provideDispatcher()),
            appModule.provideHeaderInterceptor(sdkHolder, appModule.provideLanguageProvider(application.resources.configuration), appInfoRepository),
        )
    }

    /** The app's JSON: the SDK's times and the credit items, each read as the class its `type` names. */
    val gson: Gson by lazy {
        // Gson's registerTypeAdapter covers only the exact class given, so a subclass of one of
        // these types is not read through its adapter.
        GsonBuilder()
            .registerTypeAdapter(com.zalririx.sdk.api.domains.Instant::class.java, com.zalririx.sdk.internal.adapters.json.InstantTypeAdapter())
            .registerTypeAdapter(com.zalririx.common.sdk.domain.model.creditHistory.CreditItem::class.java, com.zalririx.common.adapters.json.CreditItemTypeAdapter())
            .registerTypeAdapter(com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry.Confirm::class.java, com.zalririx.common.adapters.json.PromoCodeEntryConfirmTypeAdapter())
            .registerTypeAdapter(com.zalririx.common.sdk.domain.model.promotion.PromoCodeEntry.PostStep::class.java, com.zalririx.common.adapters.json.PromoCodeEntryPostStepTypeAdapter())
            .create()
    }

    // Shared by backend and by the info API client, so both Retrofit setups parse with the same
    // adapted Gson.
    val converterFactory: Converter.Factory by lazy { appModule.provideConverterFactory(gson) }

    /** The app's backend, for the Retrofit API clients that no module provides. */
    val backend: Retrofit by lazy {
        // Retrofit's builder throws if a base URL with a path does not end in a slash; that would
        // surface on the first access of any client built from backend.
        Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
    }

    // Only AppFeedViewModel's provider reads it in this graph; each provider call reuses this one
    // repository.
    val appFeedRepository: app.feed2.AppFeedRepository by lazy {
        AppFeedRepository(backend.create(AppFeedApiClient::class.java), FeedItemMapper(), dispatcherProvider)
    }

    // Shared by the region list and details view models and, through CompanionsGraph, the
    // anonymous companions' fare type. It reads misc's lab experiment repository on first use;
    // misc already exists then because sub graphs are constructor arguments.
    val communitiesRepository: CommunitiesRepository by lazy {
        CommunityRepositoryImpl(
            sdkHolder, dispatcherProvider, app.config.AppConfigProvider(), app.community2.CommunityMapper(), app.community.DefaultCommunityConfigProvider(),
            app.community2.PassThroughCommunityMapper(), region.config.RegionConfigRepository(sdkHolder, app.region.mapper.RegionConfigMapper(application.resources, java.util.Locale.getDefault())),
            app.config3.AppConfigFactory(misc.labExperimentRepository),
        )
    }

    val infoRepository: repository.InfoRepository by lazy {
        // Unlike the other clients, the info API client is built by the module from baseUrl,
        // httpClient and converterFactory rather than taken from backend.
        InfoRepositoryImpl(appModule.provideInfoApiClient(baseUrl, httpClient, converterFactory), dispatcherProvider, InfoDtoMapper(LegalDocumentTypeMapper()))
    }

    // Both legal document activities receive this same client.
    internal val userLegalApiClient: UserLegalApiClient by lazy { backend.create(UserLegalApiClient::class.java) }

    val loginMethodsRepository: LoginMethodsRepositoryImpl by lazy {
        // Errors are mapped with a plain Gson, not the adapted gson above.
        LoginMethodsRepositoryImpl(backend.create(LoginMethodsApiClient::class.java), LoginMethodMapper(), dispatcherProvider, NetworkErrorMapper(Gson()))
    }

    // Lazily built with the companions sub graph, whose pass and tariff repositories its view
    // model uses; the matching provider below calls viewModel() on each creation.
    val swissPass: SwissPassLink by lazy { SwissPassLink(application, companions) }

    /** The view models that need objects of this graph; the others are made by their no-argument constructor. */
    private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf<Class<*>, Provider<ViewModel>>(
        AppFeedViewModel::class.java to Provider { AppFeedViewModel(appFeedRepository, AppFeedMapper()) },
        RegionListViewModel::class.java to Provider { RegionListViewModel(communitiesRepository) },
        RegionDetailsViewModel::class.java to Provider {
            // Each call builds a new view model and a new image use case, while the communities
            // repository is shared.
            RegionDetailsViewModel(communitiesRepository, GetCommunityImageUseCase(), dispatcherProvider)
        },
        LoginMethodsViewModel::class.java to Provider { LoginMethodsViewModel(loginMethodsRepository, LoginMethodsUiModelFactory(application.resources)) },
        com.zalririx.pass.ui.swissPass.SwissPassViewModel::class.java to Provider { swissPass.viewModel() },
    ) + main.viewModels + travel.viewModels + login.viewModels + journey.viewModels + settings.viewModels + companions.viewModels + payments.viewModels + misc.viewModels

    // The saved state holder is dropped and build returns this graph, so no activity gets a
    // retained component of its own.
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

            override fun build(): ActivityRetainedComponent = this@AppGraph
        }

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

    // The activity is ignored: every activity gets this graph as its component, so injected fields
    // come from the shared objects.
    override fun activityComponentBuilder(): ActivityComponentBuilder =
        object : ActivityComponentBuilder {
            override fun activity(activity: Activity) = this

            override fun build(): ActivityComponent = this@AppGraph
        }

    // The fragment is ignored in the same way; every fragment is injected from this graph.
    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this

            override fun build(): FragmentComponent = this@AppGraph
        }

    /** No flag disables Hilt's fragment getContext fix. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** The saved state of the view model being created, for the view models that read their arguments from it. */
    var savedStateHandle: SavedStateHandle? = null

    // Every class of the merged map is marked for Hilt's factory, which builds those classes
    // through this graph. For such a class Hilt first hands the view model's saved state handle to
    // the builder below, then calls build and looks the class up in getHiltViewModelMap. Providers
    // that read savedStateHandle with !! rely on this order.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModels.mapValues { true },
            object : ViewModelComponentBuilder {
                // Kept on the graph, not per view model: each creation overwrites it, so a
                // provider reads the handle of the view model being built at that moment.
                override fun savedStateHandle(handle: SavedStateHandle) = apply { this@AppGraph.savedStateHandle = handle }

                // The lifecycle is not kept; no view model built here receives one.
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

                override fun build(): ViewModelComponent = this@AppGraph
            },
        )

    // With Kotlin's map plus, a class listed by two sub graphs keeps the provider of the later
    // one, misc being last.
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels

    // Empty: no view model here is built by assisted injection.
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    // Left empty because the activity has no field this graph sets; the method exists because the
    // injector interface declares it.
    override fun injectStartupActivity(startupActivity: StartupActivity) {
    }

    override fun injectWelcomeFragment(fragment: WelcomeFragment) {
        // The presenter gets the graph's one root checker, built on the first welcome fragment
        // injection.
        WelcomeFragmentInjector.injectPresenter(fragment, rootChecker)
    }

    override fun injectRootedDeviceFragment(rootedDeviceFragment: RootedDeviceFragment) {
    }

    override fun injectLocationPermissionRequestFragment(fragment: LocationPermissionRequestFragment) {
    }

    override fun injectLocationPermissionDeniedFragment(fragment: LocationPermissionDeniedFragment) {
        // Both dependencies are new for each fragment instance: a fresh tracker here and a fresh
        // mapper below.
        LocationPermissionDeniedFragmentInjector.injectPresenter(fragment, AnalyticsEventTracker())
        LocationPermissionDeniedFragmentInjector.injectNavigator(fragment, JourneyFeedback.JourneyFeedbackMapper())
    }

    override fun injectPermissionsAcceptanceActivity(activity: PermissionsAcceptanceActivity) {
    }

    override fun inject(appFeedActivity: AppFeedActivity) {
    }

    override fun injectAboutActivity(aboutActivity: AboutActivity) {
    }

    override fun injectAboutFragment(aboutFragment: AboutFragment) {
    }

    // Empty: the partners fragment's only dependency is the view model its own viewModels()
    // delegate creates.
    override fun injectPartnersFragment(partnersFragment: PartnersFragment) {
    }

    override fun inject(aboutCompanyActivity: AboutCompanyActivity) {
    }

    override fun injectRegionListFragment(fragment: RegionListFragment) {
    }

    override fun injectRegionDetailsFragment(fragment: RegionDetailsFragment) {
    }

    override fun injectLegalDocumentActivity(activity: LegalDocumentActivity) {
        // Sets public fields directly, so this must run before the activity reads them; both
        // values are lazy and are built for the first legal screen shown.
        activity.infoRepository = infoRepository
        activity.userLegalApiClient = userLegalApiClient
    }

    override fun injectLegalDocumentUpdateActivity(activity: LegalDocumentUpdateActivity) {
        // Only the legal client: the update screen gets no info repository.
        activity.userLegalApiClient = userLegalApiClient
    }

    override fun injectHowItWorkActivity(activity: HowItWorkActivity) {
    }

    override fun inject(instance: LoginMethodsActivity) {
    }
}
