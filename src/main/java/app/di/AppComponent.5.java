/*
 * Wires the app's object graph for the service, view-model, fragment, activity and
 * activity-retained scopes. Each scope is reached through a builder that takes its Android runtime
 * object, checks it, and returns a component implementation. Every builder stores the parent
 * components it was created from and passes them on, so a child scope can pull shared objects from
 * the singleton component's providers. ServiceCImpl fills the fields of three service classes
 * through static injector helpers. ActivityRetainedCImpl caches one lifecycle object and hands out
 * activity builders, and ViewModelCImpl keeps 88 provider fields plus factory methods that build
 * use cases, mappers and formatters on each call.
 */
package app.di;

import account.AccountMapper;
import account.AccountStatusUseCase;
import account.AccountStore;
import account.AccountUseCase;
import adyen.AdyenDropInServiceInjector;
import adyen.AdyenPaymentHandler;
import alerts.AlertsLoader;
import alerts.AlertsUseCase;
import analytics.ScreenTracker;
import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import appmodule.DispatcherFactory;
import appmodule.FeatureFlagsFactory;
import appmodule.LocaleFactory;
import appmodule.PaymentDefaultsFactory;
import billing.BillingApi;
import billing.BillingStore;
import cards.CardLayoutMapper;
import cardstore.CardStore;
import cardstyle.CardStyleMapper;
import cardstyle.CardUseCase;
import checkin.CheckInStateMapper;
import checkin.CheckInUseCase;
import com.zalririx.common.push.FirebaseMessagingServiceImpl;
import com.zalririx.motiondata.service.MotionDataCollectionService;
import com.zalririx.payment.service.adyen.AdyenDropInService;
import common.TimeProvider;
import companion.CompanionUseCase;
import config.RemoteConfig;
import currency.CurrencyFormatter;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.di.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import deeplink.DeeplinkHandler;
import discounts.DiscountRepository;
import errors.ErrorReporter;
import errorui.ErrorStateUseCase;
import events.EventTracker;
import experiments.ExperimentFlagsUseCase;
import experiments.ExperimentsStore;
import experiments.ExperimentsUseCase;
import faq.FaqParser;
import faq.FaqUseCase;
import feedback.FeedbackUseCase;
import help.HelpFormatter;
import history.HistoryItemFormatter;
import home.HomeStateMapper;
import home.HomeUseCase;
import intro.IntroUseCase;
import invoices.InvoiceLoader;
import invoices.InvoiceUseCase;
import journey.JourneyCheckOutUseCase;
import journey.JourneyDetailsUseCase;
import journey.JourneyEventsUseCase;
import journey.JourneyLoader;
import journey.JourneyQueryUseCase;
import journey.JourneyStatusUseCase;
import journey.JourneyTicketUseCase;
import journey.JourneyTimeUseCase;
import galnetor.GalneTorFormatter;
import legal.LegalUseCase;
import legs.LegIconMapper;
import legs.LegListMapper;
import legs.LegMapper;
import legs.LegTimeFormatter;
import locale.LocaleFormatter;
import locale.LocaleUseCase;
import location.LocationProvider;
import login.LoginApiUseCase;
import login.LoginFormatter;
import login.LoginUseCase;
import map.MapUseCase;
import motioncontrol.MotionDataController;
import motioncontrol.MotionStateMapper;
import motiondata.MotionDataCollectionServiceInjector;
import motionpermission.MotionPermissionChecker;
import motionsettings.MotionSettingsStore;
import motionstore.MotionDataStore;
import motionupload.MotionDataUploader;
import names.NameValidator;
import network.ApiServiceFactory;
import news.NewsUseCase;
import notification.NotificationPresenter;
import notificationchannel.NotificationChannelRegistry;
import onboarding.OnboardingFormatter;
import onboarding.OnboardingStepsProvider;
import pass.PassLoader;
import pass.PassSettingsUseCase;
import pass.PassUseCase;
import passapi.PassApi;
import passstore.PassStore;
import paymentdetails.PaymentDetailsMapper;
import paymentflow.PaymentCardUseCase;
import paymentflow.PaymentSessionUseCase;
import paymentflow.PaymentStatusUseCase;
import paymentflow.PaymentUserUseCase;
import payments.PaymentMethodsUseCase;
import permissions.PermissionsUseCase;
import pk.M_2;
import prices.PriceListFormatter;
import profile.ProfileUseCase;
import push.FirebaseMessagingServiceInjector;
import push.PushMessageHandler;
import qr.QrCodeUseCase;
import receipts.ReceiptFormatter;
import registration.RegistrationUseCase;
import repository.CommunityRepository;
import repository.DeviceRepository;
import repository.JourneyRepository;
import repository.PassRepository;
import repository.PaymentRepository;
import repository.ProviderRepository;
import repository.SessionRepository;
import repository.SettingsRepository;
import repository.UserRepository;
import rewards.RewardsUseCase;
import sensors.SensorRecorder;
import settingsui.SettingsUseCase;
import stations.StationsUseCase;
import summary.SummaryMapper;
import support.SupportUseCase;
import tickets.TicketItemMapper;
import tickets.TicketListMapper;
import tickets.TicketPriceFormatter;
import ticketstore.TicketStore;
import topup.TopUpUseCase;
import tracking.TrackingPaymentCheck;
import tracking.TrackingPermissionsUseCase;
import tracking.TrackingSettingsUseCase;
import tracking.TrackingStartUseCase;
import tracking.TrackingStatusUseCase;
import tracking.TrackingUseCase;
import trackingstore.TrackingHistoryStore;
import trackingstore.TrackingStateStore;
import travelcards.TravelCardRepository;
import ui.DateFormatter;
import ui.DurationFormatter;
import ui.IconMapper;
import validation.EmailValidator;
import validation.InputValidator;
import validation.PhoneValidator;

