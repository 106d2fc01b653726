/*
 * Wires dependencies into fragments through a chain of components that all share one
 * AppComponentImpl. ActivityRetainedComponentBuilder builds an ActivityRetainedComponentImpl, and
 * each call to that component's b() returns a fresh ActivityComponentBuilder tied to it. The
 * activity, fragment, service and view-model builders follow one pattern: they take their input
 * through b() (the view-model builder also through c()), then build with a(), passing the app
 * component and any parent components down. Inner components reach app-wide objects through static
 * AppComponentImpl accessors. FragmentComponentImpl's bindFragmentComponent overloads route each
 * fragment type either to a private inject method, which fills fields through static injector
 * helpers, or to an empty body.
 */
package di;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.Q_2;
import com.zalririx.about.ui.AboutFragment;
import com.zalririx.about.ui.partners.PartnersFragment;
import com.zalririx.androidkit.history.HistoryFragment;
import com.zalririx.androidkit.history.transaction.details.TransactionDetailFragment;
import com.zalririx.androidkit.login.ui.countrylist.CountryCodeSelectionFragment;
import com.zalririx.androidkit.login.ui.experiment.ExperimentActivationFragment;
import com.zalririx.androidkit.login.ui.phonenumber.MobileNumberFragment;
import com.zalririx.androidkit.login.ui.pinnumber.PinNumberFragment;
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsFragment;
import com.zalririx.androidkit.payment.profiles.PaymentProfilesFragment;
import com.zalririx.androidkit.region.details.RegionDetailsFragment;
import com.zalririx.androidkit.region.list.RegionListFragment;
import com.zalririx.androidkit.settings.account.AccountSettingsFragment;
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragment;
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedFragmentInjector;
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionDeniedModule;
import com.zalririx.androidkit.signup.locationPermission.LocationPermissionRequestFragment;
import com.zalririx.androidkit.signup.rooted.RootedDeviceFragment;
import com.zalririx.androidkit.signup.welcome.WelcomeFragment;
import com.zalririx.androidkit.station.list.StationListFragment;
import com.zalririx.androidkit.travel.TravelFragment;
import com.zalririx.companions.anonymous.ui.AnonymousCompanionsBottomSheet;
import com.zalririx.companions.ui.details.CompanionDetailsFragment;
import com.zalririx.companions.ui.list.CompanionsListFragment;
import com.zalririx.companions.ui.selection.CompanionSelectionFragment;
import com.zalririx.contact.ui.ContactFragment;
import com.zalririx.galnetor.ui.JourneyFragment;
import com.zalririx.galnetor.ui.MelveRaDetailsFragment;
import com.zalririx.login.ui.email.EmailPinVerificationFragment;
import com.zalririx.login.ui.email.EmailVerificationFragment;
import com.zalririx.login.ui.limitedseatsexplanation.SolraLinSignUpExplanationFragment;
import com.zalririx.login.ui.notificationphonenumber.NotificationPhoneNumberPinVerificationFragment;
import com.zalririx.login.ui.notificationphonenumber.NotificationPhoneNumberVerificationFragment;
import com.zalririx.login.ui.social.SocialLoginsFragment;
import com.zalririx.loyaltydiscount.ui.LoyaltyDiscountFragment;
import com.zalririx.pass.ui.NoPassFragment;
import com.zalririx.pass.ui.PassFragment;
import com.zalririx.pass.ui.VVVAnnualPassFragment;
import com.zalririx.pass.ui.halfFare.HalfFarePassFragment;
import com.zalririx.pass.ui.swissPass.SwissPassFragment;
import com.zalririx.pass.ui.tariff.PassMetaSelectionFragment;
import com.zalririx.pass.ui.tariff.TravelcardSelectionFragment;
import com.zalririx.pass.ui.zone.PassZonesFragment;
import com.zalririx.promotion.ui.details.PromotionDetailsFragment;
import com.zalririx.promotion.ui.join.JoinPromotionFragment;
import com.zalririx.promotion.ui.list.PromotionListTarget;
import com.zalririx.promotion.ui.list.PromotionsFragment;
import com.zalririx.mitavio.ui.MitaVioSettingsFragment;
import com.zalririx.mitavio.ui.countdown.MitaVioCountdownFragment;
import about.AboutFragmentInjector;
import aboutinfo.AboutTarget;
import account.AccountSettingsInjector;
import analytics.AnalyticsEventTracker;
import app.communities.selector.CommunitySelectionFragment;
import app.companion.args.CompanionDetailsInjector;
import companionlist.CompanionsListFragmentInjector;
import companionselection.CompanionSelectionFragmentInjector;
import contact.ContactFragmentInjector;
import app.credithistory.CreditHistoryFragment;
import datepicker.DatePickerFragment;
import datepicker.PresenterInjector;
import decoration.RecyclerDecoratorTarget;
import experimentactivation.ExperimentInjector;
import app.journey.AccessibilityBinder;
import app.journey.JourneyFragmentFieldInjector;
import app.journey.MelveRaDetailsFieldInjector;
import melvera.MelveRaTarget;
import lab.ExperimentRepository;
import notification.NotificationTarget;
import partners.PartnersFragmentInjector;
import payment.PaymentInjector;
import payment.PaymentTarget;
import permissions.PermissionRequester;
import presenter.DatePickerPresenter;
import providers.CompanionsRepositoryProvider;
import app.di3.TrackingProvider;
import signup.SignupTarget;
import app.ticket.ui.TicketPageFragment;
import ticket.TicketTarget;
import app.hilt.TicketSettingsFragment;
import transactions.ui.PaymentHistoryFragment;
import transactions.ui.RecyclerInjector;
import travel.TravelFragmentInjector;
import app.data.callback.VibrationPlayer;
import voucher.VoucherTarget;
import app.webview.WebViewFragment;
import app.signup.di.WelcomeFragmentInjector;

