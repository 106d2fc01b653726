/*
 * Wires the application's objects by hand. A Builder takes one required module, creates default
 * instances of the eight others and constructs ApplicationComponentImpl, which keeps every module
 * plus many ni.f_2 provider fields. Some dependencies are read through those provider fields with
 * get() and a cast at each use. The rest come from private factory methods that call new on every
 * use and pull their inputs from other factory methods or providers, so one request such as
 * stopRepository() builds a whole new chain of objects. Static accessX methods expose providers,
 * modules and factory results, and small builders create retained-activity, fragment and service
 * components that receive the parent component implementations.
 */
package app.di;

import android.app.NotificationManager;
import android.app.Service;
import android.content.res.Configuration;
import androidx.fragment.app.Fragment;
import com.zalririx.androidkit.common.adapters.https.CreditHistoryApiClient;
import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient;
import com.zalririx.common.data.journey.remote.JourneyApiClient;
import com.zalririx.deleteaccount.data.remote.DeactivateAccountApiClient;
import com.zalririx.deleteaccount.data.remote.DeleteAccountApiClient;
import com.zalririx.legaldocument.data.remote.UserLegalApiClient;
import com.zalririx.login.data.remote.LoginMethodsApiClient;
import com.zalririx.loyaltydiscount.data.LoyaltyDiscountApiClient;
import com.zalririx.loyaltydiscount.data.LoyaltyDiscountRepository;
import com.zalririx.motiondata.data.remote.MotionDataApiClient;
import com.zalririx.motiondata.data.remote.MotionDataUploadClient;
import com.zalririx.payment.data.AdyenApiClient;
import com.zalririx.payment.data.DatatransApiClient;
import com.zalririx.payment.data.remote.MobilePayApiClient;

import java.text.DateFormat;
import java.util.Locale;

import account.DeactivateAccountRepository;
import account.DeleteAccountRepository;
import analytics.EventTracker;
import api.ApiClient;
import apifactories.CreditHistoryApiClientFactory;
import apifactories.CurrencyFormatterFactory;
import apifactories.DatatransApiClientFactory;
import apifactories.ErrorResponseParserFactory;
import app.notification2.NotificationChannelFactory;
import companion.CompanionModule;
import companion.ProvideCompanionRepositoryFactory;
import companiondata.CompanionRepository;
import companiondata.CompanionStore;
import companionmapping.CompanionMapper;
import companionmapping.CompanionRequestMapper;
import config.ConfigRepository;
import app.checkin.CreditHistoryRepository;
import credits.GetCreditHistoryUseCase;
import currency.CurrencyFormatter;
import data.DataModule;
import datemapping.DateMapper;
import dates.DateFormatter;
import errorparsing.ErrorResponseParser;
import errors.ApiErrorMapper;
import flags.FeatureFlagRepository;
import flagsource.FeatureFlagSource;
import formatting.LocalizedFormatter;
import haptics.VibrationHelper;
import headers.HeaderProvider;
import headers.HeaderStore;
import intents.PendingIntentBuilder;
import legal.LegalDocumentRepository;
import legalmapping.LegalDocumentMapper;
import locale.LocaleModule;
import locale.ProvideConfigurationFactory;
import locale.ProvideDateFormatFactory;
import locale.ProvideDateFormatterFactory;
import locale.ProvideLocaleFactory;
import login.LoginMethodsMapper;
import app.signin.model.LoginMethodsRepository;
import login.LoginRepository;
import payment.MobilePayRepository;
import app.motiondata.remote.MotionDataApiClientFactory;
import app.motiondata.remote.MotionDataUploadClientFactory;
import app.di4.AppModule;
import network.ProvideBaseUrlFactory;
import network.ProvideHeaderProviderFactory;
import network.ProvideJourneyApiClientFactory;
import notifications.TrackingNotificationManager;
import okhttp3.OkHttpClient;
import parsing.DateParser;
import app.payment.api.PaymentApiFactory;
import preferences.AppPreferences;
import preferences.ExpiryPreferences;
import preferences.LastSeenPreferences;
import preferences.PreferencesCleaner;
import preferences.PreferencesStore;
import promotion.PromotionModule;
import regions.RegionRepository;
import repositories.PaymentRepository;
import repositories.SdkTrackingRepository;
import repositories.SessionRepository;
import repositories.TrackingStateRepository;
import repositories.UserDetailsRepository;
import rootdetection.RootDetectionModule;
import scheduler.MainThreadSchedulerModule;
import sdk.SdkUserSynchronizer;
import settings.SettingsRepository;
import stops.StopRemoteSource;
import stops.StopRepository;
import stopsync.StopSynchronizer;
import app.prefs.KeyValueStore;
import texts.ResourceTextProvider;
import time.TimeProvider;
import trackingusecases.StartTrackingUseCase;
import trackingusecases.StopTrackingUseCase;
import usecases.GetCompanionsUseCase;
import usecases.ObserveCompanionsUseCase;
import usecases.SyncCompanionsUseCase;

