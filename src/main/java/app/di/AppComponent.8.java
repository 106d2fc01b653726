/*
 * Builds the component objects that supply dependencies to services, retained activity scopes and
 * view models. Each builder collects its required inputs, rejects null at the setter, checks at
 * build() that every input was set, and then constructs a new component that keeps a reference to
 * the shared AppComponentImpl. The retained component creates its ActivityRetainedLifecycle
 * lazily, once, through a DoubleCheck-wrapped switching provider. The view model switching
 * provider turns an integer id into a freshly constructed view model. It takes app-wide
 * dependencies from AppComponentImpl accessors and per-component ones from SessionComponentImpl
 * helpers. Setters must be called before build(), or build() throws.
 */
package app.di;

import android.app.Service;

import androidx.lifecycle.SavedStateHandle;
import com.zalririx.common.domain.model.DependencyInfo;

import app.di3.SchedulerProvider;
import app.di3.TrackingProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.login.notificationphonenumber.NotificationPhoneNumberViewModel;

import repository.SdkTrackingRepository;
import repository.UserDetailsRepository;

import signup.SignupEmailViewModel;

import app.journey.JourneyCommunityViewModel;
import app.journey.MelveRaDetailsViewModel;
import summary.JourneySummaryViewModel;
import app.journey.JourneyTravellersViewModel;

// Generated dependency graph: component builders, retained and view model components,
// and the provider that creates the view models.
public abstract class AppComponent {
    /**
     * Collects the one Service a service component needs, and passes on the AppComponentImpl it
     * was created from so that the service component can reach app-wide bindings.
     */
    private static final class ServiceBuilder implements ServiceComponentBuilder {
        /**
         * Passed unchanged into every ServiceComponentImpl this builder creates, so all of them
         * share one app component.
         */
        private final AppComponentImpl appComponent;

        /**
         * Stays null until service() is called; build() relies on that null to detect a missing
         * call.
         */
        private Service service;

        /**
         * Private, so builders are created only from within the enclosing component classes, which
         * supply the app component.
         */
        private ServiceBuilder(AppComponentImpl appComponentImpl) {
            appComponent = appComponentImpl;
        }