/**
 * Dependency graph of the application, with builders and implementations for each Hilt component scope.
 */
public abstract class AppComponent {

    /**
     * Collects the Service a service component is built for. The singleton component is fixed at
     * construction, so service(...) must be called before build or the requirement check fails.
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        /**
         * Starts null and is set only through service(...); build reads it only after checking it.
         */
        private Service service;
        private final SingletonCImpl singletonCImpl;

        /**
         * Private, so a builder can only be made by code that already holds a SingletonCImpl,
         * which every ServiceCImpl built from it then shares.
         */
        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public AppServiceComponent build() {
            // Dagger's builder check throws an IllegalStateException naming Service when
            // service(...) was never called, so a half-built component is never returned.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build call makes a new ServiceCImpl. Calling build twice on one builder yields
            // two components that share the same singleton component.
            return new ServiceCImpl(singletonCImpl, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // checkNotNull throws a NullPointerException here on a null argument, so the failure
            // points at the caller rather than surfacing later in build. Returning this lets calls
            // chain, as in builder.service(s).build().
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle before build. The singleton and
     * activity-retained components come from construction, so every view-model component sits
     * under exactly one retained component.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public AppViewModelComponent build() {
            // The two checks run in this order, so when neither setter was called the error names
            // SavedStateHandle, not ViewModelLifecycle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // The lifecycle is handed to the implementation's constructor, which uses it only
            // while running its initialization steps.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle fails here with a NullPointerException; calling the setter again just
            // replaces the stored handle.
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    /**
     * Carries three parent components plus the Fragment, so a fragment component can reach objects
     * from the singleton, retained and activity levels.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        private Fragment fragment;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public AppFragmentComponent build() {
            // The fragment is checked twice: for null when set, and for having been set at all
            // here.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // A new FragmentCImpl per build, with its parents passed in singleton, retained,
            // activity order.
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * Made by ActivityRetainedCImpl.activityComponentBuilder, so each activity component is tied
     * to the retained component that created its builder.
     */
    private static final class ActivityCBuilder implements ActivityComponentBuilder {
        private Activity activity;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null activity fails immediately with a NullPointerException, and the builder is
            // returned for chaining.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // Throws an IllegalStateException naming Activity if activity(...) was skipped.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Requires only a SavedStateHandleHolder; everything else the retained component needs comes
     * from the singleton component.
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public AppActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            // Each build makes a separate retained component with its own cached lifecycle
            // provider.
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }
    }

    /**
     * Performs member injection for three service types. Each public inject method forwards to a
     * private helper that pushes dependencies into the service through static injector methods.
     */
    private static final class ServiceCImpl extends AppServiceComponent {
        private final ServiceCImpl serviceCImpl = this;
        private final SingletonCImpl singletonCImpl;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service service) {
            // Keeps the singleton component, from which every injection below fetches its shared
            // objects.
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Builds a fresh handler on each call. The API service factory, API client and
         * configuration come from the singleton component, while the PaymentDetailsMapper and
         * TimeProvider are new instances used by this handler alone.
         */
        private AdyenPaymentHandler adyenPaymentHandler() {
            return new AdyenPaymentHandler((ApiServiceFactory) SingletonCImpl.apiServiceFactoryProvider(singletonCImpl).get(),
                    SingletonCImpl.adyenApiClient(singletonCImpl), new PaymentDetailsMapper(),
                    SingletonCImpl.configuration(singletonCImpl), new TimeProvider());
        }

        /**
         * Injects the payment handler first and then the value from the coroutine scope provider.
         * Because adyenPaymentHandler() runs on every call, two services injected through this
         * component never share one handler.
         */
        private AdyenDropInService injectAdyenDropInServiceFields(AdyenDropInService service) {
            AdyenDropInServiceInjector.injectPaymentHandler(service, adyenPaymentHandler());
            // The provider's Object result is cast to M_2, the type the injector parameter takes;
            // a provider yielding anything else fails here with a ClassCastException.
            AdyenDropInServiceInjector.injectCoroutineScope(service,
                    (M_2) SingletonCImpl.coroutineScopeProvider(singletonCImpl).get());
            return service;
        }

        /**
         * Sets four fields in order. The push handler is built fresh for this service, while the
         * session repository, notification presenter and error reporter are read from the
         * singleton component's providers.
         */
        private FirebaseMessagingServiceImpl injectFirebaseMessagingServiceFields(FirebaseMessagingServiceImpl impl) {
            FirebaseMessagingServiceInjector.injectPushMessageHandler(impl, pushMessageHandler());
            FirebaseMessagingServiceInjector.injectSessionRepository(impl,
                    (SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get());
            FirebaseMessagingServiceInjector.injectNotificationPresenter(impl,
                    (NotificationPresenter) SingletonCImpl.notificationPresenterProvider(singletonCImpl).get());
            FirebaseMessagingServiceInjector.injectErrorReporter(impl,
                    (ErrorReporter) SingletonCImpl.errorReporterProvider(singletonCImpl).get());
            return impl;
        }

        /**
         * Sets seven fields in turn, and only the MotionDataController is assembled here. If a
         * provider throws part way, the fields set before it stay set and the rest stay unset.
         */
        private MotionDataCollectionService injectMotionDataCollectionServiceFields(MotionDataCollectionService service) {
            MotionDataCollectionServiceInjector.injectSettingsRepository(service,
                    (SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get());
            MotionDataCollectionServiceInjector.injectSensorRecorder(service,
                    (SensorRecorder) SingletonCImpl.sensorRecorderProvider(singletonCImpl).get());
            MotionDataCollectionServiceInjector.injectMotionDataStore(service,
                    (MotionDataStore) SingletonCImpl.motionDataStoreProvider(singletonCImpl).get());
            MotionDataCollectionServiceInjector.injectMotionDataUploader(service,
                    (MotionDataUploader) SingletonCImpl.motionDataUploaderProvider(singletonCImpl).get());
            MotionDataCollectionServiceInjector.injectMotionDataController(service, motionDataController());
            MotionDataCollectionServiceInjector.injectCoroutineScope(service,
                    (M_2) SingletonCImpl.coroutineScopeProvider(singletonCImpl).get());
            MotionDataCollectionServiceInjector.injectErrorReporter(service,
                    (ErrorReporter) SingletonCImpl.errorReporterProvider(singletonCImpl).get());
            return service;
        }

        /**
         * Built anew for every motion service injection. Its context comes from the application
         * context module rather than from the service, and its TimeProvider and MotionStateMapper
         * are fresh instances.
         */
        private MotionDataController motionDataController() {
            return new MotionDataController(
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)),
                    new TimeProvider(),
                    (MotionPermissionChecker) SingletonCImpl.motionPermissionCheckerProvider(singletonCImpl).get(),
                    (SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get(),
                    new MotionStateMapper(),
                    (MotionSettingsStore) SingletonCImpl.motionSettingsStoreProvider(singletonCImpl).get());
        }

        /**
         * Pairs the notification channel registry with the application context; a new handler is
         * made for every Firebase service injection.
         */
        private PushMessageHandler pushMessageHandler() {
            return new PushMessageHandler(
                    (NotificationChannelRegistry) SingletonCImpl.notificationChannelRegistryProvider(singletonCImpl).get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        /**
         * Entry points required by AppServiceComponent. Each one only forwards to the
         * field-injection helper and drops the returned instance, since the service passed in is
         * itself the object being filled.
         */
        @Override
        public void injectMotionDataCollectionService(MotionDataCollectionService service) {
            injectMotionDataCollectionServiceFields(service);
        }

        @Override
        public void injectAdyenDropInService(AdyenDropInService service) {
            injectAdyenDropInServiceFields(service);
        }

        @Override
        public void injectFirebaseMessagingServiceImpl(FirebaseMessagingServiceImpl impl) {
            injectFirebaseMessagingServiceFields(impl);
        }
    }

    /**
     * Component for one retained activity scope. It lazily creates and caches one
     * ActivityRetainedLifecycle and builds activity components that share this retained component.
     */
    private static final class ActivityRetainedCImpl extends AppActivityRetainedComponent {
        /**
         * Assigned once in initialize. It holds a DoubleCheck wrapper, so the lifecycle factory
         * behind it runs at most once for this component.
         */
        private Provider provideActivityRetainedLifecycleProvider;
        /**
         * Field initializers run before the constructor body, so this self-reference is already
         * set when initialize hands it to the SwitchingProvider.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;
        private final SingletonCImpl singletonCImpl;

        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolder) {
            this.singletonCImpl = singletonCImpl;
            // Must run after singletonCImpl is assigned, because initialize passes that field into
            // the SwitchingProvider.
            initialize(savedStateHandleHolder);
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
            // DoubleCheck.provider makes the first get compute the lifecycle and every later get,
            // from any thread, return that same object. Id 0 selects the lifecycle binding in
            // SwitchingProvider.get.
            provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
                    new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast is needed because the raw Provider returns Object; repeated calls return
            // the one cached lifecycle.
            return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call, but every builder carries this retained
            // component, so activities built from it share the same retained lifecycle.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Serves a binding chosen by a fixed id. The id is set once at construction, so a given
         * instance always serves the same binding.
         */
        private static final class SwitchingProvider implements Provider {
            private final SingletonCImpl singletonCImpl;
            private final ActivityRetainedCImpl activityRetainedCImpl;
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only one binding is served by this provider.
                if (id != 0) {
                    // An unknown id means the provider was wired wrongly, so it fails with the id
                    // as the message instead of returning null.
                    throw new AssertionError(id);
                }
                // Id 0 calls the Hilt lifecycle factory directly. Caching comes only from the
                // DoubleCheck wrapper placed around this provider in initialize.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                        .provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * View-model scope component. It holds 88 provider slots, filled by four initialization steps,
     * plus factory methods that combine singleton-provided repositories and stores with helpers
     * made fresh on each call.
     */
    private static final class ViewModelCImpl extends AppViewModelComponent {
        /**
         * Provider slots numbered 0 to 87. They start null and are assigned during construction,
         * so none of them is read before the constructor has returned.
         */
        private Provider viewModelProvider0;
        private Provider viewModelProvider1;
        private Provider viewModelProvider2;
        private Provider viewModelProvider3;
        private Provider viewModelProvider4;
        private Provider viewModelProvider5;
        private Provider viewModelProvider6;
        private Provider viewModelProvider7;
        private Provider viewModelProvider8;
        private Provider viewModelProvider9;
        private Provider viewModelProvider10;
        private Provider viewModelProvider11;
        private Provider viewModelProvider12;
        private Provider viewModelProvider13;
        private Provider viewModelProvider14;
        private Provider viewModelProvider15;
        private Provider viewModelProvider16;
        private Provider viewModelProvider17;
        private Provider viewModelProvider18;
        private Provider viewModelProvider19;
        private Provider viewModelProvider20;
        private Provider viewModelProvider21;
        private Provider viewModelProvider22;
        private Provider viewModelProvider23;
        private Provider viewModelProvider24;
        private Provider viewModelProvider25;
        private Provider viewModelProvider26;
        private Provider viewModelProvider27;
        private Provider viewModelProvider28;
        private Provider viewModelProvider29;
        private Provider viewModelProvider30;
        private Provider viewModelProvider31;
        private Provider viewModelProvider32;
        private Provider viewModelProvider33;
        private Provider viewModelProvider34;
        private Provider viewModelProvider35;
        private Provider viewModelProvider36;
        private Provider viewModelProvider37;
        private Provider viewModelProvider38;
        private Provider viewModelProvider39;
        private Provider viewModelProvider40;
        private Provider viewModelProvider41;
        private Provider viewModelProvider42;
        private Provider viewModelProvider43;
        private Provider viewModelProvider44;
        private Provider viewModelProvider45;
        private Provider viewModelProvider46;
        private Provider viewModelProvider47;
        private Provider viewModelProvider48;
        private Provider viewModelProvider49;
        private Provider viewModelProvider50;
        private Provider viewModelProvider51;
        private Provider viewModelProvider52;
        private Provider viewModelProvider53;
        private Provider viewModelProvider54;
        private Provider viewModelProvider55;
        private Provider viewModelProvider56;
        private Provider viewModelProvider57;
        private Provider viewModelProvider58;
        private Provider viewModelProvider59;
        private Provider viewModelProvider60;
        private Provider viewModelProvider61;
        private Provider viewModelProvider62;
        private Provider viewModelProvider63;
        private Provider viewModelProvider64;
        private Provider viewModelProvider65;
        private Provider viewModelProvider66;
        private Provider viewModelProvider67;
        private Provider viewModelProvider68;
        private Provider viewModelProvider69;
        private Provider viewModelProvider70;
        private Provider viewModelProvider71;
        private Provider viewModelProvider72;
        private Provider viewModelProvider73;
        private Provider viewModelProvider74;
        private Provider viewModelProvider75;
        private Provider viewModelProvider76;
        private Provider viewModelProvider77;
        private Provider viewModelProvider78;
        private Provider viewModelProvider79;
        private Provider viewModelProvider80;
        private Provider viewModelProvider81;
        private Provider viewModelProvider82;
        private Provider viewModelProvider83;
        private Provider viewModelProvider84;
        private Provider viewModelProvider85;
        private Provider viewModelProvider86;
        private Provider viewModelProvider87;
        /**
         * Already set by field initialization when the constructor body runs, so the
         * initialization steps can pass it on.
         */
        private final ViewModelCImpl viewModelCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Kept as a field so the handle outlives construction; the ViewModelLifecycle, by
         * contrast, is passed only to the initialization steps.
         */
        private final SavedStateHandle savedStateHandle;

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandle;
            // The fields are assigned before the four initialization steps run, so anything those
            // steps read from them is already set. The steps then run in fixed order, first to
            // fourth.
            initializeFirstBatch(savedStateHandle, viewModelLifecycle);
            initializeSecondBatch(savedStateHandle, viewModelLifecycle);
            initializeThirdBatch(savedStateHandle, viewModelLifecycle);
            initializeFourthBatch(savedStateHandle, viewModelLifecycle);
        }

        /**
         * Static, package-visible bridge to a private factory. A caller passes the component and
         * receives whatever accountMapper() builds; the access methods that follow use the same
         * pattern for other factories.
         */
        static AccountMapper accessAccountMapper(ViewModelCImpl impl) {
            return impl.accountMapper();
        }

        static CompanionUseCase accessCompanionUseCase(ViewModelCImpl impl) {
            return impl.companionUseCase();
        }

        /**
         * Reads resources through the singleton component's appResources; each call returns a new
         * formatter.
         */
        private HistoryItemFormatter historyItemFormatter() {
            return new HistoryItemFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * Each call wraps the journey repository from the singleton provider in a new use case.
         */
        private JourneyStatusUseCase journeyStatusUseCase() {
            // The raw Provider returns Object, so each get result is cast to the constructor's
            // parameter type; a mismatched binding would fail here at runtime with a
            // ClassCastException.
            return new JourneyStatusUseCase((JourneyRepository) SingletonCImpl.journeyRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Combines two singleton-provided objects, the user repository and the remote config, in
         * the order the constructor takes them.
         */
        private CheckInUseCase checkInUseCase() {
            return new CheckInUseCase((UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (RemoteConfig) SingletonCImpl.remoteConfigProvider(singletonCImpl).get());
        }

        /**
         * Gets the application context, not an activity context, so the handler does not keep any
         * screen alive.
         */
        private DeeplinkHandler deeplinkHandler() {
            return new DeeplinkHandler(
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        static AlertsUseCase accessAlertsUseCase(ViewModelCImpl impl) {
            return impl.alertsUseCase();
        }

        static HomeUseCase accessHomeUseCase(ViewModelCImpl impl) {
            return impl.homeUseCase();
        }

        /**
         * Builds its mapper through paymentMethodsMapper() on every call, so each
         * onboardingFormatter() call gets a fresh provider and mapper.
         */
        private OnboardingStepsProvider onboardingStepsProvider() {
            return new OnboardingStepsProvider(paymentMethodsMapper());
        }

        /**
         * Depends only on the user repository from the singleton component.
         */
        private PaymentMethodsUseCase paymentMethodsUseCase() {
            return new PaymentMethodsUseCase((UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Reads from the same singleton tracking state provider that trackingStartUseCase() uses.
         */
        private TrackingStatusUseCase trackingStatusUseCase() {
            return new TrackingStatusUseCase((TrackingStateStore) SingletonCImpl.trackingStateStoreProvider(singletonCImpl).get());
        }

        /**
         * Shares the singleton component's journeyDataSource with journeyLoader(), so queries and
         * loading read the same source.
         */
        private JourneyQueryUseCase journeyQueryUseCase() {
            return new JourneyQueryUseCase(SingletonCImpl.journeyDataSource(singletonCImpl));
        }

        static SupportUseCase accessSupportUseCase(ViewModelCImpl impl) {
            return impl.supportUseCase();
        }

        static LegalUseCase accessLegalUseCase(ViewModelCImpl impl) {
            return impl.legalUseCase();
        }

        /**
         * One call creates a chain of three objects: this formatter, a new
         * OnboardingStepsProvider, and the mapper inside that provider.
         */
        private OnboardingFormatter onboardingFormatter() {
            return new OnboardingFormatter(SingletonCImpl.appResources(singletonCImpl), onboardingStepsProvider());
        }

        private AlertsLoader alertsLoader() {
            return new AlertsLoader((JourneyRepository) SingletonCImpl.journeyRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Takes the pass repository, the pass API and the tracking state store, all from singleton
         * providers, in that order.
         */
        private TrackingStartUseCase trackingStartUseCase() {
            return new TrackingStartUseCase((PassRepository) SingletonCImpl.passRepositoryProvider(singletonCImpl).get(),
                    (PassApi) SingletonCImpl.passApiProvider(singletonCImpl).get(),
                    (TrackingStateStore) SingletonCImpl.trackingStateStoreProvider(singletonCImpl).get());
        }

        /**
         * Builds every collaborator anew. ticketItemMapper() makes its own TicketPriceFormatter,
         * DateFormatter and DurationFormatter, so one call yields two of each of those three
         * formatters: one pair for this mapper and one inside its item mapper.
         */
        private TicketListMapper ticketListMapper() {
            return new TicketListMapper(SingletonCImpl.appResources(singletonCImpl), new TicketPriceFormatter(),
                    dateFormatter(), durationFormatter(), ticketItemMapper(), priceFormatter());
        }

        static FeedbackUseCase accessFeedbackUseCase(ViewModelCImpl impl) {
            return impl.feedbackUseCase();
        }

        static AccountStatusUseCase accessAccountStatusUseCase(ViewModelCImpl impl) {
            return impl.accountStatusUseCase();
        }

        /**
         * Wraps the singleton pass store; each call returns a separate loader.
         */
        private PassLoader passLoader() {
            return new PassLoader((PassStore) SingletonCImpl.passStoreProvider(singletonCImpl).get());
        }

        /**
         * Shared recipe for the duration formatter used by ticketItemMapper(), ticketListMapper()
         * and legListMapper(); each of those calls gets its own instance.
         */
        private DurationFormatter durationFormatter() {
            return new DurationFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * Takes nine dependencies, all fetched from singleton providers. Their order must match
         * ProfileUseCase's constructor, and any provider that throws aborts the whole
         * construction.
         */
        private ProfileUseCase profileUseCase() {
            return new ProfileUseCase((ProviderRepository) SingletonCImpl.providerRepositoryProvider(singletonCImpl).get(),
                    (CommunityRepository) SingletonCImpl.communityRepositoryProvider(singletonCImpl).get(),
                    (UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (TravelCardRepository) SingletonCImpl.travelCardRepositoryProvider(singletonCImpl).get(),
                    (DiscountRepository) SingletonCImpl.discountRepositoryProvider(singletonCImpl).get(),
                    (SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get(),
                    (RemoteConfig) SingletonCImpl.remoteConfigProvider(singletonCImpl).get(),
                    (EventTracker) SingletonCImpl.eventTrackerProvider(singletonCImpl).get(),
                    (TrackingHistoryStore) SingletonCImpl.trackingHistoryStoreProvider(singletonCImpl).get());
        }

        /**
         * Also reached from ticketListMapper(), where it adds the second DateFormatter and
         * DurationFormatter.
         */
        private TicketItemMapper ticketItemMapper() {
            return new TicketItemMapper(SingletonCImpl.appResources(singletonCImpl), new TicketPriceFormatter(),
                    dateFormatter(), durationFormatter());
        }

        static MapUseCase accessMapUseCase(ViewModelCImpl impl) {
            return impl.mapUseCase();
        }

        static CheckInUseCase accessCheckInUseCase(ViewModelCImpl impl) {
            return impl.checkInUseCase();
        }

        /**
         * Each call builds a fresh LocaleFormatter, which itself reads the locale from
         * LocaleFactory at that moment.
         */
        private LocaleUseCase localeUseCase() {
            return new LocaleUseCase(localeFormatter());
        }

        /**
         * Wraps the QR generator taken directly from the singleton component rather than from a
         * provider.
         */
        private QrCodeUseCase qrCodeUseCase() {
            return new QrCodeUseCase(SingletonCImpl.qrGenerator(singletonCImpl));
        }

        private HelpFormatter helpFormatter() {
            return new HelpFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * Depends only on the singleton session repository.
         */
        private PaymentSessionUseCase paymentSessionUseCase() {
            return new PaymentSessionUseCase((SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get());
        }

        static PassUseCase accessPassUseCase(ViewModelCImpl impl) {
            return impl.passUseCase();
        }

        static TrackingStatusUseCase accessTrackingStatusUseCase(ViewModelCImpl impl) {
            return impl.trackingStatusUseCase();
        }

        /**
         * Builds its text mapper through statusTextMapper() on each call.
         */
        private HomeStateMapper homeStateMapper() {
            return new HomeStateMapper(statusTextMapper());
        }

        /**
         * Pairs the session repository with the payment repository from singleton providers.
         */
        private LoginUseCase loginUseCase() {
            return new LoginUseCase((SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get(),
                    (PaymentRepository) SingletonCImpl.paymentRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Needs nothing from the singleton component; each call makes a new FaqParser, so no two
         * use cases share a parser.
         */
        private FaqUseCase faqUseCase() {
            return new FaqUseCase(new FaqParser());
        }

        /**
         * Builds its message mapper through errorMessageMapper() on every call.
         */
        private ErrorStateUseCase errorStateUseCase() {
            return new ErrorStateUseCase(errorMessageMapper());
        }

        static StationsUseCase accessStationsUseCase(ViewModelCImpl impl) {
            return impl.stationsUseCase();
        }

        static TrackingStartUseCase accessTrackingStartUseCase(ViewModelCImpl impl) {
            return impl.trackingStartUseCase();
        }

        /**
         * Uses the application context, so the provider does not keep a screen alive.
         */
        private LocationProvider locationProvider() {
            return new LocationProvider(
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        /**
         * Combines the singleton API service factory with the application context.
         */
        private InvoiceUseCase invoiceUseCase() {
            return new InvoiceUseCase((ApiServiceFactory) SingletonCImpl.apiServiceFactoryProvider(singletonCImpl).get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        private ReceiptFormatter receiptFormatter() {
            return new ReceiptFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * Each tracker gets its own new TimeProvider, while the event tracker comes from the
         * singleton component.
         */
        private ScreenTracker screenTracker() {
            return new ScreenTracker((EventTracker) SingletonCImpl.eventTrackerProvider(singletonCImpl).get(), new TimeProvider());
        }

        static NewsUseCase accessNewsUseCase(ViewModelCImpl impl) {
            return impl.newsUseCase();
        }

        static ProfileUseCase accessProfileUseCase(ViewModelCImpl impl) {
            return impl.profileUseCase();
        }

        /**
         * Depends only on the singleton settings repository, as permissionsUseCase() does.
         */
        private PassSettingsUseCase passSettingsUseCase() {
            return new PassSettingsUseCase((SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Reads resources and the payment repository, both through the singleton component.
         */
        private LoginFormatter loginFormatter() {
            return new LoginFormatter(SingletonCImpl.appResources(singletonCImpl),
                    (PaymentRepository) SingletonCImpl.paymentRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Builds two sub use cases on every call, via journeyEventsUseCase() and
         * journeyQueryUseCase(), and adds the singleton account store.
         */
        private JourneyDetailsUseCase journeyDetailsUseCase() {
            return new JourneyDetailsUseCase(journeyEventsUseCase(), journeyQueryUseCase(),
                    (AccountStore) SingletonCImpl.accountStoreProvider(singletonCImpl).get());
        }

        static SettingsUseCase accessSettingsUseCase(ViewModelCImpl impl) {
            return impl.settingsUseCase();
        }

        static HelpFormatter accessHelpFormatter(ViewModelCImpl impl) {
            return impl.helpFormatter();
        }

        /**
         * Makes its own PaymentStatusUseCase through paymentStatusUseCase(), so the check never
         * shares that use case with other callers. The dispatcher comes from
         * DispatcherFactory.provide().
         */
        private TrackingPaymentCheck trackingPaymentCheck() {
            return new TrackingPaymentCheck(paymentStatusUseCase(),
                    (UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(), DispatcherFactory.provide());
        }

        /**
         * Also built inside cardUseCase(), which makes a new loader on each of its calls.
         */
        private InvoiceLoader invoiceLoader() {
            return new InvoiceLoader((BillingApi) SingletonCImpl.billingApiProvider(singletonCImpl).get(),
                    (UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Combines the journey clock and calendar taken directly from the singleton component.
         */
        private JourneyTimeUseCase journeyTimeUseCase() {
            return new JourneyTimeUseCase(SingletonCImpl.journeyClock(singletonCImpl),
                    SingletonCImpl.journeyCalendar(singletonCImpl));
        }

        static TrackingUseCase accessTrackingUseCase(ViewModelCImpl impl) {
            return impl.trackingUseCase();
        }

        static FaqUseCase accessFaqUseCase(ViewModelCImpl impl) {
            return impl.faqUseCase();
        }

        /**
         * Creates three new validators per call: one for email, one for phone and one for names.
         */
        private InputValidator inputValidator() {
            return new InputValidator(new EmailValidator(), new PhoneValidator(), new NameValidator());
        }

        /**
         * Pairs the payment repository with the billing store from singleton providers.
         */
        private PaymentStatusUseCase paymentStatusUseCase() {
            return new PaymentStatusUseCase((PaymentRepository) SingletonCImpl.paymentRepositoryProvider(singletonCImpl).get(),
                    (BillingStore) SingletonCImpl.billingStoreProvider(singletonCImpl).get());
        }

        private PermissionsUseCase permissionsUseCase() {
            return new PermissionsUseCase((SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get());
        }

        static RegistrationUseCase accessRegistrationUseCase(ViewModelCImpl impl) {
            return impl.registrationUseCase();
        }

        static ReceiptFormatter accessReceiptFormatter(ViewModelCImpl impl) {
            return impl.receiptFormatter();
        }

        /**
         * Takes the settings and device repositories, the motion data store and the tracking
         * configuration. The same configuration is also passed to trackingSettingsUseCase().
         */
        private TrackingPermissionsUseCase trackingPermissionsUseCase() {
            return new TrackingPermissionsUseCase((SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get(),
                    (DeviceRepository) SingletonCImpl.deviceRepositoryProvider(singletonCImpl).get(),
                    (MotionDataStore) SingletonCImpl.motionDataStoreProvider(singletonCImpl).get(),
                    SingletonCImpl.trackingConfiguration(singletonCImpl));
        }

        /**
         * Payment defaults come from PaymentDefaultsFactory.provide() at the moment each use case
         * is built.
         */
        private TopUpUseCase topUpUseCase() {
            return new TopUpUseCase((PaymentRepository) SingletonCImpl.paymentRepositoryProvider(singletonCImpl).get(),
                    (UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(), PaymentDefaultsFactory.provide());
        }

        /**
         * Uses the same API service factory provider as invoiceUseCase() and the Adyen payment
         * handler.
         */
        private LoginApiUseCase loginApiUseCase() {
            return new LoginApiUseCase((ApiServiceFactory) SingletonCImpl.apiServiceFactoryProvider(singletonCImpl).get(),
                    (PaymentRepository) SingletonCImpl.paymentRepositoryProvider(singletonCImpl).get());
        }

        static IntroUseCase accessIntroUseCase(ViewModelCImpl impl) {
            return impl.introUseCase();
        }

        static JourneyDetailsUseCase accessJourneyDetailsUseCase(ViewModelCImpl impl) {
            return impl.journeyDetailsUseCase();
        }

        /**
         * Takes the settings repository and the same tracking configuration as
         * trackingPermissionsUseCase().
         */
        private TrackingSettingsUseCase trackingSettingsUseCase() {
            return new TrackingSettingsUseCase((SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get(),
                    SingletonCImpl.trackingConfiguration(singletonCImpl));
        }

        /**
         * Wraps the rewards source taken directly from the singleton component.
         */
        private RewardsUseCase rewardsUseCase() {
            return new RewardsUseCase(SingletonCImpl.rewardsSource(singletonCImpl));
        }

        private PriceListFormatter priceListFormatter() {
            return new PriceListFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        static AccountUseCase accessAccountUseCase(ViewModelCImpl impl) {
            return impl.accountUseCase();
        }

        static JourneyTimeUseCase accessJourneyTimeUseCase(ViewModelCImpl impl) {
            return impl.journeyTimeUseCase();
        }

        /**
         * Builds a LegMapper with its own LegTimeFormatter, plus a CurrencyFormatter for the
         * locale from LocaleFactory, on each call.
         */
        private SummaryMapper summaryMapper() {
            return new SummaryMapper(legMapper(), currencyFormatter(), SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * The locale is read from LocaleFactory.provide() when the formatter is built, not when it
         * formats.
         */
        private LocaleFormatter localeFormatter() {
            return new LocaleFormatter(LocaleFactory.provide());
        }

        /**
         * Reads the locale separately from localeFormatter(), so each formatter receives whatever
         * LocaleFactory returns at its own construction.
         */
        private CurrencyFormatter currencyFormatter() {
            return new CurrencyFormatter(LocaleFactory.provide());
        }

        static CheckInStateMapper accessCheckInStateMapper(ViewModelCImpl impl) {
            return impl.checkInStateMapper();
        }

        static PermissionsUseCase accessPermissionsUseCase(ViewModelCImpl impl) {
            return impl.permissionsUseCase();
        }

        /**
         * Builds its currency helper through currencyUseCase() on every call.
         */
        private GalneTorFormatter galneTorFormatter() {
            return new GalneTorFormatter(SingletonCImpl.appResources(singletonCImpl), currencyUseCase());
        }

        /**
         * Depends only on the singleton user repository.
         */
        private PaymentUserUseCase paymentUserUseCase() {
            return new PaymentUserUseCase((UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Builds a stop mapper through stopMapper(), a new LegIconMapper and a new
         * DurationFormatter for every call.
         */
        private LegListMapper legListMapper() {
            return new LegListMapper(SingletonCImpl.appResources(singletonCImpl), stopMapper(), new LegIconMapper(),
                    durationFormatter());
        }

        static JourneyEventsUseCase accessJourneyEventsUseCase(ViewModelCImpl impl) {
            return impl.journeyEventsUseCase();
        }

        static LoginApiUseCase accessLoginApiUseCase(ViewModelCImpl impl) {
            return impl.loginApiUseCase();
        }

        /**
         * Reads resources through the singleton component; ticketListMapper() and
         * ticketItemMapper() each call this separately.
         */
        private DateFormatter dateFormatter() {
            return new DateFormatter(SingletonCImpl.appResources(singletonCImpl));
        }

        /**
         * Takes the ticket store, pass store and journey repository from singleton providers, in
         * that order.
         */
        private JourneyCheckOutUseCase journeyCheckOutUseCase() {
            return new JourneyCheckOutUseCase((TicketStore) SingletonCImpl.ticketStoreProvider(singletonCImpl).get(),
                    (PassStore) SingletonCImpl.passStoreProvider(singletonCImpl).get(),
                    (JourneyRepository) SingletonCImpl.journeyRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Each LegMapper gets its own LegTimeFormatter.
         */
        private LegMapper legMapper() {
            return new LegMapper(new LegTimeFormatter());
        }

        static ExperimentFlagsUseCase accessExperimentFlagsUseCase(ViewModelCImpl impl) {
            return impl.experimentFlagsUseCase();
        }

        static LegListMapper accessLegListMapper(ViewModelCImpl impl) {
            return impl.legListMapper();
        }

        /**
         * Feature flags come from FeatureFlagsFactory.provide() at build time.
         */
        private ExperimentsUseCase experimentsUseCase() {
            return new ExperimentsUseCase(FeatureFlagsFactory.provide());
        }

        /**
         * Depends only on the singleton ticket store, as journeyCheckOutUseCase() does.
         */
        private JourneyTicketUseCase journeyTicketUseCase() {
            return new JourneyTicketUseCase((TicketStore) SingletonCImpl.ticketStoreProvider(singletonCImpl).get());
        }

        /**
         * Both mappers are made new on every call.
         */
        private CardLayoutMapper cardLayoutMapper() {
            return new CardLayoutMapper(new IconMapper(), new CardStyleMapper());
        }

        static ExperimentsStore accessExperimentsStore(ViewModelCImpl impl) {
            return impl.experimentsStore();
        }

        static LegMapper accessLegMapper(ViewModelCImpl impl) {
            return impl.legMapper();
        }

        /**
         * Uses the same journeyDataSource as journeyQueryUseCase().
         */
        private JourneyLoader journeyLoader() {
            return new JourneyLoader(SingletonCImpl.journeyDataSource(singletonCImpl));
        }

        /**
         * Pairs the singleton card store with a mapper built through paymentCardMapper().
         */
        private PaymentCardUseCase paymentCardUseCase() {
            return new PaymentCardUseCase((CardStore) SingletonCImpl.cardStoreProvider(singletonCImpl).get(),
                    paymentCardMapper());
        }

        /**
         * Each call builds a new InvoiceLoader, with the billing API and user repository inside
         * it, plus a new CardStyleMapper.
         */
        private CardUseCase cardUseCase() {
            return new CardUseCase(invoiceLoader(), new CardStyleMapper());
        }
    }
}
