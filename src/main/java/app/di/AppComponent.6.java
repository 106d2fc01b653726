/*
 * Connects the view-model, fragment, activity and activity-retained levels of a Hilt dependency
 * graph. Each builder takes its one or two required arguments, rejects null at the setter, and
 * checks in build() that every argument was set. It then creates the matching implementation and
 * hands it references to each enclosing level, so a child level can reach bindings owned by its
 * parents. SessionComponentImpl, the view-model level, assigns numbered switching providers to its
 * provider fields and has factory methods that build a fresh object graph on each call. Those
 * graphs are built from objects fetched through AppComponentImpl accessors on the parent. The
 * activity-retained level caches its lifecycle object behind DoubleCheck, and its activity builder
 * creates ActivityComponentImpl instances that share that retained level.
 */
package app.di;

import repository.UserDetailsRepository;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.zalririx.ticket.ui.model.qr.QrMaker;
import app.di3.SchedulerProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Container for the nested builders and level implementations; every nested class is private, so
 * callers reach them only through the builder interfaces they implement.
 */
public abstract class AppComponent {

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle for one view model, then builds a
   * SessionComponentImpl from them. Both setters must be called before build(), in either order,
   * and each setter returns this so calls can be chained.
   */
  private static final class ViewModelComponentBuilder
      implements app.di.ViewModelComponentBuilder {
    /**
     * Application-level component; it is forwarded unchanged to every SessionComponentImpl this
     * builder creates.
     */
    private final AppComponentImpl appComponent;

    /**
     * Retained level of the owning activity; it is forwarded so the new view-model level becomes
     * its child.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Despite its name, this holds the SavedStateHandle. It stays null until savedStateHandle is
     * called, and build() rejects it while it is still null.
     */
    private SavedStateHandle lifecycleOwner;

    /**
     * Holds the ViewModelLifecycle. It stays null until viewModelLifecycle is called, and build()
     * checks it the same way as the handle.
     */
    private ViewModelLifecycle config;

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
      // Dagger's checkNotNull throws NullPointerException on a null argument, so a bad handle
      // fails here at the setter rather than later inside build().
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle config) {
      // Same null rule as the handle setter. Calling the setter again replaces the earlier value,
      // and only the last value reaches build().
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when its setter was
      // never called. For example, build() without savedStateHandle fails on this line and no
      // component is created.
      Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(config, ViewModelLifecycle.class);
      // Every build() call creates a new SessionComponentImpl, so two calls on the same builder
      // yield two separate view-model levels, each with its own providers.
      return new SessionComponentImpl(appComponent, activityRetainedComponent, lifecycleOwner, config);
    }
  }

  /**
   * Collects the Fragment for one fragment-level component. The fragment is its only required
   * input, and the three parent levels come from the constructor.
   */
  private static final class FragmentComponentBuilder
      implements app.di.FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Activity level that owns the fragment; it is passed through so the fragment component can
     * reach activity-scoped objects.
     */
    private final ActivityComponentImpl activityComponent;

    /**
     * Null until fragment() is called; build() refuses to proceed while it is null.
     */
    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // Rejects null immediately with NullPointerException, so build() only ever sees a missing
      // fragment, never a null one.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      // Throws IllegalStateException if fragment() was never called, so FragmentComponentImpl is
      // never created without its fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // All three parent references and the fragment go to the new implementation, and each
      // build() call returns a distinct instance.
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * View-model level of the graph. Its private create methods build a new object graph on each
   * call, pulling shared services from the application level through static AppComponentImpl
   * accessors that take parent. The static ...Of methods take a component and delegate to those
   * private factories, so other classes in this scope can request an instance without calling a
   * private method directly. Nothing in the create methods caches its result, so two calls give
   * two separate objects, even when they share the same repositories underneath.
   */
  private static final class SessionComponentImpl extends ViewModelComponent {
    /**
     * The SavedStateHandle passed to the builder. It is kept so lifecycleOwnerOf can hand the same
     * instance back out.
     */
    private final SavedStateHandle lifecycleOwner;

    /**
     * Set by the field initializer before the constructor body runs, so it is already non-null
     * when the initializer methods pass it to each SwitchingProvider.
     */
    private final SessionComponentImpl self = this;

    /**
     * Application-level component. Every create method reads repositories, resources and services
     * from it through static AppComponentImpl accessors.
     */
    private final AppComponentImpl parent;

    /**
     * Activity-retained parent. It is passed to each SwitchingProvider together with parent and
     * self.
     */
    private final ActivityRetainedComponentImpl scope;

    /**
     * Each numbered provider field is assigned exactly once, in one of the three initializer
     * methods, to a SwitchingProvider whose id equals the field's number.
     */
    private Provider provider22;

    private Provider provider23;

    private Provider provider75;

    private Provider provider24;

    private Provider provider80;

    private Provider provider30;

    private Provider provider84;

    private Provider provider34;

    private Provider provider39;

    private Provider provider40;

    private Provider provider41;

    private Provider provider42;

    private Provider provider43;

    private Provider provider44;

    private Provider provider45;

    private Provider provider46;

    private Provider provider47;

    private Provider provider48;

    private Provider provider49;

    private Provider provider50;

    private Provider provider51;

    private Provider provider0;

    private Provider provider52;

    private Provider provider1;

    private Provider provider53;

    private Provider provider2;

    private Provider provider54;

    private Provider provider3;

    private Provider provider55;

    private Provider provider4;

    private Provider provider56;

    private Provider provider5;

    private Provider provider6;

    private Provider provider7;

    private Provider provider8;

    private Provider provider9;

    private Provider provider10;

    private Provider provider11;

    private Provider provider12;

    private Provider provider13;

    private Provider provider14;

    private Provider provider66;

    private Provider provider15;

    private Provider provider16;

    private Provider provider68;

    private Provider provider17;

    private Provider provider18;

    private Provider provider19;

    private Provider provider71;

    private Provider provider20;

    private Provider provider21;

    private Provider provider73;

    private Provider provider25;

    private Provider provider26;

    private Provider provider27;

    private Provider provider28;

    private Provider provider29;

    private Provider provider31;

    private Provider provider32;

    private Provider provider33;

    private Provider provider35;

    private Provider provider36;

    private Provider provider37;

    private Provider provider38;

    private Provider provider57;

    private Provider provider58;

    private Provider provider59;

    private Provider provider60;

    private Provider provider61;

    private Provider provider62;

    private Provider provider63;

    private Provider provider64;

    private Provider provider65;

    private Provider provider67;

    private Provider provider69;

    private Provider provider70;

    private Provider provider72;

    private Provider provider74;

    /**
     * Takes the two parent levels and both builder arguments; the builder has already checked that
     * the arguments are non-null.
     */
    private SessionComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle lifecycleOwnerParam,
        ViewModelLifecycle configParam) {
      // parent and scope must be assigned before the initializer methods run, because each
      // SwitchingProvider is built with them; reordering these lines would give every provider
      // null parents.
      this.parent = appComponent;
      this.scope = activityRetainedComponent;
      this.lifecycleOwner = lifecycleOwnerParam;
      // The three initializers split the ids into 0 to 24, 25 to 49 and 50 to 74. Calling all
      // three assigns every id from 0 to 74 to exactly one field.
      initializeProvidersA(lifecycleOwnerParam, configParam);
      initializeProvidersB(lifecycleOwnerParam, configParam);
      initializeProvidersC(lifecycleOwnerParam, configParam);
    }

    /**
     * Static accessor pattern used throughout this class: it delegates to the matching private
     * create method on the given component, so each call builds a new instance.
     */
    static fare.FareSelection fareSelectionOf(SessionComponentImpl component) {
      return component.createFareSelection();
    }

    static account.AccountDeletion accountDeletionOf(SessionComponentImpl component) {
      return component.createAccountDeletion();
    }

    private fare.FareLoader createFareLoader() {
      // The parent's provider is a raw Provider whose get() returns Object, so the cast is
      // required. A binding of another type would fail here with ClassCastException.
      return new fare.FareLoader((faredata.FareDataSource) AppComponentImpl.fareDataSourceProvider(parent).get());
    }

    private card.CardNumberFormatter createCardNumberFormatter() {
      // The card store comes from the parent's provider on each call; whether that is a shared
      // instance depends on how the parent scopes it.
      return new card.CardNumberFormatter((cardstorage.CardStore) AppComponentImpl.cardStoreProvider(parent).get());
    }

    private receipt.ReceiptLoader createReceiptLoader() {
      // Two-step graph: a fresh ReceiptService from createReceiptService plus the document store
      // from the parent, so each loader gets its own service object.
      return new receipt.ReceiptLoader(createReceiptService(),
          (document.DocumentStore) AppComponentImpl.documentStoreProvider(parent).get());
    }

    static startup.StartupRouter startupRouterOf(SessionComponentImpl component) {
      return component.createStartupRouter();
    }

    static receiptui.ReceiptPresenter receiptPresenterOf(SessionComponentImpl component) {
      return component.createReceiptPresenter();
    }

    private login.LoginFlow createLoginFlow() {
      // A new TimeSource is created for every LoginFlow, while the preferences and tracker come
      // from the parent.
      return new login.LoginFlow(AppComponentImpl.loginPreferences(parent), new clock.TimeSource(),
          AppComponentImpl.loginTracker(parent));
    }

    private companion.usecases.LoadCompanionsUseCase createLoadCompanionsUseCase() {
      // The companion repository is fetched from the parent and cast. The save use case below uses
      // the same provider, so both reach whatever instance that provider returns.
      return new companion.usecases.LoadCompanionsUseCase(
          (repository.CompanionRepository) AppComponentImpl.companionRepositoryProvider(parent).get());
    }

    private receiptui.ReceiptListMapper createReceiptListMapper() {
      // Each mapper gets a new ReceiptLoader, which in turn gets a new ReceiptService, and a new
      // ReceiptParser.
      return new receiptui.ReceiptListMapper(createReceiptLoader(), new receipt.ReceiptParser());
    }

    static booking.BookingStationSource bookingStationSourceOf(SessionComponentImpl component) {
      return component.createBookingStationSource();
    }

    static paymentui.PaymentTextProvider paymentTextProviderOf(SessionComponentImpl component) {
      return component.createPaymentTextProvider();
    }

    private location.LocationPermissionChecker createLocationPermissionChecker() {
      // Combines the parent's permission checker and location manager. Several other factories
      // here call this method, and each of those calls gets its own checker.
      return new location.LocationPermissionChecker(AppComponentImpl.permissionChecker(parent),
          AppComponentImpl.locationManager(parent));
    }

    private companion.usecases.ObserveCompanionsUseCase createObserveCompanionsUseCase() {
      // Wraps a freshly built LoadCompanionsUseCase, so observing and loading never share a
      // use-case instance.
      return new companion.usecases.ObserveCompanionsUseCase(createLoadCompanionsUseCase());
    }

    private receiptui.ReceiptPresenter createReceiptPresenter() {
      // A presenter request builds the whole receipt chain anew: presenter, list mapper, loader,
      // service and parser, plus a text formatter. The locale comes from the static LocaleProvider
      // rather than from parent.
      return new receiptui.ReceiptPresenter(AppComponentImpl.textResources(parent), createReceiptListMapper(),
          createReceiptTextFormatter(), app.di3.LocaleProvider.provide());
    }

    static swisspass.SwissPassTariffLoader swissPassTariffLoaderOf(SessionComponentImpl component) {
      return component.createSwissPassTariffLoader();
    }

    static location.LocationSettingsChecker locationSettingsCheckerOf(SessionComponentImpl component) {
      return component.createLocationSettingsChecker();
    }

    private geofence.GeofenceStatusProvider createGeofenceStatusProvider() {
      // Builds four dependencies: text resources from the parent, plus a new permission checker,
      // new geofence settings and new permission state, none of them shared with other geofence
      // objects built here.
      return new geofence.GeofenceStatusProvider(AppComponentImpl.textResources(parent),
          createLocationPermissionChecker(), createGeofenceSettings(), createGeofencePermissionState());
    }

    private com.zalririx.pass.ui.swissPass.SwissPassTextProvider createSwissPassTextProvider() {
      return new com.zalririx.pass.ui.swissPass.SwissPassTextProvider(AppComponentImpl.textResources(parent));
    }

    private paymentui.PaymentTextProvider createPaymentTextProvider() {
      // Gets its own GeofenceSettings from createGeofenceSettings, separate from the one inside
      // any GeofenceStatusProvider.
      return new paymentui.PaymentTextProvider(AppComponentImpl.textResources(parent), createGeofenceSettings());
    }

    static product.ProductLoader productLoaderOf(SessionComponentImpl component) {
      return component.createProductLoader();
    }

    static onboarding.OnboardingStepsProvider onboardingStepsProviderOf(SessionComponentImpl component) {
      return component.createOnboardingStepsProvider();
    }

    private geofence.GeofenceStore createGeofenceStore() {
      // The geofence client is read from the parent on each call; AuthGeofenceCheck is the one
      // caller in this class.
      return new geofence.GeofenceStore(AppComponentImpl.geofenceClient(parent));
    }

    private membership.MembershipLoader createMembershipLoader() {
      return new membership.MembershipLoader(
          (repository.PassRepository) AppComponentImpl.passRepositoryProvider(parent).get());
    }

    private location.LocationSettingsChecker createLocationSettingsChecker() {
      // The scheduler comes from the static SchedulerProvider.provide() rather than from parent.
      // OtpVerifier also uses this factory, so each verifier gets its own checker.
      return new location.LocationSettingsChecker(SchedulerProvider.provide());
    }

    static search.SearchSuggestionLoader searchSuggestionLoaderOf(SessionComponentImpl component) {
      return component.createSearchSuggestionLoader();
    }

    static permission.PermissionFlow permissionFlowOf(SessionComponentImpl component) {
      return component.createPermissionFlow();
    }

    private station.StationSearch createStationSearch() {
      // Needs the station database and the user-details repository, which is cast from the raw
      // provider's Object result.
      return new station.StationSearch(AppComponentImpl.stationDatabase(parent),
          (UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(parent).get());
    }

    private scan.ScanResultHandler createScanResultHandler() {
      // Pulls the profile repository and the user-details repository from the parent; both casts
      // must match the parent's bindings or the call throws.
      return new scan.ScanResultHandler(
          (repository.ProfileRepository) AppComponentImpl.profileRepositoryProvider(parent).get(),
          (UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(parent).get());
    }

    private geofence.GeofenceMonitor createGeofenceMonitor() {
      // Chain of two fresh objects: the monitor wraps a new GeofenceRegistrar, which wraps the
      // parent's scheduler and intent factory.
      return new geofence.GeofenceMonitor(createGeofenceRegistrar());
    }

    static passui.PassListLoader passListLoaderOf(SessionComponentImpl component) {
      return component.createPassListLoader();
    }

    static QrMaker qrMakerOf(SessionComponentImpl component) {
      return component.createQrMaker();
    }

    private station.StationFavorites createStationFavorites() {
      // Pairs the parent's favorite-station store with the user-details repository, the same
      // provider used by station search and booking lookup.
      return new station.StationFavorites(AppComponentImpl.favoriteStationStore(parent),
          (UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(parent).get());
    }

    private feedback.FeedbackSender createFeedbackSender() {
      // Combines the parent's feedback service with a newly built FeedbackProfileProvider, which
      // reads from the profile repository.
      return new feedback.FeedbackSender(
          (feedback.FeedbackService) AppComponentImpl.feedbackServiceProvider(parent).get(),
          createFeedbackProfileProvider());
    }

    private geofence.GeofenceRegistrar createGeofenceRegistrar() {
      return new geofence.GeofenceRegistrar(AppComponentImpl.geofenceScheduler(parent),
          AppComponentImpl.geofenceIntentFactory(parent));
    }

    static fare.FareFormatter fareFormatterOf(SessionComponentImpl component) {
      return component.createFareFormatter();
    }

    static wallet.WalletTextProvider walletTextProviderOf(SessionComponentImpl component) {
      return component.createWalletTextProvider();
    }

    private history.HistoryLoader createHistoryLoader() {
      // The history data source is also read by HistoryCompanionMapper; both get it from the same
      // parent provider.
      return new history.HistoryLoader(
          (historydata.HistoryDataSource) AppComponentImpl.historyDataSourceProvider(parent).get());
    }

    private companion.usecases.SaveCompanionUseCase createSaveCompanionUseCase() {
      return new companion.usecases.SaveCompanionUseCase(
          (repository.CompanionRepository) AppComponentImpl.companionRepositoryProvider(parent).get());
    }

    private onboarding.OnboardingStepsProvider createOnboardingStepsProvider() {
      // Gets a new GeofencePermissionState, distinct from the one created for any
      // GeofenceStatusProvider.
      return new onboarding.OnboardingStepsProvider(AppComponentImpl.textResources(parent),
          createGeofencePermissionState());
    }

    static companionui.CompanionFormValidator companionFormValidatorOf(SessionComponentImpl component) {
      return component.createCompanionFormValidator();
    }

    static fare.FareRefresher fareRefresherOf(SessionComponentImpl component) {
      return component.createFareRefresher();
    }

    private companion.usecases.CompanionPriceUseCase createCompanionPriceUseCase() {
      // Combines a calculator read directly from the parent with the companion settings store from
      // a parent provider. CompanionLimitUseCase reads the same store.
      return new companion.usecases.CompanionPriceUseCase(AppComponentImpl.companionPriceCalculator(parent),
          (companiondata.CompanionSettingsStore) AppComponentImpl.companionSettingsStoreProvider(parent).get());
    }

    private history.HistoryFilter createHistoryFilter() {
      // Filters history using both the profile repository and the trip repository, each cast from
      // its raw provider.
      return new history.HistoryFilter(
          (repository.ProfileRepository) AppComponentImpl.profileRepositoryProvider(parent).get(),
          (repository.TripRepository) AppComponentImpl.tripRepositoryProvider(parent).get());
    }

    private permission.PermissionCheck createPermissionCheck() {
      // Wraps a new LocationPermissionChecker; PermissionFlow in turn wraps a new PermissionCheck,
      // so one flow builds three objects.
      return new permission.PermissionCheck(createLocationPermissionChecker());
    }

    static fare.FareValidator fareValidatorOf(SessionComponentImpl component) {
      return component.createFareValidator();
    }

    static support.SupportContactProvider supportContactProviderOf(SessionComponentImpl component) {
      return component.createSupportContactProvider();
    }

    private membership.MembershipUpdater createMembershipUpdater() {
      // Takes the membership store and the account repository; MembershipChecker takes the same
      // two providers in the opposite order.
      return new membership.MembershipUpdater(
          (membership.MembershipStore) AppComponentImpl.membershipStoreProvider(parent).get(),
          (repository.AccountRepository) AppComponentImpl.accountRepositoryProvider(parent).get());
    }

    private booking.BookingStationResolver createBookingStationResolver() {
      // Builds a new BookingStationLookup for each resolver; the lookup reads the user-details
      // repository.
      return new booking.BookingStationResolver(createBookingStationLookup());
    }

    private permission.PermissionFlow createPermissionFlow() {
      return new permission.PermissionFlow(createPermissionCheck());
    }

    static invoice.InvoiceFormatter invoiceFormatterOf(SessionComponentImpl component) {
      return component.createInvoiceFormatter();
    }

    static otp.OtpVerifier otpVerifierOf(SessionComponentImpl component) {
      return component.createOtpVerifier();
    }

    private auth.AuthGeofenceCheck createAuthGeofenceCheck() {
      // Each geofence check gets its own GeofenceStore, built around the parent's geofence client.
      return new auth.AuthGeofenceCheck(createGeofenceStore());
    }

    private checkout.CheckoutCalculator createCheckoutCalculator() {
      // Seven inputs: three repositories from the parent, new distance rounder and formatter
      // instances, and newly built distance and price calculators. Every checkout calculator
      // therefore has private helpers but shares the repositories.
      return new checkout.CheckoutCalculator(
          (repository.AccountRepository) AppComponentImpl.accountRepositoryProvider(parent).get(),
          (repository.PassRepository) AppComponentImpl.passRepositoryProvider(parent).get(),
          (repository.PaymentRepository) AppComponentImpl.paymentRepositoryProvider(parent).get(),
          new distance.DistanceRounder(), new distance.DistanceFormatter(), createDistanceCalculator(),
          createPriceCalculator());
    }

    private QrMaker createQrMaker() {
      // The Context comes from Hilt's ApplicationContextModule held by the parent, via its
      // provideContext factory; a new TimeSource is created per QrMaker.
      return new QrMaker(new clock.TimeSource(),
          ApplicationContextModule_ProvideContextFactory.provideContext(
              AppComponentImpl.applicationContextModule(parent)));
    }

    static SavedStateHandle lifecycleOwnerOf(SessionComponentImpl component) {
      // Returns the stored handle itself without building anything, so every caller gets the
      // instance given to the builder.
      return component.lifecycleOwner;
    }

    static debt.DebtLoader debtLoaderOf(SessionComponentImpl component) {
      return component.createDebtLoader();
    }

    static companion.usecases.CompanionLimitUseCase companionLimitUseCaseOf(SessionComponentImpl component) {
      return component.createCompanionLimitUseCase();
    }

    private search.SearchQueryParser createSearchQueryParser() {
      // The dispatcher comes from the static CoroutineDispatcherProvider rather than from parent;
      // TicketGeofenceStatus uses the same source.
      return new search.SearchQueryParser(app.di3.CoroutineDispatcherProvider.provide());
    }

    private otp.OtpRequester createOtpRequester() {
      // Combines the parent's API client, cast from its raw provider, with its device id provider;
      // SupportContactProvider also uses that device id provider.
      return new otp.OtpRequester((network.ApiClient) AppComponentImpl.apiClientProvider(parent).get(),
          AppComponentImpl.deviceIdProvider(parent));
    }

    private wallet.WalletTextProvider createWalletTextProvider() {
      return new wallet.WalletTextProvider(AppComponentImpl.textResources(parent));
    }

    static swisspass.SwissPassLinker swissPassLinkerOf(SessionComponentImpl component) {
      return component.createSwissPassLinker();
    }

    static swisspass.SwissPassLogin swissPassLoginOf(SessionComponentImpl component) {
      return component.createSwissPassLogin();
    }

    static payment.PaymentMethodSaver paymentMethodSaverOf(SessionComponentImpl component) {
      return component.createPaymentMethodSaver();
    }

    private ticket.TicketGeofenceStatus createTicketGeofenceStatus() {
      // Builds the full geofence status graph (status provider, permission checker, settings and
      // permission state) for each ticket status object.
      return new ticket.TicketGeofenceStatus(createGeofenceStatusProvider(),
          app.di3.CoroutineDispatcherProvider.provide());
    }

    private booking.BookingStationLookup createBookingStationLookup() {
      return new booking.BookingStationLookup(
          (UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(parent).get());
    }

    private fare.FareRefresher createFareRefresher() {
      // Reads the same fare data source provider as createFareLoader, so refresher and loader
      // reach the same instance only if that provider returns one.
      return new fare.FareRefresher((faredata.FareDataSource) AppComponentImpl.fareDataSourceProvider(parent).get());
    }

    static swisspass.SwissPassStatusLoader swissPassStatusLoaderOf(SessionComponentImpl component) {
      return component.createSwissPassStatusLoader();
    }

    static invoice.InvoiceDownloader invoiceDownloaderOf(SessionComponentImpl component) {
      return component.createInvoiceDownloader();
    }

    static membership.MembershipChecker membershipCheckerOf(SessionComponentImpl component) {
      return component.createMembershipChecker();
    }

    private geofence.GeofenceTextProvider createGeofenceTextProvider() {
      return new geofence.GeofenceTextProvider(AppComponentImpl.textResources(parent));
    }

    private startup.StartupChecker createStartupChecker() {
      return new startup.StartupChecker(AppComponentImpl.startupPreferences(parent));
    }

    private support.SupportContactProvider createSupportContactProvider() {
      // Support contact details combine the parent's support config with the device id provider.
      return new support.SupportContactProvider(AppComponentImpl.supportConfig(parent),
          AppComponentImpl.deviceIdProvider(parent));
    }

    static paymentsdk.PaymentSdkInitializer paymentSdkInitializerOf(SessionComponentImpl component) {
      return component.createPaymentSdkInitializer();
    }

    static companion.usecases.DeleteCompanionUseCase deleteCompanionUseCaseOf(SessionComponentImpl component) {
      return component.createDeleteCompanionUseCase();
    }

    static otp.OtpResender otpResenderOf(SessionComponentImpl component) {
      return component.createOtpResender();
    }

    private invoice.InvoiceLoader createInvoiceLoader() {
      // Needs three stored objects from the parent: profile repository, user-details repository
      // and login state store, each cast from Object.
      return new invoice.InvoiceLoader(
          (repository.ProfileRepository) AppComponentImpl.profileRepositoryProvider(parent).get(),
          (UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(parent).get(),
          (login.LoginStateStore) AppComponentImpl.loginStateStoreProvider(parent).get());
    }

    private feedback.FeedbackProfileProvider createFeedbackProfileProvider() {
      return new feedback.FeedbackProfileProvider(
          (repository.ProfileRepository) AppComponentImpl.profileRepositoryProvider(parent).get());
    }

    private otp.OtpVerifier createOtpVerifier() {
      // Four inputs: the auth API and session store from parent providers, the parent's permission
      // checker, and a newly built LocationSettingsChecker.
      return new otp.OtpVerifier((authapi.AuthApi) AppComponentImpl.authApiProvider(parent).get(),
          (session.SessionStore) AppComponentImpl.sessionStoreProvider(parent).get(),
          AppComponentImpl.permissionChecker(parent), createLocationSettingsChecker());
    }

    static history.HistoryOverviewLoader historyOverviewLoaderOf(SessionComponentImpl component) {
      return component.createHistoryOverviewLoader();
    }

    static invoice.InvoiceMailer invoiceMailerOf(SessionComponentImpl component) {
      return component.createInvoiceMailer();
    }

    static product.ProductSelection productSelectionOf(SessionComponentImpl component) {
      return component.createProductSelection();
    }

    private device.DeviceInfoProvider createDeviceInfoProvider() {
      return new device.DeviceInfoProvider(AppComponentImpl.deviceInfoSource(parent));
    }

    private companion.usecases.ObserveCompanionSelectionUseCase createObserveCompanionSelectionUseCase() {
      // Wraps a new CompanionSelectionUseCase, so each observer works on its own selection use
      // case.
      return new companion.usecases.ObserveCompanionSelectionUseCase(createCompanionSelectionUseCase());
    }

    private companion.usecases.CompanionLimitUseCase createCompanionLimitUseCase() {
      // Only needs the companion settings store, the same provider the price use case reads.
      return new companion.usecases.CompanionLimitUseCase(
          (companiondata.CompanionSettingsStore) AppComponentImpl.companionSettingsStoreProvider(parent).get());
    }

    static bluetooth.BluetoothStateObserver bluetoothStateObserverOf(SessionComponentImpl component) {
      return component.createBluetoothStateObserver();
    }

    static card.CardNumberFormatter cardNumberFormatterOf(SessionComponentImpl component) {
      return component.createCardNumberFormatter();
    }

    static card.CardSettingsMapper cardSettingsMapperOf(SessionComponentImpl component) {
      return component.createCardSettingsMapper();
    }

    private payment.PaymentMethodLoader createPaymentMethodLoader() {
      // Saver and loader both wrap the parent's payment method data source, each in its own new
      // object.
      return new payment.PaymentMethodLoader(AppComponentImpl.paymentMethodDataSource(parent));
    }

    private passes.PassValidator createPassValidator() {
      return new passes.PassValidator(
          (repository.PassRepository) AppComponentImpl.passRepositoryProvider(parent).get());
    }

    private payment.PaymentMethodSaver createPaymentMethodSaver() {
      return new payment.PaymentMethodSaver(AppComponentImpl.paymentMethodDataSource(parent));
    }

    static transport.TransportSettingsLoader transportSettingsLoaderOf(SessionComponentImpl component) {
      return component.createTransportSettingsLoader();
    }

    static companion.usecases.ObserveCompanionsUseCase observeCompanionsUseCaseOf(SessionComponentImpl component) {
      return component.createObserveCompanionsUseCase();
    }

    static fareclass.FareClassSelection fareClassSelectionOf(SessionComponentImpl component) {
      return component.createFareClassSelection();
    }

    private history.HistoryCompanionMapper createHistoryCompanionMapper() {
      // Joins history data with companions by taking both the history data source and the
      // companion repository from parent providers.
      return new history.HistoryCompanionMapper(
          (historydata.HistoryDataSource) AppComponentImpl.historyDataSourceProvider(parent).get(),
          (repository.CompanionRepository) AppComponentImpl.companionRepositoryProvider(parent).get());
    }

    // Each provider field is bound to the switching provider id that builds its instance.
    private void initializeProvidersA(SavedStateHandle lifecycleOwnerParam, ViewModelLifecycle configParam) {
      // Assigns ids 0 to 24. Unlike the activity-retained level, these providers are not wrapped
      // in DoubleCheck here, so this code adds no per-field caching.
      provider0 = new SwitchingProvider(parent, scope, self, 0);
      provider1 = new SwitchingProvider(parent, scope, self, 1);
      provider2 = new SwitchingProvider(parent, scope, self, 2);
      provider3 = new SwitchingProvider(parent, scope, self, 3);
      provider4 = new SwitchingProvider(parent, scope, self, 4);
      provider5 = new SwitchingProvider(parent, scope, self, 5);
      provider6 = new SwitchingProvider(parent, scope, self, 6);
      provider7 = new SwitchingProvider(parent, scope, self, 7);
      provider8 = new SwitchingProvider(parent, scope, self, 8);
      provider9 = new SwitchingProvider(parent, scope, self, 9);
      provider10 = new SwitchingProvider(parent, scope, self, 10);
      provider11 = new SwitchingProvider(parent, scope, self, 11);
      provider12 = new SwitchingProvider(parent, scope, self, 12);
      provider13 = new SwitchingProvider(parent, scope, self, 13);
      provider14 = new SwitchingProvider(parent, scope, self, 14);
      provider15 = new SwitchingProvider(parent, scope, self, 15);
      provider16 = new SwitchingProvider(parent, scope, self, 16);
      provider17 = new SwitchingProvider(parent, scope, self, 17);
      provider18 = new SwitchingProvider(parent, scope, self, 18);
      provider19 = new SwitchingProvider(parent, scope, self, 19);
      provider20 = new SwitchingProvider(parent, scope, self, 20);
      provider21 = new SwitchingProvider(parent, scope, self, 21);
      provider22 = new SwitchingProvider(parent, scope, self, 22);
      provider23 = new SwitchingProvider(parent, scope, self, 23);
      provider24 = new SwitchingProvider(parent, scope, self, 24);
    }

    private membership.MembershipChecker createMembershipChecker() {
      // Same two parent providers as MembershipUpdater but with the account repository first; the
      // constructor order must match MembershipChecker's parameters.
      return new membership.MembershipChecker(
          (repository.AccountRepository) AppComponentImpl.accountRepositoryProvider(parent).get(),
          (membership.MembershipStore) AppComponentImpl.membershipStoreProvider(parent).get());
    }

    static history.HistoryExporter historyExporterOf(SessionComponentImpl component) {
      return component.createHistoryExporter();
    }

    static com.zalririx.pass.ui.swissPass.SwissPassTextProvider swissPassTextProviderOf(
        SessionComponentImpl component) {
      return component.createSwissPassTextProvider();
    }

    static booking.BookingSummaryBuilder bookingSummaryBuilderOf(SessionComponentImpl component) {
      return component.createBookingSummaryBuilder();
    }

    private notification.NotificationPresenter createNotificationPresenter() {
      // Only dependency is the parent's notification service, cast from its raw provider.
      return new notification.NotificationPresenter(
          (notification.NotificationService) AppComponentImpl.notificationServiceProvider(parent).get());
    }

    private void initializeProvidersB(SavedStateHandle lifecycleOwnerParam, ViewModelLifecycle configParam) {
      // Continues the numbering with ids 25 to 49, each stored in the field with the same number.
      provider25 = new SwitchingProvider(parent, scope, self, 25);
      provider26 = new SwitchingProvider(parent, scope, self, 26);
      provider27 = new SwitchingProvider(parent, scope, self, 27);
      provider28 = new SwitchingProvider(parent, scope, self, 28);
      provider29 = new SwitchingProvider(parent, scope, self, 29);
      provider30 = new SwitchingProvider(parent, scope, self, 30);
      provider31 = new SwitchingProvider(parent, scope, self, 31);
      provider32 = new SwitchingProvider(parent, scope, self, 32);
      provider33 = new SwitchingProvider(parent, scope, self, 33);
      provider34 = new SwitchingProvider(parent, scope, self, 34);
      provider35 = new SwitchingProvider(parent, scope, self, 35);
      provider36 = new SwitchingProvider(parent, scope, self, 36);
      provider37 = new SwitchingProvider(parent, scope, self, 37);
      provider38 = new SwitchingProvider(parent, scope, self, 38);
      provider39 = new SwitchingProvider(parent, scope, self, 39);
      provider40 = new SwitchingProvider(parent, scope, self, 40);
      provider41 = new SwitchingProvider(parent, scope, self, 41);
      provider42 = new SwitchingProvider(parent, scope, self, 42);
      provider43 = new SwitchingProvider(parent, scope, self, 43);
      provider44 = new SwitchingProvider(parent, scope, self, 44);
      provider45 = new SwitchingProvider(parent, scope, self, 45);
      provider46 = new SwitchingProvider(parent, scope, self, 46);
      provider47 = new SwitchingProvider(parent, scope, self, 47);
      provider48 = new SwitchingProvider(parent, scope, self, 48);
      provider49 = new SwitchingProvider(parent, scope, self, 49);
    }

    private otp.OtpResender createOtpResender() {
      // Needs only the auth API; OtpVerifier shares the same parent provider.
      return new otp.OtpResender((authapi.AuthApi) AppComponentImpl.authApiProvider(parent).get());
    }

    static scan.ScanController scanControllerOf(SessionComponentImpl component) {
      return component.createScanController();
    }

    static membership.MembershipLoader membershipLoaderOf(SessionComponentImpl component) {
      return component.createMembershipLoader();
    }

    static search.SearchHistoryStore searchHistoryStoreOf(SessionComponentImpl component) {
      return component.createSearchHistoryStore();
    }

    private business.BusinessProfileLoader createBusinessProfileLoader() {
      // Loads business profiles from the profile repository, the same provider several other
      // factories here read.
      return new business.BusinessProfileLoader(
          (repository.ProfileRepository) AppComponentImpl.profileRepositoryProvider(parent).get());
    }

    private void initializeProvidersC(SavedStateHandle lifecycleOwnerParam, ViewModelLifecycle configParam) {
      // Final block, ids 50 to 74. It must run after parent, scope and self are set, which the
      // constructor guarantees.
      provider50 = new SwitchingProvider(parent, scope, self, 50);
      provider51 = new SwitchingProvider(parent, scope, self, 51);
      provider52 = new SwitchingProvider(parent, scope, self, 52);
      provider53 = new SwitchingProvider(parent, scope, self, 53);
      provider54 = new SwitchingProvider(parent, scope, self, 54);
      provider55 = new SwitchingProvider(parent, scope, self, 55);
      provider56 = new SwitchingProvider(parent, scope, self, 56);
      provider57 = new SwitchingProvider(parent, scope, self, 57);
      provider58 = new SwitchingProvider(parent, scope, self, 58);
      provider59 = new SwitchingProvider(parent, scope, self, 59);
      provider60 = new SwitchingProvider(parent, scope, self, 60);
      provider61 = new SwitchingProvider(parent, scope, self, 61);
      provider62 = new SwitchingProvider(parent, scope, self, 62);
      provider63 = new SwitchingProvider(parent, scope, self, 63);
      provider64 = new SwitchingProvider(parent, scope, self, 64);
      provider65 = new SwitchingProvider(parent, scope, self, 65);
      provider66 = new SwitchingProvider(parent, scope, self, 66);
      provider67 = new SwitchingProvider(parent, scope, self, 67);
      provider68 = new SwitchingProvider(parent, scope, self, 68);
      provider69 = new SwitchingProvider(parent, scope, self, 69);
      provider70 = new SwitchingProvider(parent, scope, self, 70);
      provider71 = new SwitchingProvider(parent, scope, self, 71);
      provider72 = new SwitchingProvider(parent, scope, self, 72);
      provider73 = new SwitchingProvider(parent, scope, self, 73);
      provider74 = new SwitchingProvider(parent, scope, self, 74);
    }
  }

  /**
   * Collects the SavedStateHandleHolder, the only input the retained level requires, and builds an
   * ActivityRetainedComponentImpl from it.
   */
  private static final class ActivityRetainedComponentBuilder
      implements app.di.ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    /**
     * Null until savedStateHandleHolder is called; build() rejects it while it is null.
     */
    private SavedStateHandleHolder module;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(
        SavedStateHandleHolder module) {
      // Null is rejected here with NullPointerException; calling the setter again replaces the
      // holder.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Throws IllegalStateException when the holder was never supplied, so the retained level is
      // never built without it.
      Preconditions.checkBuilderRequirement(module, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, module);
    }
  }

  /**
   * Builds one activity-level component for a given Activity. It shares the application and
   * retained levels it was created with.
   */
  private static final class ActivityBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
      // Rejects a null activity at once; build() then only has to check that the setter was
      // called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Fails with IllegalStateException if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() creates a new ActivityComponentImpl for the given activity, all sharing the
      // same retained parent.
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Activity-retained level. It hands out builders for activity components and one
   * ActivityRetainedLifecycle that is created lazily and reused.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final AppComponentImpl appComponent;

    /**
     * Initialized before the constructor body, so initialize can pass a fully referenced self to
     * the switching provider.
     */
    private final ActivityRetainedComponentImpl self = this;

    /**
     * Holds the DoubleCheck-wrapped provider; after the first get(), every later call returns the
     * same lifecycle object.
     */
    private Provider activityProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent,
        SavedStateHandleHolder module) {
      this.appComponent = appComponent;

      // The provider has to exist before getActivityRetainedLifecycle is used, so it is created in
      // the constructor.
      initialize(module);
    }

    private void initialize(final SavedStateHandleHolder moduleParam) {
      // DoubleCheck.provider wraps the switching provider, so its get() runs at most once per
      // retained component; later calls return the cached value from the wrapper. Id 0 is the only
      // id the switching provider accepts.
      this.activityProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The raw provider returns Object, so the cast is needed; on the first call this triggers
      // the lazy creation described in initialize.
      return (ActivityRetainedLifecycle) activityProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new ActivityBuilder tied to this retained level, so several activity
      // components can be built, each sharing this level.
      return new ActivityBuilder(appComponent, self);
    }

    /**
     * Maps a numeric id to the binding it creates. Here id 0 yields the retained lifecycle, and
     * any other id fails.
     */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      /**
       * Fixed at construction; get() branches on it on every call.
       */
      private final int providerId;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, int providerId) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.providerId = providerId;
      }

      @Override
      public Object get() {
        // Any id other than 0 throws an AssertionError carrying the id, so a wrong number fails
        // when get() is called, not when the provider is created.
        if (providerId != 0) {
          throw new AssertionError(providerId);
        }
        // Calls Hilt's static lifecycle factory; any reuse of the result comes from the
        // DoubleCheck wrapper around this provider, not from this method.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
            .provideActivityRetainedLifecycle();
      }
    }
  }
}