        /**
         * Rejects null here with a NullPointerException, so a bad argument fails at the call that
         * passed it rather than later at build(). A second call replaces the first value, and
         * returning this allows builder.service(s).build() chaining.
         */
        @Override
        public ServiceBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Throws IllegalStateException when service() was never called. Otherwise it returns a new
         * component on every call, so two build() calls give two separate components that share
         * the same service and app component.
         */
        @Override
        public ServiceC build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponent, service);
        }
    }

    /**
     * Collects the SavedStateHandle and ViewModelLifecycle for one view model component, and keeps
     * the app and retained components it was created from so that the new component can reach both
     * parents.
     */
    private static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponent;

        /**
         * The parent retained component; every session component built here receives this same
         * instance as its scope.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * Null until viewModelLifecycle() is called; build() requires it.
         */
        private ViewModelLifecycle viewModelLifecycle;

        /**
         * Null until savedStateHandle() is called; build() requires it.
         */
        private SavedStateHandle savedStateHandle;

        /**
         * Both parents are fixed at construction; only the two per-view-model inputs are set
         * afterwards through the fluent setters.
         */
        private ViewModelBuilder(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            appComponent = appComponentImpl;
            activityRetainedComponent = activityRetainedComponentImpl;
        }

        /**
         * Null is refused at once through checkNotNull, and the builder itself is returned so that
         * the two setters can be chained in either order.
         */
        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        /**
         * Same contract as savedStateHandle(): a null lifecycle throws here, and a repeated call
         * keeps only the last value.
         */
        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * Both inputs are required, and they can be set in either order. The handle is checked
         * first, so when neither setter was called the IllegalStateException names
         * SavedStateHandle, not ViewModelLifecycle. Each successful call yields a distinct
         * SessionComponentImpl.
         */
        @Override
        public ViewModelC build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new SessionComponentImpl(appComponent, activityRetainedComponent, savedStateHandle,
                    viewModelLifecycle);
        }
    }

    /**
     * Holds one lazily created ActivityRetainedLifecycle and hands out activity component builders
     * bound to itself, so that all activities built from it share that lifecycle.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedC {
        private final AppComponentImpl appComponent;

        /**
         * Field initializers run before the constructor body, so self is already set when
         * initialize() and activityComponentBuilder() pass it on.
         */
        private final ActivityRetainedComponentImpl self = this;

        /**
         * Wrapped in DoubleCheck, so the first get() creates the lifecycle and every later get()
         * returns that same object.
         */
        private Provider<ActivityRetainedLifecycle> activityProvider;

        /**
         * appComponent is assigned before initialize() because the switching provider built there
         * captures it; calling initialize() first would hand the provider a null app component.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl appComponentImpl,
                SavedStateHandleHolder savedStateHandleHolder) {
            appComponent = appComponentImpl;

            initialize(savedStateHandleHolder);
        }

        /**
         * Id 0 is the only id this component's switching provider handles. The DoubleCheck wrapper
         * turns that per-call factory into a single lifecycle instance per retained component.
         */
        private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
            this.activityProvider = DoubleCheck.provider(
                    new SwitchingProvider<ActivityRetainedLifecycle>(appComponent, self, 0));
        }

        /**
         * Returns a new ActivityBuilder on each call; every builder points back to this retained
         * component, so activity components created from it share its lifecycle.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityBuilder(appComponent, self);
        }

        /**
         * Nothing is created until the first call; from then on the same lifecycle object is
         * returned for the life of this component.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityProvider.get();
        }

        /**
         * Maps an integer id to a creation expression, so that one class can stand in for several
         * bindings; here only id 0 is handled.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponent;

            /**
             * Kept alongside the app component so that the creation expressions can reach either
             * parent, although case 0 needs neither.
             */
            private final ActivityRetainedComponentImpl retainedComponent;

            /**
             * Fixed at construction and selects the branch in get(); a provider built with any id
             * other than 0 fails on every get().
             */
            private final int providerId;

            SwitchingProvider(AppComponentImpl appComponentImpl,
                    ActivityRetainedComponentImpl activityRetainedComponentImpl, int providerId) {
                appComponent = appComponentImpl;
                retainedComponent = activityRetainedComponentImpl;
                this.providerId = providerId;
            }

            /**
             * The cast is unchecked, so correctness depends on the caller pairing T with the id;
             * with id 0, T must be ActivityRetainedLifecycle or the caller later hits a
             * ClassCastException.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Each call here invokes the static factory method again; single-instance
                // behaviour comes only from the DoubleCheck wrapper around this provider.
                if (providerId == 0) {
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                            .provideActivityRetainedLifecycle();
                }

                // Reached for any id other than 0, for example 1, and the error carries that id so
                // that the mismatch is visible.
                throw new AssertionError(providerId);
            }
        }
    }

    /**
     * The view model component for one SavedStateHandle. It keeps its parent retained component
     * and the handle; view models are created through the nested switching provider.
     */
    private static final class SessionComponentImpl extends ViewModelC {
        /**
         * The provider fields are declared with the raw Provider type, so any value read through
         * them comes back as Object and must be cast.
         */
        private Provider historyViewModelProvider;
        private Provider settingsViewModelProvider;
        private Provider profileViewModelProvider;
        private Provider setupViewModelProvider;
        private Provider userProfileViewModelProvider;
        private Provider controlViewModelProvider;
        private Provider journeyOverviewViewModelProvider;
        private Provider diagnosticsViewModelProvider;
        private Provider journeyMapViewModelProvider;
        private Provider checkInStateViewModelProvider;
        private Provider journeyRatingViewModelProvider;
        private Provider tripEndViewModelProvider;
        private Provider melveRaDetailsViewModelProvider;
        private Provider passOptionsViewModelProvider;
        private Provider journeyDetailsViewModelProvider;
        private Provider travelViewModelProvider;
        private Provider journeyCommunityViewModelProvider;
        private Provider tariffViewModelProvider;
        private Provider journeyTravellersViewModelProvider;
        private Provider settingsMenuViewModelProvider;
        private Provider galneTorViewModelProvider;
        private Provider checkInFlowViewModelProvider;
        private Provider legalDocumentViewModelProvider;
        private Provider passViewModelProvider;
        private Provider passTypeViewModelProvider;
        private Provider travelTimeViewModelProvider;
        private Provider passDurationViewModelProvider;
        private Provider appRatingViewModelProvider;
        private Provider passSummaryViewModelProvider;
        private Provider locationPermissionViewModelProvider;
        private Provider phoneVerificationViewModelProvider;
        private Provider topUpViewModelProvider;
        private Provider marketingConsentViewModelProvider;
        private Provider mainViewModelProvider;
        private Provider phoneNumberViewModelProvider;
        private Provider codeVerificationViewModelProvider;
        private Provider beaconViewModelProvider;
        private Provider notificationViewModelProvider;
        private Provider notificationPhoneNumberViewModelProvider;
        private Provider deviceViewModelProvider;
        private Provider debugViewModelProvider;
        private Provider passInfoViewModelProvider;
        private Provider passPurchaseViewModelProvider;
        private Provider passHelpViewModelProvider;
        private Provider onboardingViewModelProvider;
        private Provider paymentMethodDetailsViewModelProvider;
        private Provider aboutViewModelProvider;
        private Provider paymentMethodsViewModelProvider;
        private Provider accountManagementViewModelProvider;
        private Provider invoiceViewModelProvider;
        private Provider accountViewModelProvider;
        private Provider webContentViewModelProvider;
        private Provider feedbackViewModelProvider;
        private Provider emailVerificationViewModelProvider;
        private Provider notificationSettingsViewModelProvider;
        private Provider permissionSetupViewModelProvider;
        private Provider checkInViewModelProvider;
        private Provider travelStartViewModelProvider;
        private Provider homeViewModelProvider;
        private Provider promotionCodeViewModelProvider;
        private Provider addCompanionViewModelProvider;
        private Provider promotionDetailViewModelProvider;
        private Provider companionDetailsViewModelProvider;
        private Provider promotionListViewModelProvider;
        private Provider companionListViewModelProvider;
        private Provider receiptListViewModelProvider;
        private Provider editCompanionViewModelProvider;
        private Provider receiptDetailViewModelProvider;
        private Provider companionSelectionViewModelProvider;
        private Provider batterySetupViewModelProvider;
        private Provider avatarViewModelProvider;
        private Provider setupIntroViewModelProvider;
        private Provider createPaymentMethodViewModelProvider;
        private Provider notificationPermissionViewModelProvider;
        private Provider checkoutViewModelProvider;
        private Provider reminderViewModelProvider;
        private Provider sharingViewModelProvider;
        private Provider locationSetupViewModelProvider;
        private Provider splashViewModelProvider;
        private Provider passwordViewModelProvider;
        private Provider signupViewModelProvider;
        private Provider bluetoothViewModelProvider;
        private Provider signupEmailViewModelProvider;
        private Provider swissPassViewModelProvider;
        private Provider newsViewModelProvider;
        private Provider ticketViewModelProvider;
        private Provider passListViewModelProvider;
        private Provider controlInfoViewModelProvider;
        /**
         * Refers to this instance; assigned before the constructor body runs, like the field of
         * the same name in the retained component.
         */
        private final SessionComponentImpl self = this;
        /**
         * The parent retained component passed in by the view model builder; several session
         * components can share one parent.
         */
        private final ActivityRetainedComponentImpl scope;
        /**
         * The handle supplied to the builder, which build() guarantees is non-null.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Keeps the parent retained component and the SavedStateHandle for the lifetime of this
         * component.
         */
        private SessionComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycle) {
            this.scope = activityRetainedComponentImpl;
            this.savedStateHandle = savedStateHandle;
        }

        // Creates the view model that belongs to the given id.
        private static final class ViewModelSwitchingProvider implements Provider {
            /**
             * Source of app-wide dependencies. They are read through static accessors of the form
             * AppComponentImpl.name(appComponent); some return a provider that needs .get() and a
             * cast, others return the value directly.
             */
            private final AppComponentImpl appComponent;
            /**
             * Source of per-component helpers, reached through static SessionComponentImpl methods
             * that take this instance as their argument.
             */
            private final SessionComponentImpl sessionComponent;
            /**
             * Selects the branch in get(). The ids handled are 0 to 87 inclusive; any other value
             * fails on every get().
             */
            private final int id;

            /**
             * Stores only references; no view model is created until get() is called.
             */
            ViewModelSwitchingProvider(AppComponentImpl appComponentImpl, SessionComponentImpl sessionComponentImpl,
                    int id) {
                appComponent = appComponentImpl;
                sessionComponent = sessionComponentImpl;
                this.id = id;
            }

            /**
             * Every call constructs a new view model object, because nothing here caches the
             * result. Dependencies are fetched again on each call, so whether two view models
             * share a repository depends on the accessor, not on this method.
             */
            @Override
            public Object get() {
                // Each case label must be unique, since duplicate labels do not compile, so a new
                // view model needs an unused id and a matching branch.
                switch (id) {
                    // The analytics provider returns Object, so the value is cast. If that binding
                    // ever held another type, the cast would throw ClassCastException at this
                    // get(), not at compile time. A new DurationFormatter is made for each view
                    // model.
                    case 0:
                        return new onboarding.OnboardingViewModel(AppComponentImpl.resourceProvider(appComponent),
                                AppComponentImpl.timeSource(appComponent), new format.DurationFormatter(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get());
                    // Mixes provider-backed values, which need .get() and a cast, with appInfo,
                    // whose accessor returns the value directly and so takes no cast. The link
                    // handler comes from the session component instead of the app component.
                    case 1:
                        return new com.zalririx.about.ui.AboutViewModel(
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                (DependencyInfo.CustomerCare) AppComponentImpl.customerCare(appComponent).get(),
                                SessionComponentImpl.linkHandler(sessionComponent),
                                (config.AppConfig) AppComponentImpl.appConfig(appComponent).get(),
                                AppComponentImpl.appInfo(appComponent));
                    // Built only from session helpers plus its own ErrorMessageMapper. Cases 2,
                    // 25, 39, 42, 54, 59, 62, 63 and 70 each construct a separate
                    // ErrorMessageMapper instead of sharing one.
                    case 2:
                        return new accountmanagement.AccountManagementViewModel(
                                SessionComponentImpl.accountDeletionUseCase(sessionComponent),
                                SessionComponentImpl.logoutUseCase(sessionComponent),
                                SessionComponentImpl.accountDataUseCase(sessionComponent), new text.ErrorMessageMapper(),
                                SessionComponentImpl.linkHandler(sessionComponent));
                    // The six arguments are positional and must follow the constructor's parameter
                    // order; four come from app-wide providers and the last from a session helper.
                    case 3:
                        return new com.zalririx.androidkit.settings.account.AccountViewModel(
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (repository.AccountRepository) AppComponentImpl.accountRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (settings.SettingsStore) AppComponentImpl.settingsStore(appComponent).get(),
                                (session.SessionManager) AppComponentImpl.sessionManager(appComponent).get(),
                                SessionComponentImpl.accountStatusUseCase(sessionComponent));
                    // Takes nothing from the app component; all five arguments are session
                    // helpers, so its dependencies follow this session component.
                    case 4:
                        return new feedback.FeedbackViewModel(SessionComponentImpl.feedbackUseCase(sessionComponent),
                                SessionComponentImpl.feedbackTopicsUseCase(sessionComponent),
                                SessionComponentImpl.feedbackSender(sessionComponent),
                                SessionComponentImpl.feedbackAttachmentUseCase(sessionComponent),
                                SessionComponentImpl.feedbackFormValidator(sessionComponent));
                    // One app-wide provider-backed value and one session helper, passed in that
                    // order.
                    case 5:
                        return new notificationsettings.NotificationSettingsViewModel(
                                (notificationprefs.NotificationPreferences) AppComponentImpl
                                        .notificationPreferences(appComponent).get(),
                                SessionComponentImpl.notificationSettingsUseCase(sessionComponent));
                    // Its dispatcher comes from the static
                    // appmodule.DispatcherProvider.dispatcher() rather than from either component;
                    // case 84 obtains its dispatcher the same way.
                    case 6:
                        return new app.checkin2.CheckInViewModel(SessionComponentImpl.checkInUseCase(sessionComponent),
                                new checkin.ui.mapper.CheckInStateMapper(),
                                SessionComponentImpl.checkInStateUseCase(sessionComponent),
                                SessionComponentImpl.locationStateUseCase(sessionComponent),
                                SessionComponentImpl.bluetoothStateUseCase(sessionComponent),
                                SessionComponentImpl.batteryStateUseCase(sessionComponent),
                                appmodule.DispatcherProvider.dispatcher(),
                                SessionComponentImpl.checkInPreconditionsUseCase(sessionComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.activeJourneyUseCase(sessionComponent));
                    // userPreferences and homeConfiguration are direct-value accessors, while the
                    // repositories and analytics come from providers that need .get() and a cast.
                    case 7:
                        return new home.HomeViewModel(
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                SessionComponentImpl.homeContentUseCase(sessionComponent),
                                AppComponentImpl.userPreferences(appComponent),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                AppComponentImpl.homeConfiguration(appComponent),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // A new CompanionMapper is built for each view model, beside one session
                    // helper and the tracking repository.
                    case 8:
                        return new companionadd.AddCompanionViewModel(new companionmapping.CompanionMapper(),
                                SessionComponentImpl.addCompanionUseCase(sessionComponent),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get());
                    // The details, form mappers and the validator are plain new instances, so each
                    // view model owns its own copies; the rest are session helpers.
                    case 9:
                        return new com.zalririx.companions.ui.details.CompanionDetailsViewModel(
                                SessionComponentImpl.companionDetailsUseCase(sessionComponent),
                                SessionComponentImpl.updateCompanionUseCase(sessionComponent),
                                new companionmapping.CompanionDetailsMapper(), new companionmapping.CompanionFormMapper(),
                                SessionComponentImpl.deleteCompanionUseCase(sessionComponent),
                                SessionComponentImpl.companionAvatarUseCase(sessionComponent),
                                new companionvalidation.CompanionValidator(),
                                SessionComponentImpl.companionValidationUseCase(sessionComponent));
                    // Shares the companionSelectionUseCase and companionCountUseCase helpers with
                    // case 12; whether the two view models receive the same objects depends on
                    // those helpers.
                    case 10:
                        return new companionlist.CompanionListViewModel(
                                SessionComponentImpl.companionListUseCase(sessionComponent),
                                AppComponentImpl.companionLimits(appComponent),
                                SessionComponentImpl.companionSortUseCase(sessionComponent),
                                new companionmapping.CompanionListMapper(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                SessionComponentImpl.companionSelectionUseCase(sessionComponent),
                                SessionComponentImpl.companionCountUseCase(sessionComponent));
                    // companionFactory, dispatchers and companionApi are taken directly, while the
                    // tracking repository and the companion repository are provider values that
                    // are fetched and cast.
                    case 11:
                        return new companionedit.EditCompanionViewModel(
                                SessionComponentImpl.createCompanionUseCase(sessionComponent),
                                AppComponentImpl.companionFactory(appComponent),
                                new companionmapping.CompanionRequestMapper(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                AppComponentImpl.dispatchers(appComponent), AppComponentImpl.companionApi(appComponent),
                                (repository.CompanionRepository) AppComponentImpl.companionRepository(appComponent)
                                        .get());
                    // Uses five session helpers and builds its own PriceFormatter; cases 71, 75,
                    // 80 and 82 also create separate PriceFormatter instances.
                    case 12:
                        return new companionselection.CompanionSelectionViewModel(
                                SessionComponentImpl.selectCompanionsUseCase(sessionComponent),
                                SessionComponentImpl.companionSelectionUseCase(sessionComponent),
                                SessionComponentImpl.companionCountUseCase(sessionComponent),
                                SessionComponentImpl.companionLimitUseCase(sessionComponent),
                                SessionComponentImpl.companionPriceUseCase(sessionComponent),
                                new uimapping.PriceFormatter());
                    // Two arguments: a session helper and a freshly built AvatarMapper.
                    case 13:
                        return new avatar.AvatarViewModel(SessionComponentImpl.avatarUseCase(sessionComponent),
                                new avatarmapping.AvatarMapper());
                    // Draws on both the journey repository and the payment method store; the
                    // store, browser launcher and error logger are fetched from providers and
                    // cast.
                    case 14:
                        return new com.zalririx.androidkit.payment.method.create.CreatePaymentMethodViewModel(
                                SessionComponentImpl.createPaymentMethodUseCase(sessionComponent),
                                AppComponentImpl.resourceProvider(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (paymentstore.PaymentMethodStore) AppComponentImpl.paymentMethodStore(appComponent)
                                        .get(),
                                new paymentmapping.PaymentMethodMapper(),
                                (browser.BrowserLauncher) AppComponentImpl.browserLauncher(appComponent).get(),
                                SessionComponentImpl.paymentProviderUseCase(sessionComponent),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get());
                    // trackingService is a direct accessor without .get(); cases 78 and 79 read it
                    // the same way.
                    case 15:
                        return new checkout.CheckoutViewModel(SessionComponentImpl.checkoutUseCase(sessionComponent),
                                (checkoutstore.CheckoutStore) AppComponentImpl.checkoutStore(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (promotiondata.PromotionRepository) AppComponentImpl.promotionRepository(appComponent)
                                        .get(),
                                AppComponentImpl.trackingService(appComponent));
                    // The dispatchers value is taken directly from the app component, alongside
                    // three session helpers.
                    case 16:
                        return new sharing.SharingViewModel(SessionComponentImpl.sharingUseCase(sessionComponent),
                                SessionComponentImpl.sharingLinkUseCase(sessionComponent),
                                SessionComponentImpl.linkHandler(sessionComponent),
                                AppComponentImpl.dispatchers(appComponent));
                    // Depends only on two session helpers, with nothing from the app component.
                    case 17:
                        return new splash.SplashViewModel(SessionComponentImpl.startupUseCase(sessionComponent),
                                SessionComponentImpl.migrationUseCase(sessionComponent));
                    // signupApi is shared with cases 19 and 69, and signupRepository with cases 19
                    // and 38; all of them read these through direct accessors.
                    case 18:
                        return new signup.SignupViewModel(AppComponentImpl.signupApi(appComponent),
                                AppComponentImpl.signupRepository(appComponent), new signupmapping.SignupErrorMapper(),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                AppComponentImpl.deviceIdProvider(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Builds its own EmailValidator, as case 39 does, so the two view models never
                    // share validator state.
                    case 19:
                        return new SignupEmailViewModel(AppComponentImpl.signupApi(appComponent),
                                AppComponentImpl.signupRepository(appComponent), new validation.EmailValidator(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Takes only the network monitor, fetched from its provider and cast.
                    case 20:
                        return new news.NewsViewModel(
                                (connectivity.NetworkMonitor) AppComponentImpl.networkMonitor(appComponent).get());
                    // passFormatter is read directly, and DateFormatter is a new instance; case 85
                    // builds its pass view model from the same kinds of parts.
                    case 21:
                        return new passlist.PassListViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.passesUseCase(sessionComponent),
                                SessionComponentImpl.passValidityUseCase(sessionComponent),
                                AppComponentImpl.passFormatter(appComponent), new uimapping.DateFormatter());
                    // The clock comes from the static appmodule.ClockProvider.clock(), as in cases
                    // 78 and 79, so no component supplies it.
                    case 22:
                        return new com.zalririx.androidkit.history.HistoryViewModel(
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                appmodule.ClockProvider.clock());
                    // Two provider-backed values, both cast from Object.
                    case 23:
                        return new profile.ProfileViewModel(
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get());
                    // Uses analytics plus the profileUseCase helper, which case 59 also uses.
                    case 24:
                        return new userprofile.UserProfileViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.profileUseCase(sessionComponent));
                    // Five session helpers around analytics. melveRaUseCase also feeds cases 67,
                    // 75 and 83.
                    case 25:
                        return new com.zalririx.galnetor.ui.JourneyOverviewViewModel(new text.ErrorMessageMapper(),
                                SessionComponentImpl.melveRaUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.journeyPriceUseCase(sessionComponent),
                                SessionComponentImpl.journeyReceiptUseCase(sessionComponent),
                                SessionComponentImpl.journeyAppealUseCase(sessionComponent),
                                SessionComponentImpl.journeyShareUseCase(sessionComponent));
                    // Reads the GalneTor repository from its provider and pairs it with a new
                    // JourneyMapMapper and a session helper.
                    case 26:
                        return new com.zalririx.galnetor.ui.JourneyMapViewModel(
                                (repository.GalneTorRepository) AppComponentImpl
                                        .galneTorRepository(appComponent).get(),
                                new journeymapping.JourneyMapMapper(),
                                SessionComponentImpl.journeyMapUseCase(sessionComponent));
                    // All three arguments are provider values from the app component, each cast to
                    // its constructor type.
                    case 27:
                        return new summary.JourneyRatingViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (repository.RatingRepository) AppComponentImpl.ratingRepository(appComponent).get(),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get());
                    // The class is imported, so it is named without a package prefix; its
                    // arguments are the GalneTor repository and the current-user helper.
                    case 28:
                        return new MelveRaDetailsViewModel(
                                (repository.GalneTorRepository) AppComponentImpl
                                        .galneTorRepository(appComponent).get(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // passesUseCase also feeds cases 21 and 85.
                    case 29:
                        return new journeydetails.JourneyDetailsViewModel(
                                (repository.GalneTorRepository) AppComponentImpl
                                        .galneTorRepository(appComponent).get(),
                                SessionComponentImpl.journeyDetailsUseCase(sessionComponent),
                                SessionComponentImpl.passesUseCase(sessionComponent));
                    // Journey time comes from the static
                    // journeymodule.JourneyTimeProvider.journeyTime() rather than from a
                    // component.
                    case 30:
                        return new JourneyCommunityViewModel(
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                journeymodule.JourneyTimeProvider.journeyTime());
                    // Two session helpers and a new TravellerMapper.
                    case 31:
                        return new JourneyTravellersViewModel(SessionComponentImpl.travellersUseCase(sessionComponent),
                                SessionComponentImpl.travellerNamesUseCase(sessionComponent),
                                new journeymapping.TravellerMapper());
                    // Three provider values and one session helper; the class is imported under
                    // its short name.
                    case 32:
                        return new JourneySummaryViewModel(
                                (repository.AccountRepository) AppComponentImpl.accountRepository(appComponent).get(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                (repository.TravellerRepository) AppComponentImpl.travellerRepository(appComponent)
                                        .get(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Takes no arguments. Cases 33, 37, 48, 51 and 65 are the branches that build
                    // a view model with no dependencies.
                    case 33:
                        return new app.legaldocument.LegalDocumentViewModel();
                    // A new PassTypeMapper plus two session helpers, in constructor order.
                    case 34:
                        return new passcreation.PassTypeViewModel(new passcreationmapping.PassTypeMapper(),
                                SessionComponentImpl.passTypesUseCase(sessionComponent),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // timeSource and resourceProvider are direct accessors, and a separate
                    // DurationFormatter is made here, as in cases 0, 60 and 86.
                    case 35:
                        return new passcreation.PassDurationViewModel(new passcreationmapping.PassDurationMapper(),
                                AppComponentImpl.timeSource(appComponent), new format.DurationFormatter(),
                                AppComponentImpl.resourceProvider(appComponent),
                                SessionComponentImpl.passDurationsUseCase(sessionComponent));
                    // dispatchers is read directly, while analytics comes from a provider and is
                    // cast.
                    case 36:
                        return new passcreation.PassSummaryViewModel(AppComponentImpl.dispatchers(appComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.passSummaryUseCase(sessionComponent),
                                SessionComponentImpl.passPurchaseUseCase(sessionComponent));
                    // A no-argument constructor, so this branch needs neither component.
                    case 37:
                        return new com.zalririx.androidkit.signup.locationPermission.LocationPermissionViewModel();
                    // Pairs the signup repository, read directly, with a session helper.
                    case 38:
                        return new signupphone.PhoneVerificationViewModel(
                                AppComponentImpl.signupRepository(appComponent),
                                SessionComponentImpl.phoneVerificationUseCase(sessionComponent));
                    // loginState is a direct accessor, also used by cases 41, 42 and 43; this
                    // branch builds its own EmailValidator and ErrorMessageMapper.
                    case 39:
                        return new topup.TopUpViewModel(new text.ErrorMessageMapper(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                AppComponentImpl.loginState(appComponent),
                                SessionComponentImpl.topUpUseCase(sessionComponent),
                                SessionComponentImpl.topUpAmountsUseCase(sessionComponent),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                new validation.EmailValidator());
                    // Depends only on the marketing API, which is read directly.
                    case 40:
                        return new marketing.MarketingConsentViewModel(AppComponentImpl.marketingApi(appComponent));
                    // Takes fourteen arguments, all positional. The app scope comes from the
                    // static appmodule.AppScopeProvider.appScope(), and mainConfig and
                    // appUpdateChecker are direct accessors.
                    case 41:
                        return new com.zalririx.androidkit.MainViewModel(
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (permissions.PermissionChecker) AppComponentImpl.permissionChecker(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (connectivity.NetworkMonitor) AppComponentImpl.networkMonitor(appComponent).get(),
                                SessionComponentImpl.activeJourneyUseCase(sessionComponent),
                                AppComponentImpl.loginState(appComponent),
                                SessionComponentImpl.topUpUseCase(sessionComponent),
                                AppComponentImpl.mainConfig(appComponent),
                                SessionComponentImpl.onboardingStateUseCase(sessionComponent),
                                AppComponentImpl.appUpdateChecker(appComponent),
                                SessionComponentImpl.pendingActionsUseCase(sessionComponent),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get(),
                                appmodule.AppScopeProvider.appScope());
                    // Shares the validation, country-code and send helpers with case 46, and
                    // loginState with cases 39, 41 and 43.
                    case 42:
                        return new com.zalririx.androidkit.login.ui.phonenumber.PhoneNumberViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.phoneNumberValidationUseCase(sessionComponent),
                                SessionComponentImpl.countryCodesUseCase(sessionComponent),
                                SessionComponentImpl.sendPhoneNumberUseCase(sessionComponent),
                                SessionComponentImpl.phoneNumberFormatUseCase(sessionComponent),
                                new text.ErrorMessageMapper(), SessionComponentImpl.loginUseCase(sessionComponent),
                                AppComponentImpl.loginState(appComponent));
                    // verificationApi is also used by case 56; the error logger is fetched from
                    // its provider and cast.
                    case 43:
                        return new verification.CodeVerificationViewModel(
                                AppComponentImpl.verificationApi(appComponent),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get(),
                                AppComponentImpl.loginState(appComponent));
                    // beaconScanner is a direct accessor that case 81 also uses.
                    case 44:
                        return new beacon.BeaconViewModel(SessionComponentImpl.beaconUseCase(sessionComponent),
                                AppComponentImpl.beaconScanner(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (connectivity.NetworkMonitor) AppComponentImpl.networkMonitor(appComponent).get());
                    // notificationApi is shared with case 46, and notificationUseCase with case
                    // 58.
                    case 45:
                        return new notificationphone.NotificationViewModel(
                                AppComponentImpl.notificationApi(appComponent),
                                SessionComponentImpl.notificationUseCase(sessionComponent),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Imported under its short name; it uses the notification API and three
                    // phone-related session helpers.
                    case 46:
                        return new NotificationPhoneNumberViewModel(AppComponentImpl.notificationApi(appComponent),
                                SessionComponentImpl.sendPhoneNumberUseCase(sessionComponent),
                                SessionComponentImpl.phoneNumberValidationUseCase(sessionComponent),
                                SessionComponentImpl.countryCodesUseCase(sessionComponent));
                    // A session helper and the device repository, which case 84 also takes.
                    case 47:
                        return new devices.DeviceViewModel(SessionComponentImpl.devicesUseCase(sessionComponent),
                                (repository.DeviceRepository) AppComponentImpl.deviceRepository(appComponent).get());
                    // No dependencies are passed in.
                    case 48:
                        return new debug.DebugViewModel();
                    // Needs only userPreferences, read directly without a cast.
                    case 49:
                        return new passinfo.PassInfoViewModel(AppComponentImpl.userPreferences(appComponent));
                    // A new DateFormatter and ValidityFormatter per view model, alongside three
                    // session helpers and analytics.
                    case 50:
                        return new passpurchase.PassPurchaseViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.passProductsUseCase(sessionComponent),
                                SessionComponentImpl.passValidityUseCase(sessionComponent),
                                new uimapping.DateFormatter(), new uimapping.ValidityFormatter(),
                                SessionComponentImpl.passPurchaseFlowUseCase(sessionComponent));
                    // No dependencies are passed in.
                    case 51:
                        return new passhelp.PassHelpViewModel();
                    // The card store and payment method store are both provider values; a new
                    // CardMapper and ExpiryMapper are created for this view model, as in case 53.
                    case 52:
                        return new com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsViewModel(
                                SessionComponentImpl.paymentMethodDetailsUseCase(sessionComponent),
                                (repository.PaymentMethodRepository) AppComponentImpl
                                        .paymentMethodRepository(appComponent).get(),
                                (paymentstore.PaymentMethodStore) AppComponentImpl.paymentMethodStore(appComponent)
                                        .get(),
                                (cards.CardStore) AppComponentImpl.cardStore(appComponent).get(),
                                new paymentdetailsmapping.CardMapper(), new paymentdetailsmapping.ExpiryMapper());
                    // Takes fifteen positional arguments. Reordering any of the many use case
                    // helpers would fail to compile only where the parameter types differ, so
                    // order has to follow the constructor exactly.
                    case 53:
                        return new paymentmethods.PaymentMethodsViewModel(
                                (repository.PaymentMethodRepository) AppComponentImpl
                                        .paymentMethodRepository(appComponent).get(),
                                SessionComponentImpl.paymentMethodsUseCase(sessionComponent),
                                SessionComponentImpl.defaultPaymentMethodUseCase(sessionComponent),
                                new paymentmapping.PaymentErrorMapper(),
                                SessionComponentImpl.deletePaymentMethodUseCase(sessionComponent),
                                SessionComponentImpl.paymentStatusUseCase(sessionComponent),
                                (paymentstore.PaymentMethodStore) AppComponentImpl.paymentMethodStore(appComponent)
                                        .get(),
                                SessionComponentImpl.paymentMethodLimitsUseCase(sessionComponent),
                                SessionComponentImpl.paymentMethodOrderUseCase(sessionComponent),
                                SessionComponentImpl.paymentMethodTypesUseCase(sessionComponent),
                                new paymentdetailsmapping.CardMapper(), new paymentdetailsmapping.ExpiryMapper(),
                                SessionComponentImpl.threeDsUseCase(sessionComponent),
                                SessionComponentImpl.paymentMethodValidationUseCase(sessionComponent),
                                SessionComponentImpl.paymentMethodEventsUseCase(sessionComponent));
                    // Five session helpers and an ErrorMessageMapper. paymentStatusUseCase is
                    // shared with cases 53 and 81.
                    case 54:
                        return new invoice.InvoiceViewModel(SessionComponentImpl.invoiceUseCase(sessionComponent),
                                SessionComponentImpl.invoiceDownloadUseCase(sessionComponent),
                                SessionComponentImpl.invoiceAddressUseCase(sessionComponent),
                                SessionComponentImpl.paymentStatusUseCase(sessionComponent),
                                SessionComponentImpl.invoiceEmailUseCase(sessionComponent),
                                new text.ErrorMessageMapper());
                    // Only the error logger, fetched and cast.
                    case 55:
                        return new webcontent.WebContentViewModel(
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get());
                    // Uses two direct API accessors and the error logger, which comes from a
                    // provider, plus two email helpers.
                    case 56:
                        return new verification.EmailVerificationViewModel(
                                SessionComponentImpl.emailUseCase(sessionComponent),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get(),
                                AppComponentImpl.verificationApi(appComponent),
                                AppComponentImpl.emailChangeApi(appComponent),
                                SessionComponentImpl.emailChangeUseCase(sessionComponent));
                    // sdkVersion() is read once, while the view model is constructed, so the view
                    // model holds that value rather than asking again later.
                    case 57:
                        return new permissionsetup.PermissionSetupViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (permissions.PermissionChecker) AppComponentImpl.permissionChecker(appComponent).get(),
                                SessionComponentImpl.permissionsUseCase(sessionComponent),
                                AppComponentImpl.deviceInfo(appComponent).sdkVersion());
                    // The scheduler comes from the static SchedulerProvider.scheduler(), and
                    // deviceIdProvider is read directly, as in cases 18 and 69.
                    case 58:
                        return new travelstart.TravelStartViewModel(
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get(),
                                SchedulerProvider.scheduler(), AppComponentImpl.deviceIdProvider(appComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.travelStartUseCase(sessionComponent),
                                SessionComponentImpl.accountStatusUseCase(sessionComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.notificationUseCase(sessionComponent));
                    // Passes dispatchers first and the journey repository last; the promotion code
                    // and profile helpers sit between them.
                    case 59:
                        return new promotioncode.PromotionCodeViewModel(AppComponentImpl.dispatchers(appComponent),
                                SessionComponentImpl.profileUseCase(sessionComponent),
                                SessionComponentImpl.promotionCodeUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                new text.ErrorMessageMapper(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get());
                    // The promotion repository is shared with cases 15 and 61, and a new
                    // DurationFormatter is created at the end.
                    case 60:
                        return new promotiondetail.PromotionDetailViewModel(
                                SessionComponentImpl.promotionDetailUseCase(sessionComponent),
                                (promotiondata.PromotionRepository) AppComponentImpl.promotionRepository(appComponent)
                                        .get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.promotionClaimUseCase(sessionComponent),
                                AppComponentImpl.timeSource(appComponent), new format.DurationFormatter());
                    // Three promotion helpers, and the promotion repository fetched from its
                    // provider.
                    case 61:
                        return new com.zalririx.promotion.ui.list.PromotionListViewModel(
                                AppComponentImpl.dispatchers(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.promotionListUseCase(sessionComponent),
                                (promotiondata.PromotionRepository) AppComponentImpl.promotionRepository(appComponent)
                                        .get(),
                                SessionComponentImpl.promotionHistoryUseCase(sessionComponent),
                                SessionComponentImpl.promotionBannerUseCase(sessionComponent));
                    // Receipt list logic comes from receiptsUseCase, which case 81 also takes.
                    case 62:
                        return new receipts.ReceiptListViewModel(
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.receiptsUseCase(sessionComponent), new text.ErrorMessageMapper());
                    // The companion store is fetched from its provider and cast; the other
                    // arguments are receipt helpers and a new ErrorMessageMapper.
                    case 63:
                        return new receiptdetail.ReceiptDetailViewModel(
                                SessionComponentImpl.receiptDetailUseCase(sessionComponent),
                                new text.ErrorMessageMapper(),
                                SessionComponentImpl.receiptDownloadUseCase(sessionComponent),
                                (companiondata.CompanionStore) AppComponentImpl.companionStore(appComponent).get(),
                                SessionComponentImpl.receiptShareUseCase(sessionComponent));
                    // The battery optimization checker comes from a provider; setupStepsUseCase is
                    // shared with case 81.
                    case 64:
                        return new batterysetup.BatterySetupViewModel(
                                (battery.BatteryOptimizationChecker) AppComponentImpl
                                        .batteryOptimizationChecker(appComponent).get(),
                                SessionComponentImpl.batteryOptimizationUseCase(sessionComponent),
                                SessionComponentImpl.backgroundLocationUseCase(sessionComponent),
                                SessionComponentImpl.setupStepsUseCase(sessionComponent),
                                SessionComponentImpl.setupCompletionUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get());
                    // No dependencies are passed in.
                    case 65:
                        return new setup.SetupIntroViewModel();
                    // The notification manager provider's value is cast to the type the
                    // constructor expects; case 67 reads the same binding the same way.
                    case 66:
                        return new notificationpermission.NotificationPermissionViewModel(
                                (androidx.core.app.n_2) AppComponentImpl.notificationManager(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get());
                    // Six arguments; the notification manager is cast exactly as in case 66, and
                    // dispatchers is a direct accessor.
                    case 67:
                        return new reminders.ReminderViewModel(SessionComponentImpl.permissionsUseCase(sessionComponent),
                                SessionComponentImpl.melveRaUseCase(sessionComponent),
                                (androidx.core.app.n_2) AppComponentImpl.notificationManager(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                AppComponentImpl.dispatchers(appComponent));
                    // Both location checkers come from providers and are cast to their own types.
                    case 68:
                        return new locationsetup.LocationSetupViewModel(
                                (locationsettings.LocationSettingsChecker) AppComponentImpl
                                        .locationSettingsChecker(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (locationpermissions.LocationPermissionChecker) AppComponentImpl
                                        .locationPermissionChecker(appComponent).get());
                    // passwordApi and signupApi are direct accessors; the repositories and logger
                    // come from providers.
                    case 69:
                        return new signuppassword.PasswordViewModel(AppComponentImpl.passwordApi(appComponent),
                                AppComponentImpl.signupApi(appComponent),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                AppComponentImpl.deviceIdProvider(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get());
                    // Creates a new ErrorMessageMapper and a BluetoothStateMapper, and takes the
                    // Bluetooth monitor from its provider.
                    case 70:
                        return new bluetooth.BluetoothViewModel(
                                (bluetoothstate.BluetoothMonitor) AppComponentImpl.bluetoothMonitor(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                new text.ErrorMessageMapper(), new bluetooth.BluetoothStateMapper(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get());
                    // Ten arguments, including three SwissPass helpers, with new PriceFormatter
                    // and DateFormatter instances.
                    case 71:
                        return new com.zalririx.pass.ui.swissPass.SwissPassViewModel(
                                AppComponentImpl.userPreferences(appComponent),
                                (repository.PassRepository) AppComponentImpl.passRepository(appComponent).get(),
                                SessionComponentImpl.passProductsUseCase(sessionComponent),
                                SessionComponentImpl.passValidityUseCase(sessionComponent),
                                new uimapping.PriceFormatter(), new uimapping.DateFormatter(),
                                SessionComponentImpl.swissPassLinkUseCase(sessionComponent),
                                SessionComponentImpl.swissPassStatusUseCase(sessionComponent),
                                SessionComponentImpl.swissPassCardUseCase(sessionComponent),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // ticketUseCase, ticketQrUseCase and ticketSignatureUseCase are also passed to
                    // case 76, and ticketValidityUseCase to case 85.
                    case 72:
                        return new app.constants.TicketViewModel(SessionComponentImpl.ticketUseCase(sessionComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.ticketValidityUseCase(sessionComponent),
                                SessionComponentImpl.ticketQrUseCase(sessionComponent),
                                SessionComponentImpl.ticketSignatureUseCase(sessionComponent),
                                new ticketmapping.TicketMapper());
                    // Two provider values only, both cast.
                    case 73:
                        return new ticketcontrol.ControlInfoViewModel(
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get());
                    // Only the settings store, which cases 3 and 83 also read.
                    case 74:
                        return new settings.SettingsViewModel(
                                (settings.SettingsStore) AppComponentImpl.settingsStore(appComponent).get());
                    // Nine arguments, ending with a new SetupStepMapper; the session manager
                    // provider is also read by cases 3 and 84.
                    case 75:
                        return new setup.SetupViewModel(AppComponentImpl.dispatchers(appComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (repository.AccountRepository) AppComponentImpl.accountRepository(appComponent).get(),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.melveRaUseCase(sessionComponent),
                                SessionComponentImpl.setupStateUseCase(sessionComponent), new uimapping.PriceFormatter(),
                                (session.SessionManager) AppComponentImpl.sessionManager(appComponent).get(),
                                new setupmapping.SetupStepMapper());
                    // Reuses the ticket helpers from case 72 and adds three control helpers, with
                    // its own TicketMapper.
                    case 76:
                        return new ticketcontrol.ControlViewModel(SessionComponentImpl.ticketUseCase(sessionComponent),
                                SessionComponentImpl.ticketQrUseCase(sessionComponent),
                                SessionComponentImpl.ticketSignatureUseCase(sessionComponent),
                                new ticketmapping.TicketMapper(),
                                SessionComponentImpl.controlInfoUseCase(sessionComponent),
                                SessionComponentImpl.controlHistoryUseCase(sessionComponent),
                                SessionComponentImpl.controlRefreshUseCase(sessionComponent));
                    // The DiagnosticsCollector is created inline, so each view model gets its own
                    // collector.
                    case 77:
                        return new diagnostics.DiagnosticsViewModel(new diagnostics.DiagnosticsCollector());
                    // checkInStateSource and checkInTimer are direct accessors; the clock is the
                    // static value shared with cases 22 and 79.
                    case 78:
                        return new checkinstate.CheckInStateViewModel(AppComponentImpl.trackingService(appComponent),
                                appmodule.ClockProvider.clock(), AppComponentImpl.checkInStateSource(appComponent),
                                AppComponentImpl.checkInTimer(appComponent));
                    // Reads the trip state store from its provider; trackingService and the clock
                    // are obtained as in case 78.
                    case 79:
                        return new tripend.TripEndViewModel(
                                (tripstate.TripStateStore) AppComponentImpl.tripStateStore(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                AppComponentImpl.trackingService(appComponent), appmodule.ClockProvider.clock(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Product and pass repositories come from providers, and new price and date
                    // formatters are created here.
                    case 80:
                        return new passoptions.PassOptionsViewModel(
                                (repository.ProductRepository) AppComponentImpl.productRepository(appComponent).get(),
                                (repository.PassRepository) AppComponentImpl.passRepository(appComponent).get(),
                                SessionComponentImpl.passOptionsUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                new uimapping.PriceFormatter(), new uimapping.DateFormatter(),
                                SessionComponentImpl.passPriceUseCase(sessionComponent));
                    // Takes nineteen positional arguments. Tracking comes from the static
                    // TrackingProvider.tracking(), and feature flags and the zone store are
                    // provider values that are cast.
                    case 81:
                        return new com.zalririx.androidkit.travel.TravelViewModel(
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.travelStateUseCase(sessionComponent),
                                SessionComponentImpl.paymentMethodsUseCase(sessionComponent),
                                SessionComponentImpl.setupStepsUseCase(sessionComponent),
                                new travelmapping.TravelStateMapper(),
                                SessionComponentImpl.travelZonesUseCase(sessionComponent),
                                AppComponentImpl.beaconScanner(appComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                TrackingProvider.tracking(),
                                SessionComponentImpl.paymentStatusUseCase(sessionComponent),
                                (connectivity.NetworkMonitor) AppComponentImpl.networkMonitor(appComponent).get(),
                                (repository.AccountRepository) AppComponentImpl.accountRepository(appComponent).get(),
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                (config.FeatureFlags) AppComponentImpl.featureFlags(appComponent).get(),
                                (zones.ZoneStore) AppComponentImpl.zoneStore(appComponent).get(),
                                SessionComponentImpl.receiptsUseCase(sessionComponent),
                                SessionComponentImpl.travelNotificationUseCase(sessionComponent),
                                SessionComponentImpl.travelErrorUseCase(sessionComponent));
                    // passRepository is shared with cases 71 and 80, and passPriceUseCase with
                    // cases 80 and 85.
                    case 82:
                        return new com.zalririx.pass.ui.tariff.TariffViewModel(
                                (repository.PassRepository) AppComponentImpl.passRepository(appComponent).get(),
                                SessionComponentImpl.passProductsUseCase(sessionComponent),
                                AppComponentImpl.userPreferences(appComponent), new uimapping.PriceFormatter(),
                                new uimapping.DateFormatter(), SessionComponentImpl.passPriceUseCase(sessionComponent),
                                SessionComponentImpl.currentUserUseCase(sessionComponent));
                    // Seven arguments, ending with the dispatchers value read directly from the
                    // app component.
                    case 83:
                        return new settingsmenu.SettingsMenuViewModel(
                                (SdkTrackingRepository) AppComponentImpl.sdkTrackingRepository(appComponent).get(),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                SessionComponentImpl.melveRaUseCase(sessionComponent),
                                (settings.SettingsStore) AppComponentImpl.settingsStore(appComponent).get(),
                                SessionComponentImpl.settingsMenuUseCase(sessionComponent),
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                AppComponentImpl.dispatchers(appComponent));
                    // Thirteen arguments; the checkInConfig accessor returns its value directly,
                    // and three helpers (CheckInErrorMapper, CheckInRules, CheckInDialogMapper)
                    // are created fresh.
                    case 84:
                        return new checkinflow.CheckInFlowViewModel(
                                (UserDetailsRepository) AppComponentImpl.userDetailsRepository(appComponent).get(),
                                SessionComponentImpl.checkInFlowUseCase(sessionComponent),
                                SessionComponentImpl.checkInFlowStateUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                (session.SessionManager) AppComponentImpl.sessionManager(appComponent).get(),
                                SessionComponentImpl.currentUserUseCase(sessionComponent),
                                (repository.JourneyRepository) AppComponentImpl.journeyRepository(appComponent).get(),
                                (repository.DeviceRepository) AppComponentImpl.deviceRepository(appComponent).get(),
                                new checkinflowmapping.CheckInErrorMapper(), new checkinrules.CheckInRules(),
                                new checkinflowmapping.CheckInDialogMapper(), appmodule.DispatcherProvider.dispatcher(),
                                AppComponentImpl.checkInConfig(appComponent));
                    // Nine arguments, ending with passPriceUseCase; it builds its own
                    // DateFormatter and ValidityFormatter, as case 50 does.
                    case 85:
                        return new com.zalririx.pass.ui.PassViewModel(
                                SessionComponentImpl.ticketValidityUseCase(sessionComponent),
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get(),
                                SessionComponentImpl.passesUseCase(sessionComponent),
                                SessionComponentImpl.passProductsUseCase(sessionComponent),
                                SessionComponentImpl.passValidityUseCase(sessionComponent),
                                AppComponentImpl.passFormatter(appComponent), new uimapping.DateFormatter(),
                                new uimapping.ValidityFormatter(), SessionComponentImpl.passPriceUseCase(sessionComponent));
                    // timeSource is read directly; the error logger comes from a provider.
                    case 86:
                        return new travelhistory.TravelTimeViewModel(AppComponentImpl.timeSource(appComponent),
                                new format.DurationFormatter(),
                                (logging.ErrorLogger) AppComponentImpl.errorLogger(appComponent).get());
                    // The highest id handled; a new view model needs an id not used by any other
                    // case.
                    case 87:
                        return new rating.AppRatingViewModel(
                                (analytics.Analytics) AppComponentImpl.analytics(appComponent).get());
                    // Any id outside 0 to 87, such as -1 or 88, reaches here and throws an
                    // AssertionError carrying that id, so no view model is returned.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
