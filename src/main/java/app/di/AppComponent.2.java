/*
 * Builds and connects the application's object graph. A root component keeps module instances and
 * a set of provider fields, and child components for retained activity state, activities,
 * fragments and services are created through small builders that each keep references to their
 * parent components. Each builder's b method stores its one input and returns the builder, and its
 * a method builds the component from that input. The root's private create methods put objects
 * together from provider values, module fields and other create methods, so the module and
 * provider fields must be set by initialize before any create method or provider is used.
 */
package app.di;

import android.app.NotificationManager;
import android.app.Service;
import android.content.res.Resources;
import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient;
import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient;
import com.zalririx.common.data.info.remote.InfoApiClient;
import com.zalririx.login.data.remote.PhoneNumberVerificationApiClient;
import com.zalririx.rootdetection.data.RootDetectionApiClient;
import com.zalririx.rootdetection.data.RootDetectionRepository;
import com.zalririx.sdk.api.ZalririxSdkBuilder;
import com.google.gson.Gson;

import community.CommunityClock;
import communitydata.CommunitySource;
import companion.CompanionModule;
import component.ContextComponent;
import coroutine.CoroutineContextProvider;
import core.CoreModule;
import core.CoreModuleIsoCodeMapperFactory;
import core.CoreModuleResourcesFactory;
import core.CoreModuleSdkProviderFactory;
import country.IsoCodeMapper;
import data.DataModule;
import datetime.RelativeTimeFormatter;
import datetime.TimeUnitFormatter;
import format.LocaleFormatter;
import format.LocalizedFormatter;
import app.config.GoogleClientConfig;
import app.checkin2.VibratorHaptics;
import network.OkHttpClientFactory;
import info.InfoRepository;
import integrity.IntegrityStatusStore;
import journey.JourneyStoreAdapter;
import app.prefs.KeyValueStore;
import app.lab.AppDomainReader;
import app.lab.AppInfoRepository;
import app.lab.ClientIdProvider;
import app.lab.IdleStateProvider;
import app.lab.JourneyStore;
import app.zalririx.wrapper.SdkFlowProvider;
import legal.mapping.InfoDtoMapper;
import legal.mapping.LegalDocumentTypeMapper;
import locale.LocalizedContextFactory;
import localization.LocalizedStringProvider;
import app.authentication.GoogleIdTokenParser;
import app.authentication.GoogleSignInRepositoryImpl;
import app.authentication.PhoneNumberVerificationRepository;
import app.mapping.GenericTransactionMapper;
import app.mapping.OneTimeTravelersDetailsMapper;
import app.mapping.TransactionMapper;
import app.mapping.TravelerDetailsMapper;
import navigation.NavigationProvider;
import network.error.NetworkErrorMapper;
import networkmodule.NetworkModule;
import networkmodule.NetworkModuleBaseUrlFactory;
import networkmodule.NetworkModuleHttpClientFactory;
import app.notification.CheckoutWarningNotifier;
import app.notification.OutOfCommunityWarningNotifier;
import app.notification.PowerSaveWarningNotifier;
import app.notification.TrackingIdleWarningNotifier;
import app.notification2.NotificationChannelFactory;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import paging.PagedItemsSource;
import payment.PaymentModule;
import app.payment.mapping.PaymentMethodMapper;
import promotion.PromotionModule;
import app.di3.ContextComponentProvider;
import app.di3.LocaleFormatterProvider;
import app.di3.LocalizedFormatterProvider;
import app.di3.RecyclerLayoutProvider;
import app.di3.StationsApiClientProvider;
import app.di3.TrackerApiClientProvider;
import repository.AppInfoDataSource;
import repository.CommunitiesRepository;
import repository.CompanionRepository;
import repository.PagedItemsRepository;
import retrofit2.Converter;
import rootdetection.RootDetectionModule;
import app.sdk.ZalririxSdkProvider;
import app.zalririx.wrapper.ZalririxSdkHolder;
import sdkwrapper.SdkSessionReader;
import app.torbenor.MitaVioRepository;
import storage.DataStore;
import storagemodule.DataStoreFactory;
import ticket.TicketModule;
import timing.DelaySource;
import timing.TimeSource;
import tracking.TrackingStateSource;
import transaction.TransactionRepository;
import companion.usecases.CompanionCountLoader;
import usecases.DeviceSettingsProvider;
import zones.ZoneMapper;
import zones.ZoneProvider;