import pk.M_2;

import retrofit2.Converter;

/**
 * Dependency graph of the application: component builders and the singleton component.
 */
public abstract class AppComponent {

    /**
     * Component for the retained-activity scope. It keeps its parent ApplicationComponentImpl and
     * one provider created during construction, so every call to a() reads from that same provider
     * object.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        private ni.f_2 activityRetainedLifecycleProvider;
        /**
         * Self reference given to SwitchingProvider and to each ActivityComponentBuilder so they
         * receive this exact instance. Field initialisers run before the constructor body, so it
         * is already set when initialize is called.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl, ki.g_2 savedStateHandleHolder) {
            // This must be assigned before initialize runs, because initialize builds a
            // SwitchingProvider from applicationComponentImpl, which would otherwise still be
            // null.
            this.applicationComponentImpl = applicationComponentImpl;
            initialize(savedStateHandleHolder);
        }

        private void initialize(ki.g_2 savedStateHandleHolder) {
            // The SwitchingProvider gets id 0, the only id its get() accepts. It is wrapped by
            // ni.b_2.c, and a() reads that returned object rather than the raw SwitchingProvider.
            activityRetainedLifecycleProvider = ni.b_2.c(new SwitchingProvider(applicationComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ei.a_2 a() {
            // The cast to ei.a_2 throws ClassCastException if the provider yields another type.
            // For id 0 the value comes from ki.c_2.a().
            return (ei.a_2) activityRetainedLifecycleProvider.get();
        }

        @Override
        public ii.a_2 b() {
            // Returns a new ActivityComponentBuilder on each call and passes down both the parent
            // and this instance. FragmentComponentBuilder likewise carries the full chain of
            // parent implementations.
            return new AppComponent.ActivityComponentBuilder(applicationComponentImpl, activityRetainedComponentImpl);
        }

        /** Creates the binding with the given id on demand; only id 0 exists here. */
        private static final class SwitchingProvider implements ni.f_2 {
            private final ApplicationComponentImpl applicationComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            /**
             * Selects what get() returns. Any value other than 0 makes get() throw: a provider
             * built with id 1, for example, fails with AssertionError(1) on its first get().
             */
            private final int id;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // This guard runs on every get(), so a wrong id is reported at the first use
                // rather than when the provider is constructed.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ki.c_2.a();
            }
        }
    }

    /**
     * Collects the Service that a new ServiceComponentImpl needs. Call b(service) before a();
     * otherwise a() hands the field's initial null to ni.e_2.a.
     */
    private static final class ServiceComponentBuilder implements ii.d_2 {
        private Service service;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ServiceComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        /**
         * Each call constructs a new ServiceComponentImpl from the stored service, so two a()
         * calls on one builder give two separate components that share the same parent.
         */
        @Override
        public ServiceComponent a() {
            ni.e_2.a(service, Service.class);
            return new ServiceComponentImpl(applicationComponentImpl, service);
        }

        /**
         * Returns this builder so calls can be chained as b(service).a(). A second b call replaces
         * the stored service.
         */
        @Override
        public ServiceComponentBuilder b(Service service) {
            // The argument passes through ni.e_2.b, and the value it returns is cast back to
            // Service and stored.
            this.service = (Service) ni.e_2.b(service);
            return this;
        }
    }

    /**
     * Follows the ServiceComponentBuilder pattern but for a Fragment. It also holds the retained
     * and activity component implementations, so the FragmentComponentImpl it builds receives all
     * three ancestors plus the fragment.
     */
    private static final class FragmentComponentBuilder implements ii.c_2 {
        private Fragment fragment;
        private final ApplicationComponentImpl applicationComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        private FragmentComponentBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        @Override
        public FragmentComponent a() {
            // The fragment is checked through ni.e_2.a with Fragment.class before construction,
            // mirroring the Service and ki.g_2 builders.
            ni.e_2.a(fragment, Fragment.class);
            return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
        }

        @Override
        public FragmentComponentBuilder b(Fragment fragment) {
            this.fragment = (Fragment) ni.e_2.b(fragment);
            return this;
        }
    }

    /**
     * Builds ActivityRetainedComponentImpl from a ki.g_2 holder, and b(...) has to come before
     * a(). Each a() call constructs a new component with its own lifecycle provider, so two calls
     * give two independent providers.
     */
    private static final class ActivityRetainedComponentBuilder implements ii.b_2 {
        private ki.g_2 savedStateHandleHolder;
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public ActivityRetainedComponent a() {
            // The holder is passed to ni.e_2.a together with ki.g_2.class, the same
            // pre-construction step the other builders apply to their input.
            ni.e_2.a(savedStateHandleHolder, ki.g_2.class);
            return new ActivityRetainedComponentImpl(applicationComponentImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder b(ki.g_2 savedStateHandleHolder) {
            this.savedStateHandleHolder = (ki.g_2) ni.e_2.b(savedStateHandleHolder);
            return this;
        }
    }
    /**
     * Entry point to the graph: get a Builder here, supply the li.a_2 module through
     * appModule(...), then call build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only applicationModule has a setter. The eight other module fields stay null until build()
     * fills them with default instances.
     */
    public static final class Builder {
        private li.a_2 applicationModule;
        private MainThreadSchedulerModule mainThreadSchedulerModule;
        private AppModule appModule;
        /**
         * repositoryModule is typed LocaleModule and paymentModule is typed PaymentApiFactory.
         * Both are defaulted in build() like the other modules.
         */
        private LocaleModule repositoryModule;
        private CompanionModule companionModule;
        private DataModule dataModule;
        private PaymentApiFactory paymentModule;
        private PromotionModule promotionModule;
        private RootDetectionModule rootDetectionModule;

        private Builder() {}

        /**
         * Despite the method name, this stores into applicationModule (li.a_2), not into the
         * AppModule field, which build() creates on its first run.
         */
        public Builder appModule(li.a_2 applicationModule) {
            this.applicationModule = (li.a_2) ni.e_2.b(applicationModule);
            return this;
        }

        /**
         * Only the application module goes through ni.e_2.a here; it is the one input the caller
         * supplies. Each null module is replaced with a new default instance, and the field keeps
         * it. Calling build() twice on one Builder therefore gives two distinct
         * ApplicationComponentImpl objects that share the same eight module instances.
         */
        public ApplicationComponent build() {
            ni.e_2.a(applicationModule, li.a_2.class);
            if (mainThreadSchedulerModule == null) {
                mainThreadSchedulerModule = new MainThreadSchedulerModule();
            }
            if (appModule == null) {
                appModule = new AppModule();
            }
            if (repositoryModule == null) {
                repositoryModule = new LocaleModule();
            }
            if (companionModule == null) {
                companionModule = new CompanionModule();
            }
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            if (paymentModule == null) {
                paymentModule = new PaymentApiFactory();
            }
            if (promotionModule == null) {
                promotionModule = new PromotionModule();
            }
            if (rootDetectionModule == null) {
                rootDetectionModule = new RootDetectionModule();
            }
            return new ApplicationComponentImpl(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
        }
    }

    /**
     * Holds the application-wide graph. The final module fields are fixed at construction, while
     * the non-final provider fields are read with get() and a cast each time a factory method
     * needs them.
     */
    private static final class ApplicationComponentImpl extends ApplicationComponent {
        /**
         * Provider fields. Any factory method that calls get() on one that still holds null throws
         * NullPointerException, and a provider returning an unexpected type makes the cast at the
         * call site throw ClassCastException.
         */
        private ni.f_2 provider1;
        private ni.f_2 provider2;
        private ni.f_2 apiClientProvider;
        private ni.f_2 provider3;
        private ni.f_2 provider4;
        private ni.f_2 provider5;
        private ni.f_2 provider6;
        private ni.f_2 provider7;
        private ni.f_2 pendingIntentBuilderProvider;
        private ni.f_2 provider8;
        private ni.f_2 provider9;
        private ni.f_2 companionStoreProvider;
        private ni.f_2 provider10;
        private ni.f_2 provider11;
        private ni.f_2 sdkTrackingRepositoryProvider;
        private ni.f_2 provider12;
        private ni.f_2 notificationManagerProvider;
        private ni.f_2 provider13;
        private ni.f_2 provider14;
        private ni.f_2 paymentRepositoryProvider;
        private ni.f_2 provider15;
        private ni.f_2 provider16;
        private ni.f_2 provider17;
        private ni.f_2 provider18;
        private ni.f_2 provider19;
        private ni.f_2 provider20;
        private ni.f_2 provider21;
        private ni.f_2 provider22;
        private ni.f_2 provider23;
        private ni.f_2 provider24;
        private ni.f_2 trackingStateRepositoryProvider;
        private ni.f_2 provider25;
        private ni.f_2 provider26;
        private ni.f_2 provider27;
        private ni.f_2 provider28;
        private ni.f_2 provider29;
        private ni.f_2 provider30;
        private ni.f_2 deleteAccountApiClientProvider;
        private ni.f_2 okHttpClientProvider;
        private ni.f_2 deactivateAccountApiClientProvider;
        private ni.f_2 converterFactoryProvider;
        private ni.f_2 provider31;
        private ni.f_2 provider32;
        private ni.f_2 provider33;
        private ni.f_2 provider34;
        private ni.f_2 loginMethodsApiClientProvider;
        private ni.f_2 featureFlagSourceProvider;
        private ni.f_2 provider35;
        private ni.f_2 provider36;
        private ni.f_2 provider37;
        private ni.f_2 provider38;
        private ni.f_2 provider39;
        private ni.f_2 provider40;
        private ni.f_2 provider41;
        private ni.f_2 provider42;
        private ni.f_2 provider43;
        private ni.f_2 provider44;
        private ni.f_2 userLegalApiClientProvider;
        private ni.f_2 provider45;
        private ni.f_2 loyaltyDiscountApiClientProvider;
        private ni.f_2 provider46;
        private ni.f_2 provider47;
        private ni.f_2 provider48;
        private ni.f_2 mobilePayApiClientProvider;
        private ni.f_2 provider49;
        private ni.f_2 provider50;
        private ni.f_2 sessionRepositoryProvider;
        private ni.f_2 provider51;
        private ni.f_2 provider52;
        private ni.f_2 provider53;
        private ni.f_2 userDetailsRepositoryProvider;
        private ni.f_2 provider54;
        private ni.f_2 provider55;
        private ni.f_2 provider56;
        private ni.f_2 provider57;
        private ni.f_2 provider58;
        private ni.f_2 provider59;
        private ni.f_2 provider60;
        private ni.f_2 provider61;
        private ni.f_2 provider62;
        private ni.f_2 provider63;
        private ni.f_2 provider64;
        private ni.f_2 provider65;
        private ni.f_2 provider66;
        private ni.f_2 provider67;
        private ni.f_2 provider68;
        private ni.f_2 provider69;
        private ni.f_2 provider70;
        private ni.f_2 provider71;
        private ni.f_2 provider72;
        private ni.f_2 provider73;
        private ni.f_2 provider74;
        private ni.f_2 provider75;
        private ni.f_2 provider76;
        private ni.f_2 provider77;
        private ni.f_2 provider78;
        private ni.f_2 provider79;
        private ni.f_2 provider80;
        private ni.f_2 provider81;
        private ni.f_2 coroutineScopeProvider;
        private ni.f_2 provider82;
        private ni.f_2 provider83;
        private ni.f_2 provider84;
        private ni.f_2 provider85;
        private ni.f_2 provider86;
        private ni.f_2 provider87;
        private ni.f_2 provider88;
        private ni.f_2 provider89;
        private ni.f_2 provider90;
        private ni.f_2 provider91;
        private ni.f_2 provider92;
        private ni.f_2 provider93;
        private ni.f_2 provider94;
        private ni.f_2 provider95;
        private ni.f_2 jsonSerializerProvider;
        private ni.f_2 provider96;
        private ni.f_2 provider97;
        private ni.f_2 provider98;
        private ni.f_2 provider99;
        /**
         * Self reference, set during field initialisation before the constructor body runs.
         */
        private final ApplicationComponentImpl applicationComponentImpl = this;
        /**
         * Modules kept for the factory methods that call into them. Examples are
         * repositoryModule.provideClock() in lastSeenPreferences and expiryPreferences, and
         * appModule in headerProvider, journeyApiClient and every base-URL lookup.
         */
        private final DataModule dataModule;
        private final LocaleModule repositoryModule;
        private final li.a_2 applicationModule;
        private final AppModule appModule;
        private final MainThreadSchedulerModule mainThreadSchedulerModule;
        private final CompanionModule companionModule;
        private final PaymentApiFactory paymentModule;
        private final PromotionModule promotionModule;
        private final RootDetectionModule rootDetectionModule;

        /**
         * The module fields are assigned first, so any code reached from the initialize calls that
         * reads a module field through this instance already sees it set. initialize through
         * initialize5 then run in a fixed order, each receiving the same nine modules.
         */
        private ApplicationComponentImpl(li.a_2 applicationModule, MainThreadSchedulerModule mainThreadSchedulerModule, AppModule appModule, LocaleModule repositoryModule, CompanionModule companionModule, DataModule dataModule, PaymentApiFactory paymentModule, PromotionModule promotionModule, RootDetectionModule rootDetectionModule) {
            this.dataModule = dataModule;
            this.repositoryModule = repositoryModule;
            this.applicationModule = applicationModule;
            this.appModule = appModule;
            this.mainThreadSchedulerModule = mainThreadSchedulerModule;
            this.companionModule = companionModule;
            this.paymentModule = paymentModule;
            this.promotionModule = promotionModule;
            this.rootDetectionModule = rootDetectionModule;
            initialize(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
            initialize2(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
            initialize3(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
            initialize4(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
            initialize5(applicationModule, mainThreadSchedulerModule, appModule, repositoryModule, companionModule, dataModule, paymentModule, promotionModule, rootDetectionModule);
        }

        /**
         * Static accessors each take a component and return one of three things: a stored module,
         * a stored provider (the same object on every call), or the result of a private factory
         * method.
         */
        static DataModule accessDataModule(ApplicationComponentImpl component) {
            return component.dataModule;
        }

        static ni.f_2 accessProvider65(ApplicationComponentImpl component) {
            return component.provider65;
        }

        /**
         * Returns whatever timeProvider() produces at call time, not a stored value.
         */
        static TimeProvider accessTimeProvider(ApplicationComponentImpl component) {
            return component.timeProvider();
        }

        /**
         * Pairs preferencesStore() with the clock from repositoryModule. expiryPreferences is
         * built from the same two inputs, and both are new on each call.
         */
        private LastSeenPreferences lastSeenPreferences() {
            return new LastSeenPreferences(preferencesStore(), repositoryModule.provideClock());
        }

        /**
         * Builds a new JourneyApiClient from the base URL that AppModule provides, plus the
         * OkHttpClient and Converter.Factory taken from their providers. Clients built this way
         * share one HTTP client and converter whenever those providers return the same instance.
         */
        private JourneyApiClient journeyApiClient() {
            AppModule module = appModule;
            return ProvideJourneyApiClientFactory.provideJourneyApiClient(module, ProvideBaseUrlFactory.provideBaseUrl(module), (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        static ni.f_2 accessFeatureFlagSourceProvider(ApplicationComponentImpl component) {
            return component.featureFlagSourceProvider;
        }

        static ni.f_2 accessUserDetailsRepositoryProvider(ApplicationComponentImpl component) {
            return component.userDetailsRepositoryProvider;
        }

        static KeyValueStore accessKeyValueStore(ApplicationComponentImpl component) {
            return component.keyValueStore();
        }

        /**
         * Rebuilt on every call from appModule and a fresh deviceInfoProvider() result.
         */
        private HeaderProvider headerProvider() {
            return ProvideHeaderProviderFactory.provideHeaderProvider(appModule, deviceInfoProvider());
        }

        /**
         * Combines a remote and a local region source, both obtained anew per call;
         * accessRegionRepository therefore returns a different repository each time.
         */
        private RegionRepository regionRepository() {
            return new RegionRepository(regionRemoteSource(), regionLocalSource());
        }

        static ni.f_2 accessProvider11(ApplicationComponentImpl component) {
            return component.provider11;
        }

        static ni.f_2 accessProvider96(ApplicationComponentImpl component) {
            return component.provider96;
        }

        static ObserveCompanionsUseCase accessObserveCompanionsUseCase(ApplicationComponentImpl component) {
            return component.observeCompanionsUseCase();
        }

        /**
         * Reads three providers rather than building its inputs. The SdkTrackingRepository it gets
         * is the same object startTrackingUseCase and stopTrackingUseCase receive from
         * sdkTrackingRepositoryProvider.
         */
        private SdkUserSynchronizer sdkUserSynchronizer() {
            return new SdkUserSynchronizer((UserDetailsRepository) userDetailsRepositoryProvider.get(), (SessionRepository) sessionRepositoryProvider.get(), (SdkTrackingRepository) sdkTrackingRepositoryProvider.get());
        }

        /**
         * Each StopRemoteSource gets its own ApiErrorMapper. The ApiClient comes from
         * apiClientProvider, which companionRepository and stopRepository also read.
         */
        private StopRemoteSource stopRemoteSource() {
            return new StopRemoteSource((ApiClient) apiClientProvider.get(), new ApiErrorMapper());
        }

        static ni.f_2 accessProvider95(ApplicationComponentImpl component) {
            return component.provider95;
        }

        static ni.f_2 accessProvider29(ApplicationComponentImpl component) {
            return component.provider29;
        }

        static ConfigRepository accessConfigRepository(ApplicationComponentImpl component) {
            return component.configRepository();
        }

        /**
         * Companion mapper built from a new DateMapper and the current timeProvider() result;
         * companionRepository creates one for each repository it builds.
         */
        private CompanionMapper companionMapper() {
            return new CompanionMapper(new DateMapper(), timeProvider());
        }

        private TrackingNotificationManager trackingNotificationManager() {
            // Both the M_2 cast on coroutineScopeProvider.get() and the NotificationManager cast
            // fail with ClassCastException if those providers yield other types.
            // notificationChannelFactory() is called fresh for each manager.
            return new TrackingNotificationManager((TrackingStateRepository) trackingStateRepositoryProvider.get(), (M_2) coroutineScopeProvider.get(), li.b_2.a(applicationModule), (NotificationManager) notificationManagerProvider.get(),
                    (PendingIntentBuilder) pendingIntentBuilderProvider.get(), notificationChannelFactory());
        }

        static ni.f_2 accessProvider75(ApplicationComponentImpl component) {
            return component.provider75;
        }

        static ni.f_2 accessProvider27(ApplicationComponentImpl component) {
            return component.provider27;
        }

        static PreferencesStore accessPreferencesStore(ApplicationComponentImpl component) {
            return component.preferencesStore();
        }

        /**
         * End of the companion chain: syncCompanionsUseCase, then getCompanionsUseCase, then this
         * method, then companionMapper, then timeProvider. Every link is created anew on each
         * call.
         */
        private CompanionRepository companionRepository() {
            return ProvideCompanionRepositoryFactory.provideCompanionRepository(companionModule, (ApiClient) apiClientProvider.get(), companionMapper(), new CompanionRequestMapper(), new ApiErrorMapper());
        }

        /**
         * The locale is derived again on every call through locale(), configuration() and
         * resources(); nothing here caches it.
         */
        private LocalizedFormatter localizedFormatter() {
            return new LocalizedFormatter(locale());
        }

        static ni.f_2 accessProvider83(ApplicationComponentImpl component) {
            return component.provider83;
        }

        static ni.f_2 accessProvider63(ApplicationComponentImpl component) {
            return component.provider63;
        }

        static SettingsRepository accessSettingsRepository(ApplicationComponentImpl component) {
            return component.settingsRepository();
        }

        /**
         * Applies repositoryModule to the current resources(); this is the first step of the
         * locale chain used by locale() and the formatters.
         */
        private Configuration configuration() {
            return ProvideConfigurationFactory.provideConfiguration(repositoryModule, resources());
        }

        /**
         * Combines keyValueStore(), the shared UserLegalApiClient provider, a new
         * LegalDocumentMapper built on a new DateParser, and a new ApiErrorMapper.
         */
        private LegalDocumentRepository legalDocumentRepository() {
            return new LegalDocumentRepository(keyValueStore(), (UserLegalApiClient) userLegalApiClientProvider.get(), legalDocumentMapper(), new ApiErrorMapper());
        }

        static ni.f_2 accessProvider97(ApplicationComponentImpl component) {
            return component.provider97;
        }

        static ni.f_2 accessProvider66(ApplicationComponentImpl component) {
            return component.provider66;
        }

        static JourneyApiClient accessJourneyApiClient(ApplicationComponentImpl component) {
            return component.journeyApiClient();
        }

        /**
         * Wraps whatever featureFlagSourceProvider returns; accessFeatureFlagSourceProvider
         * exposes that same provider directly.
         */
        private FeatureFlagRepository featureFlagRepository() {
            return new FeatureFlagRepository((FeatureFlagSource) featureFlagSourceProvider.get());
        }

        private LegalDocumentMapper legalDocumentMapper() {
            return new LegalDocumentMapper(new DateParser());
        }

        static ni.f_2 accessProvider53(ApplicationComponentImpl component) {
            return component.provider53;
        }

        static ni.f_2 accessProvider69(ApplicationComponentImpl component) {
            return component.provider69;
        }

        static RegionRepository accessRegionRepository(ApplicationComponentImpl component) {
            return component.regionRepository();
        }

        /**
         * Needs five inputs. stopRemoteSource() and configRepository() are built here, while
         * UserDetailsRepository comes from the same provider sdkUserSynchronizer reads.
         */
        private StopSynchronizer stopSynchronizer() {
            return new StopSynchronizer(stopRemoteSource(), (UserDetailsRepository) userDetailsRepositoryProvider.get(), stopDataSource(), configRepository(), li.b_2.a(applicationModule));
        }

        /**
         * Base of localizedFormatter, dateFormat and currencyFormatter; each of them re-runs this
         * lookup instead of sharing a result.
         */
        private Locale locale() {
            return ProvideLocaleFactory.provideLocale(repositoryModule, configuration());
        }

        static ni.f_2 accessProvider20(ApplicationComponentImpl component) {
            return component.provider20;
        }

        static RootDetectionModule accessRootDetectionModule(ApplicationComponentImpl component) {
            return component.rootDetectionModule;
        }

        static LegalDocumentRepository accessLegalDocumentRepository(ApplicationComponentImpl component) {
            return component.legalDocumentRepository();
        }

        /**
         * Built the same way as journeyApiClient, but through CreditHistoryApiClientFactory.create
         * without the module itself. datatransApiClient and motionDataApiClient follow this shape
         * too.
         */
        private CreditHistoryApiClient creditHistoryApiClient() {
            return CreditHistoryApiClientFactory.create(ProvideBaseUrlFactory.provideBaseUrl(appModule), (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        /**
         * Cleaner over a freshly obtained preferences store; accessPreferencesCleaner returns a
         * new one per call.
         */
        private PreferencesCleaner preferencesCleaner() {
            return new PreferencesCleaner(preferencesStore());
        }

        static ni.f_2 accessProvider54(ApplicationComponentImpl component) {
            return component.provider54;
        }

        static ni.f_2 accessProvider92(ApplicationComponentImpl component) {
            return component.provider92;
        }

        static Locale accessLocale(ApplicationComponentImpl component) {
            return component.locale();
        }

        /**
         * Chain: this use case, then creditHistoryRepository, then creditHistoryApiClient, each
         * new per call.
         */
        private GetCreditHistoryUseCase getCreditHistoryUseCase() {
            return new GetCreditHistoryUseCase(creditHistoryRepository());
        }

        /**
         * Built from the JSON serializer provider, which mobilePayRepository also reads, plus a
         * new ApiErrorMapper.
         */
        private ErrorResponseParser errorResponseParser() {
            return ErrorResponseParserFactory.create((JsonSerializer) jsonSerializerProvider.get(), new ApiErrorMapper());
        }

        static PaymentApiFactory accessPaymentModule(ApplicationComponentImpl component) {
            return component.paymentModule;
        }

        static ni.f_2 accessProvider8(ApplicationComponentImpl component) {
            return component.provider8;
        }

        static PreferencesCleaner accessPreferencesCleaner(ApplicationComponentImpl component) {
            return component.preferencesCleaner();
        }

        /**
         * Like the login-methods, loyalty-discount, delete-account and deactivate-account
         * repositories, this takes an API client, a new ApiErrorMapper and dispatcherProvider().
         * Here the client comes from a factory method, while the others read a provider.
         */
        private CreditHistoryRepository creditHistoryRepository() {
            return new CreditHistoryRepository(creditHistoryApiClient(), new ApiErrorMapper(), dispatcherProvider());
        }

        private LoginMethodsRepository loginMethodsRepository() {
            return new LoginMethodsRepository((LoginMethodsApiClient) loginMethodsApiClientProvider.get(), new LoginMethodsMapper(), new ApiErrorMapper(), dispatcherProvider());
        }

        static ni.f_2 accessProvider13(ApplicationComponentImpl component) {
            return component.provider13;
        }

        static ni.f_2 accessProvider80(ApplicationComponentImpl component) {
            return component.provider80;
        }

        static ErrorResponseParser accessErrorResponseParser(ApplicationComponentImpl component) {
            return component.errorResponseParser();
        }

        /**
         * Receives the shared ApiClient and a new StopSynchronizer, so one call builds
         * StopRemoteSource, an ApiErrorMapper, stopDataSource() and configRepository() in turn.
         */
        private StopRepository stopRepository() {
            return new StopRepository((ApiClient) apiClientProvider.get(), stopSynchronizer());
        }

        private LoyaltyDiscountRepository loyaltyDiscountRepository() {
            return new LoyaltyDiscountRepository((LoyaltyDiscountApiClient) loyaltyDiscountApiClientProvider.get(), new ApiErrorMapper(), dispatcherProvider());
        }

        static ni.f_2 accessPaymentRepositoryProvider(ApplicationComponentImpl component) {
            return component.paymentRepositoryProvider;
        }

        static ni.f_2 accessProvider72(ApplicationComponentImpl component) {
            return component.provider72;
        }

        static LoginMethodsRepository accessLoginMethodsRepository(ApplicationComponentImpl component) {
            return component.loginMethodsRepository();
        }

        private DatatransApiClient datatransApiClient() {
            return DatatransApiClientFactory.create(ProvideBaseUrlFactory.provideBaseUrl(appModule), (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        /**
         * Takes PaymentRepository from paymentRepositoryProvider, the same provider that
         * accessPaymentRepositoryProvider returns, plus the shared JSON serializer.
         */
        private MobilePayRepository mobilePayRepository() {
            return new MobilePayRepository((MobilePayApiClient) mobilePayApiClientProvider.get(), new ApiErrorMapper(), (PaymentRepository) paymentRepositoryProvider.get(), dispatcherProvider(), (JsonSerializer) jsonSerializerProvider.get());
        }

        static ni.f_2 accessProvider16(ApplicationComponentImpl component) {
            return component.provider16;
        }

        static ni.f_2 accessProvider82(ApplicationComponentImpl component) {
            return component.provider82;
        }

        static LoyaltyDiscountRepository accessLoyaltyDiscountRepository(ApplicationComponentImpl component) {
            return component.loyaltyDiscountRepository();
        }

        /**
         * Derived from locale() on each call, so it follows whatever locale the configuration
         * yields at that moment.
         */
        private DateFormat dateFormat() {
            return ProvideDateFormatFactory.provideDateFormat(repositoryModule, locale());
        }

        private MotionDataApiClient motionDataApiClient() {
            return MotionDataApiClientFactory.create(ProvideBaseUrlFactory.provideBaseUrl(appModule), (OkHttpClient) okHttpClientProvider.get(), (Converter.Factory) converterFactoryProvider.get());
        }

        static ni.f_2 accessProvider17(ApplicationComponentImpl component) {
            return component.provider17;
        }

        static EventTracker accessEventTracker(ApplicationComponentImpl component) {
            return component.eventTracker();
        }

        static MobilePayRepository accessMobilePayRepository(ApplicationComponentImpl component) {
            return component.mobilePayRepository();
        }

        /**
         * Unlike dateFormat, this formatter is built from timeProvider() rather than the locale.
         */
        private DateFormatter dateFormatter() {
            return ProvideDateFormatterFactory.provideDateFormatter(repositoryModule, timeProvider());
        }

        /**
         * The one API client here built with uploadHttpClient() instead of the OkHttpClient from
         * okHttpClientProvider. Its base URL and converter come from the same sources as
         * motionDataApiClient.
         */
        private MotionDataUploadClient motionDataUploadClient() {
            return MotionDataUploadClientFactory.create(ProvideBaseUrlFactory.provideBaseUrl(appModule), uploadHttpClient(), (Converter.Factory) converterFactoryProvider.get());
        }

        static PromotionModule accessPromotionModule(ApplicationComponentImpl component) {
            return component.promotionModule;
        }

        static AppPreferences accessAppPreferences(ApplicationComponentImpl component) {
            return component.appPreferences();
        }

        static MotionDataApiClient accessMotionDataApiClient(ApplicationComponentImpl component) {
            return component.motionDataApiClient();
        }

        /**
         * Currency formatting bound to the locale derived at call time.
         */
        private CurrencyFormatter currencyFormatter() {
            return CurrencyFormatterFactory.create(locale());
        }

        private ExpiryPreferences expiryPreferences() {
            return new ExpiryPreferences(preferencesStore(), repositoryModule.provideClock());
        }

        static ni.f_2 accessProvider28(ApplicationComponentImpl component) {
            return component.provider28;
        }

        static HeaderStore accessHeaderStore(ApplicationComponentImpl component) {
            return component.headerStore();
        }

        static MotionDataUploadClient accessMotionDataUploadClient(ApplicationComponentImpl component) {
            return component.motionDataUploadClient();
        }

        /**
         * New repository per call, wrapping the deactivate-account client provider with a new
         * ApiErrorMapper and dispatcherProvider().
         */
        private DeactivateAccountRepository deactivateAccountRepository() {
            return new DeactivateAccountRepository((DeactivateAccountApiClient) deactivateAccountApiClientProvider.get(), new ApiErrorMapper(), dispatcherProvider());
        }

        /**
         * Both this and stopTrackingUseCase receive the object returned by
         * sdkTrackingRepositoryProvider.get(); only the use-case wrapper differs.
         */
        private StartTrackingUseCase startTrackingUseCase() {
            return new StartTrackingUseCase((SdkTrackingRepository) sdkTrackingRepositoryProvider.get());
        }

        static ni.f_2 accessProvider36(ApplicationComponentImpl component) {
            return component.provider36;
        }

        static AdyenApiClient accessAdyenApiClient(ApplicationComponentImpl component) {
            return component.adyenApiClient();
        }

        static ExpiryPreferences accessExpiryPreferences(ApplicationComponentImpl component) {
            return component.expiryPreferences();
        }

        /**
         * resources() is reached twice per call: once directly, and again through
         * localizedFormatter, locale and configuration.
         */
        private ResourceTextProvider resourceTextProvider() {
            return new ResourceTextProvider(configRepository(), resources(), localizedFormatter());
        }

        /**
         * Combines the CompanionStore and SessionRepository providers with a new
         * GetCompanionsUseCase and sessionStorage(); that use case brings its own new
         * CompanionRepository chain.
         */
        private SyncCompanionsUseCase syncCompanionsUseCase() {
            return new SyncCompanionsUseCase((CompanionStore) companionStoreProvider.get(), getCompanionsUseCase(), sessionStorage(), (SessionRepository) sessionRepositoryProvider.get());
        }

        static ni.f_2 accessProvider40(ApplicationComponentImpl component) {
            return component.provider40;
        }

        static AuthenticationApiClient accessAuthenticationApiClient(ApplicationComponentImpl component) {
            return component.authenticationApiClient();
        }

        static StartTrackingUseCase accessStartTrackingUseCase(ApplicationComponentImpl component) {
            return component.startTrackingUseCase();
        }

        /**
         * Built from the value li.b_2.a returns for the application module and a vibrator()
         * result, both obtained at call time.
         */
        private VibrationHelper vibrationHelper() {
            return new VibrationHelper(li.b_2.a(applicationModule), vibrator());
        }

        private GetCompanionsUseCase getCompanionsUseCase() {
            return new GetCompanionsUseCase(companionRepository());
        }

        static ni.f_2 accessProvider3(ApplicationComponentImpl component) {
            return component.provider3;
        }

        static LoginRepository accessLoginRepository(ApplicationComponentImpl component) {
            return component.loginRepository();
        }

        static SyncCompanionsUseCase accessSyncCompanionsUseCase(ApplicationComponentImpl component) {
            return component.syncCompanionsUseCase();
        }

        /**
         * Same construction as deactivateAccountRepository but with the delete-account client
         * provider.
         */
        private DeleteAccountRepository deleteAccountRepository() {
            return new DeleteAccountRepository((DeleteAccountApiClient) deleteAccountApiClientProvider.get(), new ApiErrorMapper(), dispatcherProvider());
        }

        private StopTrackingUseCase stopTrackingUseCase() {
            return new StopTrackingUseCase((SdkTrackingRepository) sdkTrackingRepositoryProvider.get());
        }
    }
}