/**
 * Declares no fields or methods of its own; all state lives in the instances of the private nested
 * classes below, and each of them holds the same AppComponentImpl reference.
 */
public abstract class DaggerAppComponent {

  /**
   * Sits between the app component and per-activity components. It keeps the app component and one
   * provider that serves a(), and it hands out activity builders bound to this instance through
   * b().
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final AppComponentImpl appComponent;

    /**
     * Field initializers run before the constructor body, so this reference is already set when
     * initialize() passes it to the SwitchingProvider.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Assigned once in initialize() and read on every a() call.
     */
    private ni.f_2 activityProvider;

    /**
     * The app component must be stored before initialize() runs, because initialize() hands it to
     * the SwitchingProvider; swapping these two lines would give that provider a null
     * appComponent.
     */
    private ActivityRetainedComponentImpl(AppComponentImpl appComponent, ki.g_2 viewModelComponentHolder) {
      this.appComponent = appComponent;
      initialize(viewModelComponentHolder);
    }

    private void initialize(ki.g_2 viewModelComponentHolder) {
      // The id 0 selects the one case SwitchingProvider.get() handles; with any other id here,
      // every a() call would end in an AssertionError.
      this.activityProvider = ni.b_2.c(new SwitchingProvider(appComponent, activityRetainedComponentImpl, 0));
    }

    @Override
    public ei.a_2 a() {
      // Casts the provider's result to ei.a_2; with id 0 that result is the value of ki.c_2.a(),
      // and a value of another type would fail here with a ClassCastException.
      return (ei.a_2) activityProvider.get();
    }

    @Override
    public ii.a_2 b() {
      // Builds a new builder on each call, so two callers never share one; every builder made here
      // points at the same app component and at this retained component.
      return new ActivityComponentBuilder(appComponent, activityRetainedComponentImpl);
    }

    // Only id 0 is known; it supplies the retained lifecycle.
    private static final class SwitchingProvider implements ni.f_2 {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      /**
       * Fixed at construction; get() switches on it each time it runs.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // The id is only tested inside get(), so a provider built with a bad id is created without
        // error and fails the first time a value is requested.
        switch (id) {
          case 0: {
            // Calls ki.c_2.a() afresh on each get(); this class keeps no value between calls.
            return ki.c_2.a();

          }
          default: {
            // The AssertionError carries the unmatched id, which tells which provider was built
            // with the wrong number.
            throw new AssertionError(id);
          }
        }
      }
    }
  }

  /**
   * Two-step builder: b() stores the service and returns this for chaining, as in
   * builder.b(service).a(), then a() builds the component from the stored value.
   */
  private static final class ServiceComponentBuilder implements ii.d_2 {
    private final AppComponentImpl appComponent;