/**
 * The outer class declares no members of its own, only the private nested implementations below,
 * so everything here is reached through those inner types.
 */
public abstract class AppComponent {

    /**
     * Child component kept for retained activity state; it passes itself and the root to every
     * activity builder it makes, so those activity components share this one instance.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private ni.f_2 lifecycleProvider;
        /**
         * A field initializer runs before the constructor body, so this reference is already set
         * when initialize hands it to the switching provider.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent = this;
        private final AppComponentImpl appComponent;

        private ActivityRetainedComponentImpl(AppComponentImpl appComponent, ki.g_2 holder) {
            // The root must be stored before initialize runs, because initialize passes it to the
            // provider; done the other way round, the provider would get null.
            this.appComponent = appComponent;
            initialize(holder);
        }

        private void initialize(ki.g_2 holder) {
            // The provider is created once here and kept for the component's lifetime, so every
            // call to a() goes through this same wrapped object.
            lifecycleProvider = ni.b_2.c(new RetainedSwitchingProvider(appComponent, activityRetainedComponent, 0));
        }

        @Override
        public ei.a_2 a() {
            // Casts whatever the wrapped provider returns; with id 0 that is the value of
            // ki.c_2.a(), seen as ei.a_2.
            return (ei.a_2) lifecycleProvider.get();
        }

        @Override
        public ii.a_2 b() {
            // A new builder on each call, given the same root and retained component, so activity
            // components made from separate calls share their parents.
            return new ActivityComponentBuilder(appComponent, activityRetainedComponent);
        }

        /**
         * Picks what to create by the int id given at construction; this component only creates
         * one with id 0.
         */
        private static final class RetainedSwitchingProvider implements ni.f_2 {
            private final AppComponentImpl appComponent;
            private final ActivityRetainedComponentImpl activityRetainedComponent;
            private final int id;

            RetainedSwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                    int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only id 0 is known here; any other id, for example 3, ends in an AssertionError
                // that carries that id, so a wrong id shows up on the first get.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ki.c_2.a();
            }
        }
    }

    /**
     * Makes a service component from one Service; b must be called before a, since a builds from
     * whatever service was stored, null if b never ran.
     */
    private static final class ServiceComponentBuilder implements ii.d_2 {
        private Service service;
        private final AppComponentImpl appComponent;

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponent a() {
            // The stored service and its class go to ni.e_2.a before construction, so the
            // component is built only after that call returns.
            ni.e_2.a(service, Service.class);
            // Each call to a makes a new component from the same root and the latest stored
            // service, so one builder can make more than one component.
            return new ServiceComponentImpl(appComponent, service);
        }

        @Override
        public ServiceComponentBuilder b(Service service) {
            // Stores the value returned by ni.e_2.b rather than the argument itself, and returns
            // this so the call can be chained straight into a().
            this.service = ni.e_2.b(service);
            return this;
        }
    }

    /**
     * Makes a fragment component; it keeps all three parent components so the new fragment
     * component is linked to the same root, retained and activity instances.
     */
    private static final class FragmentComponentBuilder implements ii.c_2 {
        private androidx.fragment.app.o_2 fragment;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponent;
        private final ActivityComponentImpl activityComponent;

        private FragmentComponentBuilder(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponent a() {
            ni.e_2.a(fragment, androidx.fragment.app.o_2.class);
            // The three parents are passed on unchanged, so fragments made from one builder share
            // one activity component.
            return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder b(androidx.fragment.app.o_2 fragment) {
            // As with the other builders, b keeps what ni.e_2.b returns and gives back the builder
            // for chaining.
            this.fragment = ni.e_2.b(fragment);
            return this;
        }
    }

    /**
     * Makes the retained component from a ki.g_2 holder, and that holder is what the new
     * component's initialize receives.
     */
    private static final class ActivityRetainedComponentBuilder implements ii.b_2 {
        private ki.g_2 holder;
        private final AppComponentImpl appComponent;

        private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponent a() {
            ni.e_2.a(holder, ki.g_2.class);
            // Every build makes a separate retained component, and each one creates its own
            // lifecycle provider in initialize.
            return new ActivityRetainedComponentImpl(appComponent, holder);
        }

        @Override
        public ActivityRetainedComponentBuilder b(ki.g_2 holder) {
            this.holder = ni.e_2.b(holder);
            return this;
        }
    }

    /**
     * Root component: module objects and provider fields are shared by all create methods below,
     * and the child builders receive this instance as their root.
     */
    private static final class AppComponentImpl extends ApplicationComponent {
        private ni.f_2 sdkFlowProviderProvider;
        private ni.f_2 zalririxSdkHolderProvider;
        private ni.f_2 scopedProvider1;
        private ni.f_2 notificationChannelFactoryProvider;
        private ni.f_2 scopedProvider2;
        private ni.f_2 appInfoDataSourceProvider;
        private ni.f_2 scopedProvider3;
        private ni.f_2 notificationManagerProvider;
        private ni.f_2 mitaVioRepositoryProvider;
        private ni.f_2 scopedProvider4;
        private ni.f_2 dispatcherProvider;
        private ni.f_2 scopedProvider5;
        private ni.f_2 okHttpClientProvider;
        private ni.f_2 converterFactoryProvider;
        private ni.f_2 scopedProvider6;
        private ni.f_2 scopedProvider7;
        private ni.f_2 scopedProvider8;
        private ni.f_2 scopedProvider9;
        private ni.f_2 scopedProvider10;
        private ni.f_2 scopedProvider11;
        private ni.f_2 scopedProvider12;
        private ni.f_2 scopedProvider13;
        private ni.f_2 scopedProvider14;
        private ni.f_2 scopedProvider15;
        private ni.f_2 scopedProvider16;
        private ni.f_2 scopedProvider17;
        private ni.f_2 scopedProvider18;
        private ni.f_2 scopedProvider19;
        private ni.f_2 infoApiClientProvider;
        private ni.f_2 scopedProvider20;
        private ni.f_2 scopedProvider21;
        private ni.f_2 journeyStoreProvider;
        private ni.f_2 scopedProvider22;
        private ni.f_2 scopedProvider23;
        private ni.f_2 scopedProvider24;
        private ni.f_2 scopedProvider25;
        private ni.f_2 scopedProvider26;
        private ni.f_2 scopedProvider27;
        private ni.f_2 phoneNumberVerificationApiClientProvider;
        private ni.f_2 communitiesRepositoryProvider;
        private ni.f_2 scopedProvider28;
        private ni.f_2 scopedProvider29;
        private ni.f_2 scopedProvider30;
        private ni.f_2 scopedProvider31;
        private ni.f_2 scopedProvider32;
        private ni.f_2 binding1SwitchingProvider;
        private ni.f_2 scopedProvider33;
        private ni.f_2 scopedProvider34;
        private ni.f_2 binding1Provider;
        private ni.f_2 scopedProvider35;
        private ni.f_2 scopedProvider36;
        private ni.f_2 gsonProvider;
        private ni.f_2 scopedProvider37;
        private ni.f_2 scopedProvider38;
        private ni.f_2 binding0SwitchingProvider;
        private ni.f_2 scopedProvider39;
        private ni.f_2 scopedProvider40;
        private ni.f_2 binding0Provider;
        private ni.f_2 binding4Provider;
        private ni.f_2 scopedProvider41;
        private ni.f_2 scopeProvider;
        private ni.f_2 trackingStateSourceProvider;
        private ni.f_2 rootDetectionApiClientProvider;
        private ni.f_2 zalririxSdkBuilderProvider;
        private ni.f_2 scopedProvider42;
        private ni.f_2 integrityStatusStoreProvider;
        private ni.f_2 binding13Provider;
        private ni.f_2 companionRepositoryProvider;
        private ni.f_2 keyValueStoreProvider;
        private ni.f_2 binding4SwitchingProvider;
        private ni.f_2 binding3Provider;
        private ni.f_2 binding3SwitchingProvider;
        private ni.f_2 keyValueStoreSwitchingProvider;
        private ni.f_2 sdkFlowProviderSwitchingProvider;
        private ni.f_2 binding14Provider;
        private ni.f_2 binding15Provider;
        private ni.f_2 binding16Provider;
        private ni.f_2 appInfoDataSourceSwitchingProvider;
        private ni.f_2 pagedItemsRepositoryProvider;
        /**
         * Points at this instance so it can be passed to switching providers and child builders
         * the same way the child components pass themselves.
         */
        private final AppComponentImpl appComponent = this;
        private DataModule dataModule;
        private CoreModule coreModule;
        private li.a_2 applicationContextModule;
        private NetworkModule networkModule;
        private TicketModule ticketModule;
        private CompanionModule companionModule;
        private PaymentModule paymentModule;
        private PromotionModule promotionModule;
        private RootDetectionModule rootDetectionModule;

        private ContextComponent createContextComponent() {
            // The application context is taken from the context module on each call, so this
            // method depends on initialize having stored that module.
            return ContextComponentProvider.provide(li.b_2.a(applicationContextModule));
        }

        private AppInfoRepository createAppInfoRepository() {
            // Reads the data source from the provider with id 8 in initialize and casts it; a
            // value of another type would fail here with ClassCastException.
            return new AppInfoRepository((AppInfoDataSource) appInfoDataSourceProvider.get());
        }

        private androidx.recyclerview.widget.i_2 createRecyclerLayout() {
            return RecyclerLayoutProvider.provide(li.b_2.a(applicationContextModule));
        }

        private OneTimeTravelersDetailsMapper createOneTimeTravelersDetailsMapper() {
            // Resources are asked of CoreModuleResourcesFactory again on each call, so this mapper
            // does not share a Resources value built earlier.
            return new OneTimeTravelersDetailsMapper(createResources());
        }

        private DataStore createDataStore() {
            // Combines the key-value store from id 12 and Gson from id 2; both
            // createAppDomainReader and createClientIdProvider come through here, so each asks
            // DataStoreFactory.create separately.
            return DataStoreFactory.create((KeyValueStore) keyValueStoreProvider.get(), (Gson) gsonProvider.get());
        }

        private CommunityClock createClock() {
            // Chain: the locale from createLocale plus a CommunitySource made around the
            // communities repository, so each clock gets its own source.
            return new CommunityClock(createLocale(), createCommunitySource());
        }

        private VibratorHaptics createVibratorHaptics() {
            // Used by all four warning notifiers, and since new is called each time, every
            // notifier gets its own VibratorHaptics.
            return new VibratorHaptics(createVibrator());
        }

        private ZoneProvider createZoneProvider() {
            // Gives each provider a fresh ZoneMapper; nothing here is taken from a provider field.
            return new ZoneProvider(new ZoneMapper());
        }

        private GenericTransactionMapper createGenericTransactionMapper() {
            // The payment method mapper is made with new, so each generic transaction mapper has
            // its own.
            return new GenericTransactionMapper(new PaymentMethodMapper());
        }

        private JourneyStoreAdapter createJourneyStoreAdapter() {
            return new JourneyStoreAdapter((JourneyStore) journeyStoreProvider.get());
        }

        private AppDomainReader createAppDomainReader() {
            return new AppDomainReader(createDataStore());
        }

        private PhoneNumberVerificationRepository createPhoneNumberVerificationRepository() {
            // The SDK holder comes from id 9, the verification client is cast from its provider,
            // and the error mapper reuses Gson from id 2; a new CoroutineContextProvider is made
            // per repository.
            return new PhoneNumberVerificationRepository((ZalririxSdkHolder) zalririxSdkHolderProvider.get(),
                    (PhoneNumberVerificationApiClient) phoneNumberVerificationApiClientProvider.get(),
                    new CoroutineContextProvider(), createNetworkErrorMapper());
        }

        private IdleStateProvider createIdleStateProvider() {
            // The tracking state source comes from id 6 and is cast before being wrapped.
            return new IdleStateProvider((TrackingStateSource) trackingStateSourceProvider.get());
        }

        private LocalizedFormatter createLocalizedFormatter() {
            // Two steps: createLocaleFormatter turns the locale into a LocaleFormatter, and
            // LocalizedFormatterProvider wraps that; the locale is asked for again on each call.
            return LocalizedFormatterProvider.provide(createLocaleFormatter());
        }

        private ClientIdProvider createClientIdProvider() {
            // Shares its source of storage with createAppDomainReader by going through
            // createDataStore, though each call builds its DataStore anew.
            return new ClientIdProvider(createDataStore());
        }

        private LocaleFormatter createLocaleFormatter() {
            return LocaleFormatterProvider.provide(createLocale());
        }

        private CommunitySource createCommunitySource() {
            return new CommunitySource((CommunitiesRepository) communitiesRepositoryProvider.get());
        }

        private LocalizedStringProvider createLocalizedStringProvider() {
            return new LocalizedStringProvider(createResources(), createLocale());
        }

        private LocalizedContextFactory createLocalizedContextFactory() {
            return new LocalizedContextFactory(li.b_2.a(applicationContextModule), createLocale());
        }

        private Resources createResources() {
            // Needs both coreModule and the context module, so it only works after initialize has
            // stored them.
            return CoreModuleResourcesFactory.provideResources(coreModule, li.b_2.a(applicationContextModule));
        }

        private NetworkErrorMapper createNetworkErrorMapper() {
            // Errors are mapped with the Gson instance from id 2, the same provider the data store
            // uses.
            return new NetworkErrorMapper((Gson) gsonProvider.get());
        }

        private RootDetectionRepository createRootDetectionRepository() {
            // Takes the API client and the integrity status store from their providers, with a
            // fresh coroutine context provider.
            return new RootDetectionRepository((RootDetectionApiClient) rootDetectionApiClientProvider.get(),
                    new CoroutineContextProvider(), (IntegrityStatusStore) integrityStatusStoreProvider.get());
        }

        private CompanionCountLoader createCompanionCountLoader() {
            return new CompanionCountLoader((CompanionRepository) companionRepositoryProvider.get());
        }

        private ZalririxSdkProvider createZalririxSdkProvider() {
            // Passes coreModule, the SDK builder from id 10 and the SDK flow provider from id 11
            // to the factory, which returns the SDK provider.
            return CoreModuleSdkProviderFactory.provideSdkProvider(coreModule,
                    (ZalririxSdkBuilder) zalririxSdkBuilderProvider.get(), (SdkFlowProvider) sdkFlowProviderProvider.get());
        }

        private GoogleSignInRepositoryImpl createGoogleSignInRepository() {
            // Token parser, client config and coroutine context provider are all new per call;
            // only the context comes from the module.
            return new GoogleSignInRepositoryImpl(new GoogleIdTokenParser(), new GoogleClientConfig(),
                    li.b_2.a(applicationContextModule), new CoroutineContextProvider());
        }

        private SdkSessionReader createSdkSessionReader() {
            // Reads from the same holder provider, id 9, as the phone verification and transaction
            // repositories.
            return new SdkSessionReader((ZalririxSdkHolder) zalririxSdkHolderProvider.get());
        }

        private CheckoutWarningNotifier createCheckoutWarningNotifier() {
            // Gets the context, the repository, the notification manager from id 18, its own
            // haptics and the channel factory from id 17.
            return new CheckoutWarningNotifier(li.b_2.a(applicationContextModule),
                    (MitaVioRepository) mitaVioRepositoryProvider.get(),
                    (NotificationManager) notificationManagerProvider.get(), createVibratorHaptics(),
                    (NotificationChannelFactory) notificationChannelFactoryProvider.get());
        }

        private NavigationProvider createNavigationProvider() {
            // Time and delay sources are made fresh, and the object from scopeProvider, id 5, is
            // cast to pk.M_2 before being passed in.
            return new NavigationProvider(new TimeSource(), new DelaySource(), createExperimentRepository(),
                    (pk.M_2) scopeProvider.get());
        }

        private PowerSaveWarningNotifier createPowerSaveWarningNotifier() {
            // Like the other warning notifiers, but also takes a detector built by
            // createPowerSaveDetector.
            return new PowerSaveWarningNotifier(li.b_2.a(applicationContextModule),
                    (NotificationManager) notificationManagerProvider.get(), createPowerSaveDetector(),
                    createVibratorHaptics(), (NotificationChannelFactory) notificationChannelFactoryProvider.get());
        }

        private DeviceSettingsProvider createDeviceSettingsProvider() {
            return new DeviceSettingsProvider(createLocale());
        }

        private OutOfCommunityWarningNotifier createOutOfCommunityWarningNotifier() {
            return new OutOfCommunityWarningNotifier(li.b_2.a(applicationContextModule),
                    (NotificationManager) notificationManagerProvider.get(), createVibratorHaptics(),
                    (NotificationChannelFactory) notificationChannelFactoryProvider.get());
        }

        private StationsApiClient createStationsApiClient() {
            // The base URL is asked of the network module on each call; the tracker client below
            // is built from the same three inputs.
            return StationsApiClientProvider.provide(NetworkModuleBaseUrlFactory.provideBaseUrl(networkModule),
                    (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        private TrackingIdleWarningNotifier createTrackingIdleWarningNotifier() {
            return new TrackingIdleWarningNotifier(li.b_2.a(applicationContextModule),
                    (NotificationManager) notificationManagerProvider.get(), createVibratorHaptics(),
                    (NotificationChannelFactory) notificationChannelFactoryProvider.get());
        }

        private TrackerApiClient createTrackerApiClient() {
            return TrackerApiClientProvider.provide(NetworkModuleBaseUrlFactory.provideBaseUrl(networkModule),
                    (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        private OkHttpClientFactory createOkHttpClientFactory() {
            // Combines the network module, the application context and the dispatcher cast from
            // its provider.
            return NetworkModuleHttpClientFactory.provideHttpClientFactory(networkModule,
                    li.b_2.a(applicationContextModule), (Dispatcher) dispatcherProvider.get());
        }

        private RelativeTimeFormatter createRelativeTimeFormatter() {
            // A new TimeUnitFormatter for each relative time formatter, together with the current
            // locale.
            return new RelativeTimeFormatter(createLocale(), new TimeUnitFormatter());
        }

        private IsoCodeMapper createIsoCodeMapper() {
            // Delegates to the core module factory, passing coreModule and the locale.
            return CoreModuleIsoCodeMapperFactory.provideIsoCodeMapper(coreModule, createLocale());
        }

        private TransactionMapper createTransactionMapper() {
            // Builds two mappers, a generic one with a payment method mapper and one from
            // createTransactionDetailsMapper, so it does not share the details mapper that
            // createTransactionRepository builds.
            return new TransactionMapper(createGenericTransactionMapper(), createTransactionDetailsMapper());
        }

        private InfoDtoMapper createInfoDtoMapper() {
            return new InfoDtoMapper(new LegalDocumentTypeMapper());
        }

        private TransactionRepository createTransactionRepository() {
            // Calls createTransactionDetailsMapper again rather than reusing the one inside
            // createTransactionMapper, so the two get separate instances.
            return new TransactionRepository((ZalririxSdkHolder) zalririxSdkHolderProvider.get(),
                    createTransactionDetailsMapper(), new CoroutineContextProvider());
        }

        private InfoRepository createInfoRepository() {
            // The info client comes from its provider; the DTO mapper and its legal document type
            // mapper are new per call.
            return new InfoRepository((InfoApiClient) infoApiClientProvider.get(), new CoroutineContextProvider(),
                    createInfoDtoMapper());
        }

        private PagedItemsSource createPagedItemsSource() {
            // Casts the paged items repository from its provider and wraps it in a new source each
            // call.
            return new PagedItemsSource((PagedItemsRepository) pagedItemsRepositoryProvider.get());
        }

        // Each SwitchingProvider id selects the binding it creates; scoped bindings are wrapped in a double check.
        private void initialize(li.a_2 applicationContextModuleParam, TicketModule ticketModuleParam,
                NetworkModule networkModuleParam, CoreModule coreModuleParam, CompanionModule companionModuleParam,
                DataModule dataModuleParam, PaymentModule paymentModuleParam, PromotionModule promotionModuleParam,
                RootDetectionModule rootDetectionModuleParam) {
            // Modules are stored first because create methods such as createResources and
            // createOkHttpClientFactory read these fields.
            this.applicationContextModule = applicationContextModuleParam;
            this.ticketModule = ticketModuleParam;
            this.networkModule = networkModuleParam;
            this.coreModule = coreModuleParam;
            this.companionModule = companionModuleParam;
            this.dataModule = dataModuleParam;
            this.paymentModule = paymentModuleParam;
            this.promotionModule = promotionModuleParam;
            this.rootDetectionModule = rootDetectionModuleParam;
            // The unwrapped switching provider is also kept in its own field, beside the wrapped
            // one, so both can be reached later.
            binding1Provider = ni.b_2.c(binding1SwitchingProvider = new SwitchingProvider(appComponent, 1));
            // Gson is id 2 here, and createDataStore and createNetworkErrorMapper both read it
            // through gsonProvider.
            gsonProvider = ni.b_2.c(new SwitchingProvider(appComponent, 2));
            binding0Provider = ni.b_2.c(binding0SwitchingProvider = new SwitchingProvider(appComponent, 0));
            binding4Provider = ni.b_2.c(binding4SwitchingProvider = new SwitchingProvider(appComponent, 4));
            binding3Provider = ni.b_2.c(binding3SwitchingProvider = new SwitchingProvider(appComponent, 3));
            scopeProvider = ni.b_2.c(new SwitchingProvider(appComponent, 5));
            trackingStateSourceProvider = ni.b_2.c(new SwitchingProvider(appComponent, 6));
            zalririxSdkBuilderProvider = ni.b_2.c(new SwitchingProvider(appComponent, 10));
            binding13Provider = ni.b_2.c(new SwitchingProvider(appComponent, 13));
            // The key-value store uses id 12 and keeps its raw provider in
            // keyValueStoreSwitchingProvider; createDataStore reads the wrapped one.
            keyValueStoreProvider = ni.b_2.c(keyValueStoreSwitchingProvider = new SwitchingProvider(appComponent, 12));
            sdkFlowProviderProvider = ni.b_2.c(
                    sdkFlowProviderSwitchingProvider = new SwitchingProvider(appComponent, 11));
            // Id 9 is the SDK holder read by the phone verification repository, the session reader
            // and the transaction repository.
            zalririxSdkHolderProvider = ni.b_2.c(new SwitchingProvider(appComponent, 9));
            binding14Provider = ni.b_2.c(new SwitchingProvider(appComponent, 14));
            binding15Provider = ni.b_2.c(new SwitchingProvider(appComponent, 15));
            notificationChannelFactoryProvider = ni.b_2.c(new SwitchingProvider(appComponent, 17));
            binding16Provider = ni.b_2.c(new SwitchingProvider(appComponent, 16));
            appInfoDataSourceProvider = ni.b_2.c(
                    appInfoDataSourceSwitchingProvider = new SwitchingProvider(appComponent, 8));
            // Id 18 feeds the NotificationManager that all four warning notifiers cast and
            // receive.
            notificationManagerProvider = ni.b_2.c(new SwitchingProvider(appComponent, 18));
        }

        private TravelerDetailsMapper createTravelerDetailsMapper() {
            // Like the one-time travelers mapper, this asks for Resources through createResources
            // on each call.
            return new TravelerDetailsMapper(createResources());
        }
    }
}
