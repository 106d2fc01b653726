/*
 * Builds the scoped dependency components for the app's Android activities, services, view models
 * and fragments, and injects dependencies into a subset of activities. Each scope is reached
 * through a small builder: b (and, for view models, c) stores an input, and a then constructs the
 * matching component implementation from whatever was last stored. ActivityRetainedComponentImpl
 * hands out activity builders and a retained lifecycle value served by a switching provider.
 * ActivityComponentImpl hands out view-model and fragment builders and a key-to-flag map of view
 * models, and fills activities through static injector helpers. Those helpers get their values
 * from static provider accessors on AppComponentImpl.
 */
package app.di;

import app.analytics.AnalyticsEventTracker;
import app.powersave.Expandable;
import lab.experiment.ExperimentRepository;
import app.invitefriends.InviteFriendsActivityTrackers;
import app.journey.JourneyExportFlag;
import app.journey.JourneyListNames;
import app.journey.JourneyMapFlag;
import app.journey.JourneyOptionNames;
import app.journey.JourneyShareFlag;
import app.journey.JourneyTransitNames;
import app.lab.JourneyStore;
import app.locale.LanguageCodeProvider;
import app.login.LoginActivityInjector;
import app.login.notificationphonenumber.NotificationPhoneNumberKeyName;
import app.main.Tracings;
import app.passengerlogin.PassengerLoginRegistrationHelper;
import app.promotion.PromotionsActivityTracker;
import permissions.PermissionRequester;
import app.sdktracking.SdkTrackingRepository;
import app.settings.SettingsActivityTrackers;
import app.signup.StartupActivityTrackers;
import app.torbenor.MitaVioRepository;
import mitavio.notification.MitaVioNotifier;
import app.smartstopnotifier.MitaVioNotifierRegistrationHelper;
import app.web.WebViewActivity_MembersInjector;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.zalririx.about.easteregg.ui.EasterEggActivity;
import com.zalririx.about.ui.AboutActivity;
import com.zalririx.about.ui.company.AboutCompanyActivity;
import com.zalririx.androidkit.MainActivity;
import com.zalririx.androidkit.history.HistoryActivity;
import com.zalririx.androidkit.login.ui.LoginActivity;
import com.zalririx.androidkit.payment.PaymentActivity;
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity;
import com.zalririx.androidkit.settings.SettingsActivity;
import com.zalririx.androidkit.settings.account.AccountSettingsRegistrationActivity;
import com.zalririx.androidkit.signup.StartupActivity;
import com.zalririx.androidkit.signup.permissions.PermissionsAcceptanceActivity;
import com.zalririx.androidkit.station.StationSelectionActivity;
import com.zalririx.androidkit.ticket.TicketActivity;
import com.zalririx.androidkit.web.WebViewActivity;
import com.zalririx.appfeed.ui.AppFeedActivity;
import com.zalririx.communityselection.ui.CommunitySelectionActivity;
import com.zalririx.companions.ui.CompanionsActivity;
import com.zalririx.contact.ui.ContactActivity;
import com.zalririx.deleteaccount.ui.DeleteAccountActivity;
import com.zalririx.howitworks.ui.HowItWorkActivity;
import com.zalririx.invitefriends.ui.InviteFriendsActivity;
import com.zalririx.galnetor.ui.JourneyActivity;
import com.zalririx.galnetor.ui.MelveRaActivity;
import com.zalririx.legaldocument.ui.LegalDocumentActivity;
import com.zalririx.legaldocument.ui.LegalDocumentUpdateActivity;
import com.zalririx.login.ui.email.EmailConnectionActivity;
import com.zalririx.login.ui.methods.LoginMethodsActivity;
import com.zalririx.pass.ui.PassActivity;
import com.zalririx.payment.ui.MobilePayConfirmationRelayActivity;
import com.zalririx.promotion.ui.PromotionsActivity;
import com.zalririx.promotion.ui.PromotionsRegistrationActivity;
import com.zalririx.mitavio.ui.MitaVioSettingsActivity;

import java.util.Map;

/**
 * Holds only private nested implementations; each keeps references to the component objects above
 * it so that the builders it creates can pass those parents down to child components.
 */
public abstract class AppComponent {