    /**
     * Holds null until b() runs; a() passes this field, with Service.class, to ni.e_2.a before
     * building.
     */
    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponent a() {
      ni.e_2.a(service, Service.class);
      // Each a() call makes a new ServiceComponentImpl, so calling a() twice after one b() gives
      // two components for the same service.
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceComponentBuilder b(Service service) {
      // Stores whatever ni.e_2.b returns for the argument, cast back to Service.
      this.service = (Service) ni.e_2.b(service);
      return this;
    }
  }

  /**
   * Both b() and c() must run before a(); their order between themselves does not matter, because
   * each one sets only its own field.
   */
  private static final class ViewModelComponentBuilder implements ii.e_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Q_2 savedStateHandle;

    private ei.c_2 viewModelLifecycle;

    private ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponent a() {
      ni.e_2.a(savedStateHandle, Q_2.class);
      ni.e_2.a(viewModelLifecycle, ei.c_2.class);
      // Builds a SessionComponentImpl and gives it the same retained component this builder was
      // created with, along with the two values set through b() and c().
      return new SessionComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelComponentBuilder b(Q_2 savedStateHandle) {
      this.savedStateHandle = (Q_2) ni.e_2.b(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder c(ei.c_2 viewModelLifecycle) {
      this.viewModelLifecycle = (ei.c_2) ni.e_2.b(viewModelLifecycle);
      return this;
    }
  }

  /**
   * Keeps all three parent references so the component it builds can reach the app component for
   * injected values and the activity component for a().
   */
  private static final class FragmentComponentBuilder implements ii.c_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Set by b(); a() passes it with its class to ni.e_2.a and then into the component's
     * constructor.
     */
    private androidx.fragment.app.o_2 fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder b(androidx.fragment.app.o_2 fragment) {
      this.fragment = (androidx.fragment.app.o_2) ni.e_2.b(fragment);
      return this;
    }

    @Override
    public FragmentComponent a() {
      ni.e_2.a(fragment, androidx.fragment.app.o_2.class);
      return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Per-fragment component: the bindFragmentComponent overloads are its entry points, the private
   * inject methods fill a fragment's fields, and the create methods build fresh helper objects for
   * those inject methods.
   */
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent, androidx.fragment.app.o_2 fragment) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ji.a_2.c_2 a() {
      // Returns whatever the enclosing ActivityComponentImpl's a() returns; this component adds
      // nothing of its own to that value.
      return activityComponent.a();
    }

    /**
     * Fetches each provider from the app component at injection time and calls get() on it, so the
     * fragment receives whatever those providers yield at the moment it is bound.
     */
    private TravelFragment injectTravelFragment(TravelFragment instance) {
      TravelFragmentInjector.injectPermissionRequester(instance, (PermissionRequester) AppComponentImpl.permissionRequesterProvider(appComponent).get());
      TravelFragmentInjector.injectExperimentRepository(instance, (ExperimentRepository) AppComponentImpl.experimentRepositoryProvider(appComponent).get());
      return instance;
    }

    private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
      // TrackingProvider.provide() is static and reads no component state, so this injection does
      // not depend on which app component this instance holds.
      WelcomeFragmentInjector.injectTracking(instance, TrackingProvider.provide());
      return instance;
    }

    /**
     * Creates a new AccessibilityBinder on each call. JourneyFragment and
     * MelveRaDetailsFragment therefore never share one binder, even inside the same
     * activity.
     */
    private AccessibilityBinder createJourneyResources() {
      return new AccessibilityBinder(AppComponentImpl.resources(appComponent));
    }

    /**
     * Wraps the result of vibrator(appComponent) in a new VibrationPlayer on every call, so each
     * PaymentTarget injection gets its own player object.
     */
    private VibrationPlayer createVibrationHelper() {
      return new VibrationPlayer(AppComponentImpl.vibrator(appComponent));
    }

    /**
     * The About, AccountSettings, Partners and LocationPermissionDenied injections all take their
     * tracker from the same analyticsEventTrackerProvider accessor, each calling get() at
     * injection time.
     */
    private AboutFragment injectAboutFragment(AboutFragment instance) {
      AboutFragmentInjector.injectAnalyticsEventTracker(instance, (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return instance;
    }

    private AccountSettingsFragment injectAccountSettings(AccountSettingsFragment instance) {
      AccountSettingsInjector.injectAnalyticsEventTracker(instance, (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return instance;
    }

    private CompanionDetailsFragment injectCompanionDetailsFragment(CompanionDetailsFragment instance) {
      // Takes the repository from the static CompanionsRepositoryProvider, not from the app
      // component; the two other companion fragments receive only a layout manager.
      CompanionDetailsInjector.injectCompanionsRepository(instance, CompanionsRepositoryProvider.provide());
      return instance;
    }

    private CompanionSelectionFragment injectCompanionSelectionFragment(CompanionSelectionFragment instance) {
      // The layoutManager accessor also feeds CompanionsList, Journey, MelveRaDetails and
      // PaymentHistory fragments; each injection calls it separately.
      CompanionSelectionFragmentInjector.injectLayoutManager(instance, AppComponentImpl.layoutManager(appComponent));
      return instance;
    }

    private CompanionsListFragment injectCompanionsListFragment(CompanionsListFragment instance) {
      CompanionsListFragmentInjector.injectLayoutManager(instance, AppComponentImpl.layoutManager(appComponent));
      return instance;
    }

    private ContactFragment injectContactFragment(ContactFragment instance) {
      // Reads the contact source straight from the app component accessor, with no provider get()
      // step.
      ContactFragmentInjector.injectContactSource(instance, AppComponentImpl.contactSource(appComponent));
      return instance;
    }

    private DatePickerFragment injectPresenterTarget(DatePickerFragment instance) {
      // Constructs its own DatePickerPresenter for each injection; only the reconsent dependency
      // comes from the app component.
      PresenterInjector.injectPresenter(instance, new DatePickerPresenter());
      PresenterInjector.injectReconsentDependency(instance, AppComponentImpl.reconsentDependency(appComponent));
      return instance;
    }

    private PaymentTarget injectPaymentTarget(PaymentTarget instance) {
      // Goes through createVibrationHelper, so the player is built fresh for this call.
      PaymentInjector.injectVibrationPlayer(instance, createVibrationHelper());
      return instance;
    }

    private ExperimentActivationFragment injectExperimentActivationFragment(ExperimentActivationFragment instance) {
      // Reads offersExperimentRepository directly, with no provider get(); TravelFragment instead
      // goes through experimentRepositoryProvider, a separate accessor.
      ExperimentInjector.injectOffersExperimentRepository(instance, AppComponentImpl.offersExperimentRepository(appComponent));
      return instance;
    }

    private JourneyFragment injectJourneyFragment(JourneyFragment instance) {
      // Sets the layout manager, then a fresh AccessibilityBinder from createJourneyResources; the
      // MelveRaDetailsFragment method below repeats both steps through its own injector class.
      JourneyFragmentFieldInjector.injectLayoutManager(instance, AppComponentImpl.layoutManager(appComponent));
      JourneyFragmentFieldInjector.injectAccessibilityBinder(instance, createJourneyResources());
      return instance;
    }

    private MelveRaDetailsFragment injectMelveRaDetailsFragment(MelveRaDetailsFragment instance) {
      MelveRaDetailsFieldInjector.injectLayoutManager(instance, AppComponentImpl.layoutManager(appComponent));
      MelveRaDetailsFieldInjector.injectAccessibilityBinder(instance, createJourneyResources());
      return instance;
    }

    private LocationPermissionDeniedFragment injectLocationPermissionDeniedFragment(
        LocationPermissionDeniedFragment instance) {
      LocationPermissionDeniedFragmentInjector.injectAnalyticsEventTracker(instance, (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      // Creates the navigator directly as a new LocationPermissionDeniedModule.NavigatorImpl on
      // each injection rather than taking it from the app component.
      LocationPermissionDeniedFragmentInjector.injectNavigator(instance, new LocationPermissionDeniedModule.NavigatorImpl());
      return instance;
    }

    private PartnersFragment injectPartnersFragment(PartnersFragment instance) {
      PartnersFragmentInjector.injectAnalyticsEventTracker(instance, (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return instance;
    }

    private PaymentHistoryFragment injectRecyclerTarget(PaymentHistoryFragment instance) {
      // Despite the method name, this handles PaymentHistoryFragment and sets only its layout
      // manager through RecyclerInjector.
      RecyclerInjector.injectLayoutManager(instance, AppComponentImpl.layoutManager(appComponent));
      return instance;
    }

    /**
     * Overloads with empty bodies like this one inject nothing; calling them leaves the instance
     * as it was.
     */
    @Override
    public void bindFragmentComponent(VoucherTarget instance) {
    }

    /**
     * Java picks among these overloads by the argument's compile-time type, so a caller holding a
     * fragment as a wider type reaches a different overload or none; routing depends on the
     * declared type at the call site.
     */
    @Override
    public void bindFragmentComponent(AboutFragment instance) {
      injectAboutFragment(instance);
    }

    @Override
    public void bindFragmentComponent(CountryCodeSelectionFragment instance) {
    }

    @Override
    public void bindFragmentComponent(HalfFarePassFragment instance) {
    }

    @Override
    public void bindFragmentComponent(JoinPromotionFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PassMetaSelectionFragment instance) {
    }

    @Override
    public void bindFragmentComponent(LoyaltyDiscountFragment instance) {
    }

    @Override
    public void bindFragmentComponent(TravelFragment instance) {
      // Receives a permission requester and an experiment repository, in that order.
      injectTravelFragment(instance);
    }

    @Override
    public void bindFragmentComponent(PaymentTarget instance) {
      // PaymentTarget is the only type here whose injection uses createVibrationHelper.
      injectPaymentTarget(instance);
    }

    @Override
    public void bindFragmentComponent(TravelcardSelectionFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PartnersFragment instance) {
      injectPartnersFragment(instance);
    }

    @Override
    public void bindFragmentComponent(EmailPinVerificationFragment instance) {
    }

    @Override
    public void bindFragmentComponent(RegionListFragment instance) {
    }

    @Override
    public void bindFragmentComponent(CompanionDetailsFragment instance) {
      // Routes to the injection that uses the static companions repository provider.
      injectCompanionDetailsFragment(instance);
    }

    @Override
    public void bindFragmentComponent(HistoryFragment instance) {
    }

    @Override
    public void bindFragmentComponent(TicketTarget instance) {
    }

    @Override
    public void bindFragmentComponent(ExperimentActivationFragment instance) {
      // Only the offers experiment repository is set for this fragment.
      injectExperimentActivationFragment(instance);
    }

    @Override
    public void bindFragmentComponent(PromotionsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(CreditHistoryFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PaymentMethodDetailsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PaymentProfilesFragment instance) {
    }

    @Override
    public void bindFragmentComponent(SocialLoginsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(EmailVerificationFragment instance) {
    }

    @Override
    public void bindFragmentComponent(NotificationPhoneNumberVerificationFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PromotionListTarget instance) {
    }

    @Override
    public void bindFragmentComponent(TicketSettingsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(CompanionsListFragment instance) {
      injectCompanionsListFragment(instance);
    }

    @Override
    public void bindFragmentComponent(WelcomeFragment instance) {
      // Sets only tracking, taken from the static TrackingProvider.
      injectWelcomeFragment(instance);
    }

    @Override
    public void bindFragmentComponent(MelveRaTarget instance) {
    }

    @Override
    public void bindFragmentComponent(AboutTarget instance) {
    }

    @Override
    public void bindFragmentComponent(TicketPageFragment instance) {
    }

    @Override
    public void bindFragmentComponent(JourneyFragment instance) {
      // Gets the shared-accessor layout manager plus its own new accessibility binder.
      injectJourneyFragment(instance);
    }

    @Override
    public void bindFragmentComponent(PassFragment instance) {
    }

    @Override
    public void bindFragmentComponent(MitaVioCountdownFragment instance) {
    }

    @Override
    public void bindFragmentComponent(MelveRaDetailsFragment instance) {
      // Same two injections as JourneyFragment, through MelveRaDetailsFieldInjector.
      injectMelveRaDetailsFragment(instance);
    }

    @Override
    public void bindFragmentComponent(NoPassFragment instance) {
    }

    @Override
    public void bindFragmentComponent(VVVAnnualPassFragment instance) {
    }

    @Override
    public void bindFragmentComponent(CompanionSelectionFragment instance) {
      injectCompanionSelectionFragment(instance);
    }

    @Override
    public void bindFragmentComponent(AnonymousCompanionsBottomSheet instance) {
    }

    @Override
    public void bindFragmentComponent(MobileNumberFragment instance) {
    }

    @Override
    public void bindFragmentComponent(AccountSettingsFragment instance) {
      // Handled by injectAccountSettings, whose name drops the Fragment suffix; it sets only the
      // analytics tracker.
      injectAccountSettings(instance);
    }

    @Override
    public void bindFragmentComponent(PassZonesFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PinNumberFragment instance) {
    }

    @Override
    public void bindFragmentComponent(RootedDeviceFragment instance) {
    }

    @Override
    public void bindFragmentComponent(SignupTarget instance) {
    }

    @Override
    public void bindFragmentComponent(WebViewFragment instance) {
    }

    @Override
    public void bindFragmentComponent(MitaVioSettingsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(ContactFragment instance) {
      // Sets only the contact source taken from the app component.
      injectContactFragment(instance);
    }

    @Override
    public void bindFragmentComponent(CommunitySelectionFragment instance) {
    }

    @Override
    public void bindFragmentComponent(PromotionDetailsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(SolraLinSignUpExplanationFragment instance) {
    }

    @Override
    public void bindFragmentComponent(RegionDetailsFragment instance) {
    }

    @Override
    public void bindFragmentComponent(SwissPassFragment instance) {
    }

    @Override
    public void bindFragmentComponent(NotificationPhoneNumberPinVerificationFragment instance) {
    }

    @Override
    public void bindFragmentComponent(DatePickerFragment instance) {
      // Routes through injectPresenterTarget, named after PresenterInjector rather than the
      // fragment, so search by parameter type when tracing this path.
      injectPresenterTarget(instance);
    }

    @Override
    public void bindFragmentComponent(LocationPermissionRequestFragment instance) {
    }

    @Override
    public void bindFragmentComponent(LocationPermissionDeniedFragment instance) {
      // Gets both an analytics tracker and a newly built navigator.
      injectLocationPermissionDeniedFragment(instance);
    }

    @Override
    public void bindFragmentComponent(StationListFragment instance) {
    }

    @Override
    public void bindFragmentComponent(NotificationTarget instance) {
    }

    @Override
    public void bindFragmentComponent(TransactionDetailFragment instance) {
    }

    @Override
    public void bindFragmentComponent(RecyclerDecoratorTarget instance) {
    }

    @Override
    public void bindFragmentComponent(PaymentHistoryFragment instance) {
      // Routes to injectRecyclerTarget; RecyclerDecoratorTarget just above gets no injection at
      // all.
      injectRecyclerTarget(instance);
    }
  }

  /**
   * Created by ActivityRetainedComponentImpl.b(); set the activity with b(), then a() builds an
   * ActivityComponentImpl under that same retained component.
   */
  private static final class ActivityComponentBuilder implements ii.a_2 {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.appComponent = appComponent;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilder b(Activity activity) {
      // Stores whatever ni.e_2.b returns for the activity, and returns this so a() can be chained.
      this.activity = (Activity) ni.e_2.b(activity);
      return this;
    }

    @Override
    public ActivityComponent a() {
      // The activity field is still null if b() was never called, and that null is what reaches
      // ni.e_2.a here.
      ni.e_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, retainedComponent, activity);
    }
  }

  /**
   * Starts the chain: takes a ki.g_2 value through b() and builds an
   * ActivityRetainedComponentImpl, whose constructor runs initialize() at once.
   */
  private static final class ActivityRetainedComponentBuilder implements ii.b_2 {
    private final AppComponentImpl appComponent;

    private ki.g_2 module;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder b(ki.g_2 module) {
      // Keeps whatever ni.e_2.b returns for the argument, cast back to ki.g_2.
      this.module = (ki.g_2) ni.e_2.b(module);
      return this;
    }

    @Override
    public ActivityRetainedComponent a() {
      ni.e_2.a(module, ki.g_2.class);
      // Every a() call creates a new retained component with its own provider from initialize();
      // activity builders made by one of them stay tied to that instance.
      return new ActivityRetainedComponentImpl(appComponent, module);
    }
  }
}