  /**
   * Component for state that outlives a single activity instance. Its a() returns the retained
   * lifecycle value and its b() starts an activity component that shares this instance as its
   * retained parent.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    /**
     * Set once by initialize during construction and read by a() on every call; it is null before
     * initialize runs.
     */
    private ni.f_2 retainedLifecycleProvider;
    /**
     * Self reference handed to SwitchingProvider and ActivityBuilder so that child objects point
     * back at this exact retained component.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponent = this;
    private final AppComponentImpl appComponent;

    /**
     * appComponent is assigned before initialize runs because initialize passes it into the
     * SwitchingProvider; swapping the two lines would hand that provider a null app component.
     */
    private ActivityRetainedComponentImpl(AppComponentImpl appComponent, ki.g_2 stateHolder) {
      this.appComponent = appComponent;
      initialize(stateHolder);
    }

    /**
     * Wraps a SwitchingProvider with id 0 through ni.b_2.c and keeps the wrapped result as the
     * provider that a() reads from.
     */
    private void initialize(ki.g_2 stateHolder) {
      retainedLifecycleProvider =
          ni.b_2.c(new SwitchingProvider(appComponent, activityRetainedComponent, 0));
    }

    @Override
    public ei.a_2 a() {
      // The cast matches what SwitchingProvider id 0 returns, the result of ki.c_2.a(), passed
      // through the wrapper.
      return (ei.a_2) retainedLifecycleProvider.get();
    }

    @Override
    public ii.a_2 b() {
      // Creates a fresh builder on every call, so no two callers share builder state; each builder
      // still gets this same retained component as its parent.
      return new ActivityBuilder(appComponent, activityRetainedComponent);
    }

    // Only binding 0 (the retained lifecycle) is served here.
    private static final class SwitchingProvider implements ni.f_2 {
      /**
       * Unused by get, which serves id 0 alone, but kept so the provider carries the same parent
       * references as the component that created it.
       */
      private final AppComponentImpl appComponent;
      private final ActivityRetainedComponentImpl activityRetainedComponent;
      /**
       * Chooses which binding get serves; initialize always passes 0.
       */
      private final int id;

      SwitchingProvider(
          AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @Override
      public Object get() {
        // Any id other than 0 fails at once with an AssertionError that carries the id. For
        // example, an id of 3 throws AssertionError(3) instead of returning a value.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // Each get call goes to ki.c_2.a(); whether repeated a() calls see the same object depends
        // on the ni.b_2.c wrapper around this provider.
        return ki.c_2.a();
      }
    }
  }

  /**
   * Collects the Service for a new service component. Callers chain b(service).a(); a builds from
   * whatever b last stored, which is null if b was never called.
   */
  private static final class ServiceBuilder implements ii.d_2 {
    private Service service;
    private final AppComponentImpl appComponent;

    private ServiceBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Hands the stored service and Service.class to ni.e_2.a before building, so the requirement
     * is checked against the field as it is at build time and not when b ran.
     */
    @Override
    public ServiceComponent a() {
      ni.e_2.a(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceBuilder b(Service service) {
      // Stores the value returned by ni.e_2.b rather than the raw argument, then returns this so
      // the call can be chained straight into a().
      this.service = (Service) ni.e_2.b(service);
      return this;
    }
  }

  /**
   * Collects the two inputs a view-model component needs: the SavedStateHandle through b and the
   * view-model lifecycle through c. Both must be set before a, and the order of b and c does not
   * matter.
   */
  private static final class ViewModelBuilder implements ii.e_2 {
    private SavedStateHandle savedStateHandle;
    private ei.c_2 viewModelLifecycle;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private ViewModelBuilder(
        AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponent a() {
      // Both fields go through ni.e_2.a with their classes, first the handle and then the
      // lifecycle, before ViewModelComponentImpl is created with both parents.
      ni.e_2.a(savedStateHandle, SavedStateHandle.class);
      ni.e_2.a(viewModelLifecycle, ei.c_2.class);
      return new ViewModelComponentImpl(
          appComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelBuilder b(SavedStateHandle handle) {
      // Like c below, stores the result of ni.e_2.b and returns this, so calls chain as
      // b(handle).c(lifecycle).a().
      savedStateHandle = (SavedStateHandle) ni.e_2.b(handle);
      return this;
    }

    @Override
    public ViewModelBuilder c(ei.c_2 lifecycle) {
      viewModelLifecycle = (ei.c_2) ni.e_2.b(lifecycle);
      return this;
    }
  }

  /**
   * Builder for fragment components. Unlike the other builders it also holds the activity
   * component, so a fragment component gets the app, retained and activity parents together with
   * its Fragment.
   */
  private static final class FragmentBuilder implements ii.c_2 {
    private Fragment fragment;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final ActivityComponentImpl activityComponent;

    private FragmentBuilder(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponent a() {
      // The fragment field is checked through ni.e_2.a as it stands at build time, so b(fragment)
      // has to come first for a real fragment to reach the component.
      ni.e_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(
          appComponent, activityRetainedComponent, activityComponent, fragment);
    }

    @Override
    public FragmentBuilder b(Fragment fragment) {
      // Stores the result of ni.e_2.b and returns this so the call can chain into a().
      this.fragment = (Fragment) ni.e_2.b(fragment);
      return this;
    }
  }

  /**
   * Collects the ki.g_2 state holder and then builds an ActivityRetainedComponentImpl from it.
   * Call b(holder) and then a().
   */
  private static final class ActivityRetainedBuilder implements ii.b_2 {
    private ki.g_2 stateHolder;
    private final AppComponentImpl appComponent;

    private ActivityRetainedBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponent a() {
      // The holder is checked through ni.e_2.a with ki.g_2.class before the constructor receives
      // it.
      ni.e_2.a(stateHolder, ki.g_2.class);
      return new ActivityRetainedComponentImpl(appComponent, stateHolder);
    }

    @Override
    public ActivityRetainedBuilder b(ki.g_2 holder) {
      // Keeps the value returned by ni.e_2.b and returns this for chaining.
      stateHolder = (ki.g_2) ni.e_2.b(holder);
      return this;
    }
  }

  /**
   * Per-activity component. The public inject methods either do nothing or forward to a private
   * inject...Members helper. Each helper calls get() on app-level providers and passes the results
   * to static injector methods, then returns the same activity it was given.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    /**
     * Self reference passed by I() to FragmentBuilder, so fragment components created from this
     * activity point back to this instance.
     */
    private final ActivityComponentImpl activityComponent = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private ActivityComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        Activity activity) {
      // Only the two parent components are kept, and every dependency lookup below goes through
      // appComponent.
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * The tracker comes from a fresh get() on the app-level provider each time this runs, so
     * injecting twice calls the provider twice.
     */
    private InviteFriendsActivity injectInviteFriendsActivityMembers(
        InviteFriendsActivity inviteFriendsActivity) {
      InviteFriendsActivityTrackers.injectTracker(
          inviteFriendsActivity,
          (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return inviteFriendsActivity;
    }

    private LoginActivity injectLoginActivityMembers(LoginActivity loginActivity) {
      // The presenter slot receives the PermissionRequester from the app-level provider; the cast
      // fixes the type the injector expects.
      LoginActivityInjector.injectPresenter(
          loginActivity,
          (PermissionRequester) AppComponentImpl.permissionRequesterProvider(appComponent).get());
      return loginActivity;
    }

    /**
     * Sets four dependencies in a fixed order: SDK tracking, experiments, MitaVio repository and
     * Expandable. Each one comes from its own app-level provider through get().
     */
    private MainActivity injectMainActivityMembers(MainActivity mainActivity) {
      Tracings.injectSdkTracingRepository(
          mainActivity,
          (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepositoryProvider(appComponent).get());
      Tracings.injectExperimentRepository(
          mainActivity,
          (ExperimentRepository) AppComponentImpl.experimentRepositoryProvider(appComponent).get());
      Tracings.injectMitaVioRepository(
          mainActivity,
          (MitaVioRepository) AppComponentImpl.mitaVioRepositoryProvider(appComponent).get());
      Tracings.injectExpandable(
          mainActivity, (Expandable) AppComponentImpl.expandableProvider(appComponent).get());
      return mainActivity;
    }

    private PromotionsActivity injectPromotionsActivityMembers(
        PromotionsActivity promotionsActivity) {
      // Same pattern as the invite-friends and settings helpers: one AnalyticsEventTracker taken
      // from the app-level provider and handed to this activity's injector.
      PromotionsActivityTracker.injectTracker(
          promotionsActivity,
          (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return promotionsActivity;
    }

    private SettingsActivity injectSettingsActivityMembers(SettingsActivity settingsActivity) {
      // Gets the AnalyticsEventTracker from the same provider the invite-friends and promotions
      // helpers use.
      SettingsActivityTrackers.injectTracker(
          settingsActivity,
          (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      return settingsActivity;
    }

    private StartupActivity injectStartupActivityMembers(StartupActivity startupActivity) {
      // Six injections run in sequence. Four use values from app providers or an app-level
      // accessor, and the last two use helper objects built here during this call.
      StartupActivityTrackers.injectTracker(
          startupActivity,
          (AnalyticsEventTracker) AppComponentImpl.analyticsEventTrackerProvider(appComponent).get());
      StartupActivityTrackers.injectPermissionTracker(
          startupActivity,
          (PermissionRequester) AppComponentImpl.permissionRequesterProvider(appComponent).get());
      StartupActivityTrackers.injectExperimentTracker(
          startupActivity,
          (ExperimentRepository) AppComponentImpl.experimentRepositoryProvider(appComponent).get());
      StartupActivityTrackers.injectLoginStageController(
          startupActivity, AppComponentImpl.loginStageController(appComponent));
      // The login tracker slot gets a MitaVioNotifierRegistrationHelper, the same type
      // createBackgroundSyncHelper() returns.
      StartupActivityTrackers.injectLoginTracker(
          startupActivity, createBackgroundSyncHelper());
      StartupActivityTrackers.injectRegistrationTracker(
          startupActivity, createRegistrationHelper());
      return startupActivity;
    }

    private WebViewActivity injectWebViewActivityMembers(WebViewActivity webViewActivity) {
      // The single injected value is the LanguageCodeProvider taken from the app-level provider.
      WebViewActivity_MembersInjector.injectLanguageCodeProvider(
          webViewActivity,
          (LanguageCodeProvider) AppComponentImpl.languageCodeProviderProvider(appComponent).get());
      return webViewActivity;
    }

    /**
     * Builds a new helper on every call around the MitaVioNotifier from the app-level provider.
     * Two injections never share a helper object made here.
     */
    private MitaVioNotifierRegistrationHelper createBackgroundSyncHelper() {
      return new MitaVioNotifierRegistrationHelper(
          (MitaVioNotifier) AppComponentImpl.mitaVioNotifierProvider(appComponent).get());
    }

    /**
     * Each call builds a new helper. Its JourneyStore comes from the provider's get(), but its
     * second argument is li.b_2.a applied to the registration dependency provider itself, not a
     * value taken from that provider.
     */
    private PassengerLoginRegistrationHelper createRegistrationHelper() {
      return new PassengerLoginRegistrationHelper(
          (JourneyStore) AppComponentImpl.journeyStoreProvider(appComponent).get(),
          li.b_2.a(AppComponentImpl.registrationDependencyProvider(appComponent)));
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // The public entry point only forwards, so the injection order lives in
      // injectMainActivityMembers.
      injectMainActivityMembers(mainActivity);
    }

    @Override
    public void injectCommunitySelectionActivity(CommunitySelectionActivity activity) {}

    @Override
    public void injectAboutActivity(AboutActivity activity) {}

    @Override
    public void injectEmailConnectionActivity(EmailConnectionActivity activity) {}

    @Override
    public void injectCompanionsActivity(CompanionsActivity activity) {}

    @Override
    public void injectHowItWorkActivity(HowItWorkActivity activity) {}

    @Override
    public void injectAppFeedActivity(AppFeedActivity activity) {}

    @Override
    public ii.e_2 H() {
      // Creates a new builder on every call, so view-model inputs set on one builder never leak
      // into another.
      return new ViewModelBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public ii.c_2 I() {
      // Passes this activity component as the fragment's parent along with the app and retained
      // components.
      return new FragmentBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public void injectAccountSettingsRegistrationActivity(
        AccountSettingsRegistrationActivity activity) {}

    @Override
    public void injectEasterEggActivity(EasterEggActivity activity) {}

    @Override
    public ji.a_2.c_2 a() {
      // Rebuilds the view-model map through q() on every call and pairs it with a fresh
      // ViewModelBuilder. Every provide() call in q() therefore runs again each time a() is used.
      return ji.b_2.a(q(), new ViewModelBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public void injectStartupActivity(StartupActivity startupActivity) {
      // Forwards to injectStartupActivityMembers, where the two helper objects are created per
      // call.
      injectStartupActivityMembers(startupActivity);
    }

    @Override
    public void injectDeleteAccountActivity(DeleteAccountActivity activity) {}

    @Override
    public void injectLegalDocumentActivity(LegalDocumentActivity activity) {}

    @Override
    public void injectContactActivity(ContactActivity activity) {}

    @Override
    public void injectWebViewActivity(WebViewActivity webViewActivity) {
      // Forwards to the helper that sets the LanguageCodeProvider.
      injectWebViewActivityMembers(webViewActivity);
    }

    @Override
    public void injectJourneyActivity(JourneyActivity activity) {}

    @Override
    public void injectPermissionsAcceptanceActivity(PermissionsAcceptanceActivity activity) {}

    @Override
    public void injectCreatePaymentMethodActivity(CreatePaymentMethodActivity activity) {}

    @Override
    public void injectMobilePayConfirmationRelayActivity(
        MobilePayConfirmationRelayActivity activity) {}

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      // Forwards to the helper that sets the analytics tracker.
      injectSettingsActivityMembers(settingsActivity);
    }

    @Override
    public void injectInviteFriendsActivity(InviteFriendsActivity inviteFriendsActivity) {
      // Forwards to the helper that sets the analytics tracker.
      injectInviteFriendsActivityMembers(inviteFriendsActivity);
    }

    @Override
    public void injectLoginMethodsActivity(LoginMethodsActivity activity) {}

    @Override
    public void injectAboutCompanyActivity(AboutCompanyActivity activity) {}

    @Override
    public void injectTicketActivity(TicketActivity activity) {}

    @Override
    public void injectHistoryActivity(HistoryActivity activity) {}

    // View model key names, each paired with its provide flag.
    @Override
    public Map q() {
      // Starts from ni.d_2.b(88), adds one .c(key, value) call per view model, then finishes with
      // .a() and passes the result to ni.c_2.b. Each key is the value field of a name class and
      // each value is the result of a provide() call. The pairings follow the code and not the
      // class names: JourneyOptionNames goes with JourneyMapFlag, JourneyTransitNames with
      // JourneyExportFlag, and JourneyListNames with JourneyShareFlag. When adding an entry, put
      // the new .c call before .a().
      return ni.c_2.b(
          ni.d_2.b(88)
              .c(app.about.ViewModelKeyName.value, app.about.ViewModelKeyFlag.provide())
              .c(app.aboutcompany.ViewModelKeyName.value, app.aboutcompany.ViewModelKeyFlag.provide())
              .c(app.account.ViewModelKeyName.value, app.account.ViewModelKeyFlag.provide())
              .c(app.accountsettings.ViewModelKeyName.value, app.accountsettings.ViewModelKeyFlag.provide())
              .c(app.appfeed.ViewModelKeyName.value, app.appfeed.ViewModelKeyFlag.provide())
              .c(app.checkin.ViewModelKeyName.value, app.checkin.ViewModelKeyFlag.provide())
              .c(app.communityselection.ViewModelKeyName.value, app.communityselection.ViewModelKeyFlag.provide())
              .c(app.companions.ViewModelKeyName.value, app.companions.ViewModelKeyFlag.provide())
              .c(app.companionsadd.ViewModelKeyName.value, app.companionsadd.ViewModelKeyFlag.provide())
              .c(app.companionsedit.ViewModelKeyName.value, app.companionsedit.ViewModelKeyFlag.provide())
              .c(app.consent.ViewModelKeyName.value, app.consent.ViewModelKeyFlag.provide())
              .c(app.contact.ViewModelKeyName.value, app.contact.ViewModelKeyFlag.provide())
              .c(app.contactform.ViewModelKeyName.value, app.contactform.ViewModelKeyFlag.provide())
              .c(app.createpaymentmethod.ViewModelKeyName.value, app.createpaymentmethod.ViewModelKeyFlag.provide())
              .c(app.deleteaccount.ViewModelKeyName.value, app.deleteaccount.ViewModelKeyFlag.provide())
              .c(app.discount.ViewModelKeyName.value, app.discount.ViewModelKeyFlag.provide())
              .c(app.easteregg.ViewModelKeyName.value, app.easteregg.ViewModelKeyFlag.provide())
              .c(app.emailconnection.ViewModelKeyName.value, app.emailconnection.ViewModelKeyFlag.provide())
              .c(app.login.pin.PinEntryKeyName.value, app.login.pin.PinEntryKeyFlag.provide())
              .c(app.login.pin.PinVerificationKeyName.value, app.login.pin.PinVerificationKeyFlag.provide())
              .c(app.feedback.ViewModelKeyName.value, app.feedback.ViewModelKeyFlag.provide())
              .c(app.history.ViewModelKeyName.value, app.history.ViewModelKeyFlag.provide())
              .c(app.howitworks.ViewModelKeyName.value, app.howitworks.ViewModelKeyFlag.provide())
              .c(app.invitefriends.ViewModelKeyName.value, app.invitefriends.ViewModelKeyFlag.provide())
              .c(app.invoice.ViewModelKeyName.value, app.invoice.ViewModelKeyFlag.provide())
              .c(app.journey.JourneyDetailsNames.value, app.journey.JourneyDetailsFlag.provide())
              .c(app.journey.MelveRaNames.value, app.journey.MelveRaFlag.provide())
              .c(app.journey.GalneTorNames.value, app.journey.GalneTorFlag.provide())
              .c(app.journey.JourneyTicketNames.value, app.journey.JourneyTicketFlag.provide())
              .c(app.journeyplanner.ViewModelKeyName.value, app.journeyplanner.ViewModelKeyFlag.provide())
              .c(JourneyOptionNames.value, JourneyMapFlag.provide())
              .c(JourneyTransitNames.value, JourneyExportFlag.provide())
              .c(JourneyListNames.value, JourneyShareFlag.provide())
              .c(app.legaldocument.LegalDocumentKeyName.value, app.legaldocument.LegalDocumentKeyFlag.provide())
              .c(app.legaldocument.LegalDocumentListKeyName.value, app.legaldocument.LegalDocumentListKeyFlag.provide())
              .c(app.legaldocument.LegalDocumentUpdateKeyName.value, app.legaldocument.LegalDocumentUpdateKeyFlag.provide())
              .c(app.legaldocument.LegalNoticeKeyName.value, app.legaldocument.LegalNoticeKeyFlag.provide())
              .c(app.location.ViewModelKeyName.value, app.location.ViewModelKeyFlag.provide())
              .c(app.locationpermission.ViewModelKeyName.value, app.locationpermission.ViewModelKeyFlag.provide())
              .c(app.login.ViewModelKeyName.value, app.login.ViewModelKeyFlag.provide())
              .c(app.loginmethods.ViewModelKeyName.value, app.loginmethods.ViewModelKeyFlag.provide())
              .c(app.main.ViewModelKeyName.value, app.main.ViewModelKeyFlag.provide())
              .c(app.map.ViewModelKeyName.value, app.map.ViewModelKeyFlag.provide())
              .c(app.mobilepay.MobilePayKeyName.value, app.mobilepay.MobilePayKeyFlag.provide())
              .c(app.network.ViewModelKeyName.value, app.network.ViewModelKeyFlag.provide())
              .c(app.login.notificationphonenumber.NotificationSettingsKeyName.value, app.login.notificationphonenumber.NotificationSettingsKeyFlag.provide())
              .c(NotificationPhoneNumberKeyName.value, app.login.notificationphonenumber.NotificationPhoneNumberKeyFlag.provide())
              .c(app.notifications.ViewModelKeyName.value, app.notifications.ViewModelKeyFlag.provide())
              .c(app.onboarding.ViewModelKeyName.value, app.onboarding.ViewModelKeyFlag.provide())
              .c(app.ticketing.OfferKeyName.value, app.ticketing.OfferKeyFlag.provide())
              .c(app.pass.ui.PassKeyName.value, app.pass.ui.PassKeyFlag.provide())
              .c(app.payment.ViewModelKeyName.value, app.payment.ViewModelKeyFlag.provide())
              .c(app.paymentmethod.ViewModelKeyName.value, app.paymentmethod.ViewModelKeyFlag.provide())
              .c(app.paymentmethods.ViewModelKeyName.value, app.paymentmethods.ViewModelKeyFlag.provide())
              .c(app.permissions.ViewModelKeyName.value, app.permissions.ViewModelKeyFlag.provide())
              .c(app.permissionsacceptance.ViewModelKeyName.value, app.permissionsacceptance.ViewModelKeyFlag.provide())
              .c(app.mobilepay.MobilePayConfirmationKeyName.value, app.mobilepay.MobilePayConfirmationKeyFlag.provide())
              .c(app.profile.ViewModelKeyName.value, app.profile.ViewModelKeyFlag.provide())
              .c(app.promocode.ViewModelKeyName.value, app.promocode.ViewModelKeyFlag.provide())
              .c(app.promotion.ViewModelKeyName.value, app.promotion.ViewModelKeyFlag.provide())
              .c(app.promotionsregistration.ViewModelKeyName.value, app.promotionsregistration.ViewModelKeyFlag.provide())
              .c(app.receipt.ViewModelKeyName.value, app.receipt.ViewModelKeyFlag.provide())
              .c(app.referral.ViewModelKeyName.value, app.referral.ViewModelKeyFlag.provide())
              .c(app.registration.ViewModelKeyName.value, app.registration.ViewModelKeyFlag.provide())
              .c(app.settingsaccount.ViewModelKeyName.value, app.settingsaccount.ViewModelKeyFlag.provide())
              .c(app.signupflow.SignUpKeyName.value, app.signupflow.SignUpKeyFlag.provide())
              .c(app.smartstopsettings.ViewModelKeyName.value, app.smartstopsettings.ViewModelKeyFlag.provide())
              .c(app.startup.ViewModelKeyName.value, app.startup.ViewModelKeyFlag.provide())
              .c(app.station.ViewModelKeyName.value, app.station.ViewModelKeyFlag.provide())
              .c(app.stationselection.ViewModelKeyName.value, app.stationselection.ViewModelKeyFlag.provide())
              .c(app.support.ViewModelKeyName.value, app.support.ViewModelKeyFlag.provide())
              .c(app.survey.ViewModelKeyName.value, app.survey.ViewModelKeyFlag.provide())
              .c(app.terms.ViewModelKeyName.value, app.terms.ViewModelKeyFlag.provide())
              .c(app.ticket.TicketKeyName.value, app.ticket.TicketKeyFlag.provide())
              .c(app.ticketsummary.ViewModelKeyName.value, app.ticketsummary.ViewModelKeyFlag.provide())
              .c(app.signupflow.SignUpStepKeyName.value, app.signupflow.SignUpStepKeyFlag.provide())
              .c(app.ticket.TicketDetailsKeyName.value, app.ticket.TicketDetailsKeyFlag.provide())
              .c(app.tracking.ViewModelKeyName.value, app.tracking.ViewModelKeyFlag.provide())
              .c(app.tutorial.ViewModelKeyName.value, app.tutorial.ViewModelKeyFlag.provide())
              .c(app.update.ViewModelKeyName.value, app.update.ViewModelKeyFlag.provide())
              .c(app.validation.ViewModelKeyName.value, app.validation.ViewModelKeyFlag.provide())
              .c(app.verification.ViewModelKeyName.value, app.verification.ViewModelKeyFlag.provide())
              .c(app.ticketing.TicketingKeyName.value, app.ticketing.TicketingKeyFlag.provide())
              .c(app.wallet.ViewModelKeyName.value, app.wallet.ViewModelKeyFlag.provide())
              .c(app.webcontent.ViewModelKeyName.value, app.webcontent.ViewModelKeyFlag.provide())
              .c(app.pass.ui.PassValidityKeyName.value, app.pass.ui.PassValidityKeyFlag.provide())
              .c(app.web.ViewModelKeyName.value, app.web.ViewModelKeyFlag.provide())
              .c(app.welcome.ViewModelKeyName.value, app.welcome.ViewModelKeyFlag.provide())
              .a());
    }

    @Override
    public void injectStationSelectionActivity(StationSelectionActivity activity) {}

    @Override
    public void injectMelveRaActivity(MelveRaActivity activity) {}

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      // Forwards to the helper that sets the permission requester as the presenter.
      injectLoginActivityMembers(loginActivity);
    }

    @Override
    public void injectPromotionsRegistrationActivity(PromotionsRegistrationActivity activity) {}

    @Override
    public void injectLegalDocumentUpdateActivity(LegalDocumentUpdateActivity activity) {}

    @Override
    public void injectMitaVioSettingsActivity(MitaVioSettingsActivity activity) {}

    @Override
    public void injectPassActivity(PassActivity activity) {}

    @Override
    public void injectPromotionsActivity(PromotionsActivity promotionsActivity) {
      // Forwards to the helper that sets the analytics tracker.
      injectPromotionsActivityMembers(promotionsActivity);
    }

    @Override
    public void injectPaymentActivity(PaymentActivity activity) {}
  }
}
