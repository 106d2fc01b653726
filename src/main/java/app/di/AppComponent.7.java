/*
 * Wires objects together for the app's dependency graph through nested builder and component
 * classes, layered by scope. A builder collects its required inputs through b (and also c for view
 * models). Its a() passes each collected input with its Class to ni.e_2.a, then constructs the
 * matching component from the shared AppComponentImpl plus any parent component.
 * ActivityRetainedComponentImpl hands out activity builders and a lifecycle object drawn from a
 * provider it creates in its constructor. SessionComponentImpl assembles helper objects on demand
 * with private factory methods, exposes them through static access methods, and returns a map from
 * view model keys to provider fields.
 */
package app.di;

import app.pass.ui.PassUiKeys;

import repositories.SdkTrackingRepository;
import repositories.UserDetailsRepository;
import app.journey.JourneyTransitTags;
import app.journey.JourneyListTags;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.Q_2;
import app.login.pin.ElevationDefaults;
import app.di3.SchedulerProvider;
import app.login.notificationphonenumber.NotificationPhoneNumberTags;
import java.util.Collections;
import java.util.Map;

/**
 * Every nested class is private static, so instances come only from the builders and components
 * inside this class. Static nested classes get no enclosing instance, so each keeps its own
 * explicit AppComponentImpl reference.
 */
public abstract class AppComponent {

    /**
     * Parent component built by ActivityRetainedComponentBuilder. It creates its lifecycle
     * provider once at construction and passes itself as the parent to each ActivityBuilder, so
     * activity and fragment components built later point back to this same instance.
     */
    private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        /**
         * Assigned once in initialize and read on every a() call. Because the stored value is what
         * ni.b_2.c returned, that wrapper, not the bare SwitchingProvider, decides what successive
         * get() calls yield.
         */
        private ni.f_2 lifecycleProvider;
        /**
         * Self reference set by a field initializer. Java runs that before the constructor body,
         * so initialize can already pass it to SwitchingProvider; b() hands this same reference to
         * every ActivityBuilder.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;
        /**
         * Root graph shared by every component made from this one, passed down unchanged to
         * providers and builders.
         */
        private final AppComponentImpl appComponentImpl;

        /**
         * Stores the root before calling initialize, because initialize hands appComponentImpl to
         * the new SwitchingProvider. Swapping the two lines would give that provider a null root.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl appcomponentimpl, ki.g_2 stateHandleHolder) {
            appComponentImpl = appcomponentimpl;
            initialize(stateHandleHolder);
        }

        private void initialize(ki.g_2 stateHandleHolder) {
            // Uses id 0, the only id the nested SwitchingProvider.get accepts. The object returned
            // by ni.b_2.c is kept instead of the SwitchingProvider itself.
            lifecycleProvider = ni.b_2.c(new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, 0));
        }

        @Override
        public ei.a_2 a() {
            // Calls get() on the stored provider each time and casts the Object result to ei.a_2.
            // For id 0 that object traces back to ki.c_2.a(); a value of any other type would fail
            // here with ClassCastException.
            return (ei.a_2) lifecycleProvider.get();
        }

        @Override
        public ii.a_2 b() {
            // Returns a fresh ActivityBuilder on every call, bound to the same root and to this
            // retained component. The caller must set the activity with b on that builder before
            // calling a().
            return new ActivityBuilder(appComponentImpl, activityRetainedComponentImpl);
        }

        /**
         * Provider that picks what to produce by an integer id. get() dispatches on that id, and
         * this copy knows only id 0, which is the id initialize uses.
         */
        private static final class SwitchingProvider implements ni.f_2 {
            private final AppComponentImpl appComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            /**
             * Chooses the object get() produces. It is fixed at construction.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl, int id1) {
                appComponentImpl = appcomponentimpl;
                activityRetainedComponentImpl = activityretainedcomponentimpl;
                id = id1;
            }

            @Override
            public Object get() {
                // Rejects every id other than 0 by throwing an AssertionError that carries the id.
                // For example, get() on a provider built with id 1 fails with AssertionError(1)
                // instead of returning null. A new id needs a matching branch here.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                // Id 0 yields the result of ki.c_2.a(), called again each time get() runs on this
                // object.
                return ki.c_2.a();
            }
        }
    }

    /**
     * Builder for ServiceComponentImpl. The root comes from the constructor; b records the Service
     * and returns this, so calls chain as builder.b(service).a().
     */
    private static final class ServiceComponentBuilder implements ii.d_2 {
        /**
         * Null until b runs; a() reads it as it stands.
         */
        private Service service;
        private final AppComponentImpl appComponentImpl;

        private ServiceComponentBuilder(AppComponentImpl appcomponentimpl) {
            appComponentImpl = appcomponentimpl;
        }

        @Override
        public ServiceComponent a() {
            // Passes the recorded service and Service.class to ni.e_2.a before construction, so
            // that call sees null when b was never called.
            ni.e_2.a(service, Service.class);
            // Each a() call builds a new ServiceComponentImpl from the same root and the service
            // most recently passed to b.
            return new ServiceComponentImpl(appComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilder b(Service service) {
            // Stores the value returned by ni.e_2.b(service), not the argument directly. Calling b
            // again replaces the earlier service, and returning this allows chaining.
            this.service = (Service) ni.e_2.b(service);
            return this;
        }
    }

    /**
     * Builder for the view model level. It needs two inputs, a Q_2 through b and an ei.c_2 through
     * c, before a() builds a SessionComponentImpl under the given activity retained component.
     */
    private static final class ViewModelComponentBuilder implements ii.e_2 {
        /**
         * Starts null and is set only by b.
         */
        private Q_2 savedStateHandle;
        /**
         * Starts null and is set only by c.
         */
        private ei.c_2 viewModelLifecycle;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ViewModelComponentBuilder(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl) {
            appComponentImpl = appcomponentimpl;
            activityRetainedComponentImpl = activityretainedcomponentimpl;
        }

        @Override
        public ViewModelComponent a() {
            // Both inputs go through ni.e_2.a, savedStateHandle first. The order of the b and c
            // calls therefore does not matter, but both must happen before a() for the fields to
            // be non-null.
            ni.e_2.a(savedStateHandle, Q_2.class);
            ni.e_2.a(viewModelLifecycle, ei.c_2.class);
            // Returns the SessionComponentImpl under the ViewModelComponent type. Each call makes
            // a new one, whose initialize creates its own SwitchingProvider objects, so those
            // providers are not shared between two results of a().
            return new SessionComponentImpl(appComponentImpl, activityRetainedComponentImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder b(Q_2 q_2) {
            // Stores the result of ni.e_2.b on the argument and returns this, so c can chain after
            // it.
            savedStateHandle = (Q_2) ni.e_2.b(q_2);
            return this;
        }

        @Override
        public ViewModelComponentBuilder c(ei.c_2 lifecycle) {
            // Same pattern as b, applied to the lifecycle object; the last value passed wins.
            viewModelLifecycle = (ei.c_2) ni.e_2.b(lifecycle);
            return this;
        }
    }

    /**
     * Builder for fragment components. It is created with the root, activity retained and activity
     * components, and needs only the fragment from b before a().
     */
    private static final class FragmentComponentBuilder implements ii.c_2 {
        private androidx.fragment.app.o_2 fragment;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;

        private FragmentComponentBuilder(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl, ActivityComponentImpl activitycomponentimpl) {
            appComponentImpl = appcomponentimpl;
            activityRetainedComponentImpl = activityretainedcomponentimpl;
            activityComponentImpl = activitycomponentimpl;
        }

        @Override
        public FragmentComponent a() {
            // As with the other builders, the fragment and its class go through ni.e_2.a before
            // construction.
            ni.e_2.a(fragment, androidx.fragment.app.o_2.class);
            // FragmentComponentImpl receives all three parents plus the fragment, in the same
            // order this builder holds them.
            return new FragmentComponentImpl(appComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
        }

        @Override
        public FragmentComponentBuilder b(androidx.fragment.app.o_2 fragment1) {
            // Records the fragment through ni.e_2.b and returns this for chaining; a second call
            // overwrites the first.
            fragment = (androidx.fragment.app.o_2) ni.e_2.b(fragment1);
            return this;
        }
    }

    /**
     * Builder handed out by ActivityRetainedComponentImpl.b(). Once an Activity is supplied, it
     * carries the root and the retained component down to ActivityComponentImpl.
     */
    private static final class ActivityBuilder implements ii.a_2 {
        private Activity activity;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private ActivityBuilder(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl) {
            appComponentImpl = appcomponentimpl;
            activityRetainedComponentImpl = activityretainedcomponentimpl;
        }

        @Override
        public ActivityBuilder b(Activity activity) {
            // Stores the activity through ni.e_2.b and returns this. b has to come before a() so
            // the field is set when a() reads it.
            this.activity = (Activity) ni.e_2.b(activity);
            return this;
        }

        @Override
        public ActivityComponent a() {
            // Calls ni.e_2.a with the activity and Activity.class, then builds a new
            // ActivityComponentImpl tied to the retained component that created this builder.
            ni.e_2.a(activity, Activity.class);
            return new ActivityComponentImpl(appComponentImpl, activityRetainedComponentImpl, activity);
        }
    }

    /**
     * Builder that starts the activity retained level from the root alone. It requires a ki.g_2
     * holder through b before a().
     */
    private static final class ActivityRetainedComponentBuilder implements ii.b_2 {
        private ki.g_2 stateHandleHolder;
        private final AppComponentImpl appComponentImpl;

        private ActivityRetainedComponentBuilder(AppComponentImpl appcomponentimpl) {
            appComponentImpl = appcomponentimpl;
        }

        @Override
        public ActivityRetainedComponent a() {
            // The holder passes through ni.e_2.a and then goes to the
            // ActivityRetainedComponentImpl constructor, which forwards it to initialize.
            ni.e_2.a(stateHandleHolder, ki.g_2.class);
            return new ActivityRetainedComponentImpl(appComponentImpl, stateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder b(ki.g_2 holder) {
            // Saves the value returned by ni.e_2.b(holder) and returns this, so b(...).a() chains.
            stateHandleHolder = (ki.g_2) ni.e_2.b(holder);
            return this;
        }
    }

    /**
     * View model level component. It keeps provider fields that a() places beside their keys in a
     * map, plus private factory methods that assemble helpers from the root graph on each call.
     * Static access methods let other classes in this package reach those private factories
     * through an instance.
     */
    private static final class SessionComponentImpl extends ViewModelComponent {
        /**
         * One provider field per view model. Those given an id in initialize receive a
         * SwitchingProvider there, and a() reads every field when it builds its map.
         */
        private ni.f_2 regionsViewModelProvider;
        private ni.f_2 profileViewModelProvider;
        private ni.f_2 mitaVioScreenViewModelProvider;
        private ni.f_2 promotionScreenViewModelProvider;
        private ni.f_2 mitavioSettingsScreenViewModelProvider;
        private ni.f_2 scanViewModelProvider;
        private ni.f_2 validityViewModelProvider;
        private ni.f_2 googleViewModelProvider;
        private ni.f_2 durationLabelViewModelProvider;
        private ni.f_2 headerViewModelProvider;
        private ni.f_2 passUiViewModelProvider;
        private ni.f_2 contactViewModelProvider;
        private ni.f_2 errorScreenViewModelProvider;
        private ni.f_2 companionListViewModelProvider;
        private ni.f_2 promotionsViewModelProvider;
        private ni.f_2 notificationsViewModelProvider;
        private ni.f_2 communitySelectorViewModelProvider;
        private ni.f_2 notReadyViewModelProvider;
        private ni.f_2 companionDeletionViewModelProvider;
        private ni.f_2 phoneNumberViewModelProvider;
        private ni.f_2 companionDetailsViewModelProvider;
        private ni.f_2 phoneNumberScreenViewModelProvider;
        private ni.f_2 createCompanionDialogViewModelProvider;
        private ni.f_2 checkInSliderViewModelProvider;
        private ni.f_2 createCompanionViewModelProvider;
        private ni.f_2 partnersScreenViewModelProvider;
        private ni.f_2 creditHistoryCountryListViewModelProvider;
        private ni.f_2 googleLoginViewModelProvider;
        private ni.f_2 creditHistoryViewModelProvider;
        private ni.f_2 passViewModelProvider;
        private ni.f_2 creditViewModelProvider;
        private ni.f_2 rootedViewModelProvider;
        private ni.f_2 deleteAccountViewModelProvider;
        private ni.f_2 loyaltyScreenViewModelProvider;
        private ni.f_2 partnersViewModelProvider;
        private ni.f_2 journeyScreenViewModelProvider;
        private ni.f_2 defaultPinViewModelProvider;
        private ni.f_2 elevationDefaultsViewModelProvider;
        /**
         * Self reference set by a field initializer, so it is available before the constructor
         * body and initialize can pass it to each SwitchingProvider.
         */
        private final SessionComponentImpl sessionComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        /**
         * Kept from the constructor argument; the same handle is also passed on to initialize.
         */
        private final Q_2 savedStateHandle;

        private SessionComponentImpl(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl, Q_2 savedStateHandle, ei.c_2 viewModelLifecycle) {
            appComponentImpl = appcomponentimpl;
            activityRetainedComponentImpl = activityretainedcomponentimpl;
            this.savedStateHandle = savedStateHandle;
            // The three fields are assigned before this call because each SwitchingProvider
            // created in initialize captures appComponentImpl and activityRetainedComponentImpl as
            // they stand at that moment. Calling initialize first would capture nulls.
            initialize(savedStateHandle, viewModelLifecycle);
        }

        private account.CurrentUserProvider currentUserProvider() {
            // Pulls the user details repository and the user settings source from the root's
            // providers on each call, casting each get() result to the expected type, and wraps
            // both in a new CurrentUserProvider.
            return new account.CurrentUserProvider((UserDetailsRepository) AppComponentImpl.userDetailsRepositoryProvider(appComponentImpl).get(), (repositories.UserSettingsSource) AppComponentImpl.userSettingsSourceProvider(appComponentImpl).get());
        }

        /**
         * Static accessors like this one take the component as an argument and call its private
         * factory. Code elsewhere in the package can thus obtain the helper while the factory
         * stays private; the result is whatever that factory returns.
         */
        static checkin.ui.mapper.CheckInSliderMapper accessCheckInSliderMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkInSliderMapper();
        }

        static app.network2.VoucherTotalCalculator accessVoucherTotalCalculator(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.voucherTotalCalculator();
        }

        /**
         * Reaches paymentMethodsFetcher, which builds a new PaymentMethodsFetcher from the root's
         * verification service and locale on every call.
         */
        static voucher.PaymentMethodsFetcher accessPaymentMethodsFetcher(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.paymentMethodsFetcher();
        }

        private app.network2.AuthorizationHeaderProvider authorizationHeaderProvider() {
            // Takes the journey store from the root provider, casts it to app.lab.JourneyStore,
            // and wraps it in a new AuthorizationHeaderProvider per call.
            return new app.network2.AuthorizationHeaderProvider((app.lab.JourneyStore) AppComponentImpl.journeyStoreProvider(appComponentImpl).get());
        }

        /**
         * Creates one SwitchingProvider per listed view model, all sharing the root, the retained
         * component and this component. Ids run consecutively from 75 for regions to 87 for the
         * companion list, so no two providers built here share an id.
         */
        private void initialize(Q_2 savedStateHandle, ei.c_2 viewModelLifecycle) {
            regionsViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 75);
            profileViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 76);
            mitaVioScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 77);
            promotionScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 78);
            mitavioSettingsScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 79);
            scanViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 80);
            validityViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 81);
            googleViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 82);
            durationLabelViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 83);
            headerViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 84);
            passUiViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 85);
            errorScreenViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 86);
            companionListViewModelProvider = new SwitchingProvider(appComponentImpl, activityRetainedComponentImpl, sessionComponentImpl, 87);
        }

        private promotionactions.PromotionActionProvider promotionActionProvider() {
            // Combines the user preferences repository and the notification manager from the root,
            // each read with get() and cast, into a new PromotionActionProvider.
            return new promotionactions.PromotionActionProvider((app.user.preferences.UserPreferencesRepository) AppComponentImpl.userPreferencesRepositoryProvider(appComponentImpl).get(), (androidx.core.app.n_2) AppComponentImpl.notificationManagerProvider(appComponentImpl).get());
        }

        /**
         * Every static accessor has this shape: it forwards to the private factory of the instance
         * it receives, so the caller needs a SessionComponentImpl reference.
         */
        static checkinflow.CheckInUseCase accessCheckInUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkInUseCase();
        }

        static app.companion2.FareTypeProvider accessFareTypeProvider(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.fareTypeProvider();
        }

        static tariff.TariffTextFormatter accessTariffTextFormatter(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.tariffTextFormatter();
        }

        private app.checkin3.CheckInParametersBuilder checkInParametersBuilder() {
            // Assembles CheckInParametersBuilder from two root providers (the SDK tracking
            // repository first, the traveler type handler last) and five local factories. The
            // argument order must match the constructor, and each local factory is called once per
            // build.
            return new app.checkin3.CheckInParametersBuilder((SdkTrackingRepository) AppComponentImpl.sdkTrackingRepositoryProvider(appComponentImpl).get(), checkInTimeRule(), checkInLocationRule(), checkInStateReader(), promotionActionMapper(), companionSelectionSource(), (app.traveler2.TravelerTypeHandler) AppComponentImpl.travelerTypeHandlerProvider(appComponentImpl).get());
        }

        private account.ProfileInteractor profileInteractor() {
            // Casts the root's price formatter and hands it to a new ProfileInteractor on each
            // call.
            return new account.ProfileInteractor((pricing.PriceFormatter) AppComponentImpl.priceFormatterProvider(appComponentImpl).get());
        }

        private galnetor.ui.mapper.MessageCardMapper messageCardMapper() {
            // Gives MessageCardMapper the result of li.b_2.a applied to the root's application
            // context module, computed again on every call.
            return new galnetor.ui.mapper.MessageCardMapper(li.b_2.a(AppComponentImpl.applicationContextModule(appComponentImpl)));
        }

        static app.checkin3.CheckOutUseCase accessCheckOutUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkOutUseCase();
        }

        static app.traveler.JourneyTravelersLoader accessJourneyTravelersLoader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.journeyTravelersLoader();
        }

        static companion.EpochTicker accessEpochTicker(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.epochTicker();
        }

        private app.checkin2.StationsQuery stationsQuery() {
            // Reads the checked-in station provider from the root and wraps it in a new
            // StationsQuery per call.
            return new app.checkin2.StationsQuery((app.checkin.CheckedInStationProvider) AppComponentImpl.checkedInStationProviderProvider(appComponentImpl).get());
        }

        private securestorage.SecureStorageReader secureStorageReader() {
            // Builds on secureStorage(), so each SecureStorageReader gets whatever that factory
            // returns at call time. accessSecureStorageReader reaches this from outside the class.
            return new securestorage.SecureStorageReader(secureStorage());
        }

        private app.traveler.TravelerSorter travelerSorter() {
            // Sorts with the root's locale, read through AppComponentImpl.locale when the sorter
            // is constructed.
            return new app.traveler.TravelerSorter(AppComponentImpl.locale(appComponentImpl));
        }

        static app.companion4.CompanionItemMapper accessCompanionItemMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionItemMapper();
        }

        static mitavio.MitaVioStationFinder accessMitaVioStationFinder(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.mitaVioStationFinder();
        }

        static app.ticket.travelers.TicketsUiModelMapper accessTicketsUiModelMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.ticketsUiModelMapper();
        }

        private profiledata.ProfileRepository profileRepository() {
            return new profiledata.ProfileRepository((repositories.CommunitiesRepository) AppComponentImpl.communitiesRepositoryProvider(appComponentImpl).get());
        }

        private phonenumber.PhoneNumberValidator phoneNumberValidator() {
            // Gets a scheduler from SchedulerProvider.createScheduler() and the root locale per
            // call. phoneNumberCountryResolver takes the same two inputs in the same order.
            return new phonenumber.PhoneNumberValidator(SchedulerProvider.createScheduler(), AppComponentImpl.locale(appComponentImpl));
        }

        private companion.CompanionSorter companionSorter() {
            // Like TravelerSorter, CompanionSorter receives only the root's locale.
            return new companion.CompanionSorter(AppComponentImpl.locale(appComponentImpl));
        }

        static app.companion.selection.CompanionSelectionMapper accessCompanionSelectionMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionSelectionMapper();
        }

        static paymentprofiles.PaymentProfilesRepository accessPaymentProfilesRepository(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.paymentProfilesRepository();
        }

        static companion.usecases.CompanionSelectionCoordinator accessCompanionSelectionCoordinator(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionSelectionCoordinator();
        }

        private app.passes.CommunityFetcher communityFetcher() {
            // profileRepository, communityFetcher, accountRepository and additionalInfoChecker all
            // read communitiesRepositoryProvider from the root. Whether they see one repository
            // depends on that provider, not on this class.
            return new app.passes.CommunityFetcher((repositories.CommunitiesRepository) AppComponentImpl.communitiesRepositoryProvider(appComponentImpl).get());
        }

        private account.AccountRepository accountRepository() {
            return new account.AccountRepository((repositories.CommunitiesRepository) AppComponentImpl.communitiesRepositoryProvider(appComponentImpl).get());
        }

        private voucher.PaymentMethodsFetcher paymentMethodsFetcher() {
            // Combines the verification service with the root locale; accessPaymentMethodsFetcher
            // exposes this factory to other classes.
            return new voucher.PaymentMethodsFetcher((app.network2.VerificationService) AppComponentImpl.verificationServiceProvider(appComponentImpl).get(), AppComponentImpl.locale(appComponentImpl));
        }

        static country.CountryListProvider accessCountryListProvider(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.countryListProvider();
        }

        static app.data.callback.UserDataLoader accessUserDataLoader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.userDataLoader();
        }

        static checkin.ui.mapper.DurationLabelMapper accessDurationLabelMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.durationLabelMapper();
        }

        private communityimage.GetCommunityImageUseCase getCommunityImageUseCase() {
            // Pairs the root image loader with a DefaultImageUrlBuilder and a
            // DefaultImageSizeProvider. Both are created right here and passed to nothing else.
            return new communityimage.GetCommunityImageUseCase(AppComponentImpl.imageLoader(appComponentImpl), new imaging.DefaultImageUrlBuilder(), new imagesize.DefaultImageSizeProvider());
        }

        private app.lab.ValidTripFlowProvider validTripFlowProvider() {
            // Wraps the journey store, read from the same root provider that
            // authorizationHeaderProvider uses, in a new ValidTripFlowProvider.
            return new app.lab.ValidTripFlowProvider((app.lab.JourneyStore) AppComponentImpl.journeyStoreProvider(appComponentImpl).get());
        }

        private tariff.TariffTextFormatter tariffTextFormatter() {
            // Needs no root inputs; a new TariffTextSource is made for each formatter.
            return new tariff.TariffTextFormatter(new tariff.TariffTextSource());
        }

        static companion.usecases.DraftCompanionSaver accessDraftCompanionSaver(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.draftCompanionSaver();
        }

        static companion.usecases.CompanionSelectionLimitCheck accessCompanionSelectionLimitCheck(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionSelectionLimitCheck();
        }

        static travelcompanions.TravelCompanionMapper accessTravelCompanionMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.travelCompanionMapper();
        }

        private companion.usecases.SelectionClearer selectionClearer() {
            // Takes AppComponentImpl.selectionStore(appComponentImpl) directly, with no provider
            // get() and cast.
            return new companion.usecases.SelectionClearer(AppComponentImpl.selectionStore(appComponentImpl));
        }

        private additionalinfo.AdditionalInfoChecker additionalInfoChecker() {
            // Combines the communities repository from its provider with additionalInfoService,
            // read straight from the root.
            return new additionalinfo.AdditionalInfoChecker((repositories.CommunitiesRepository) AppComponentImpl.communitiesRepositoryProvider(appComponentImpl).get(), AppComponentImpl.additionalInfoService(appComponentImpl));
        }

        private companion.EpochTicker epochTicker() {
            // Its only input is app.di3.SyncProvider.get(). travelCompanionMapper also uses that
            // value, and each of the two fetches it with its own call.
            return new companion.EpochTicker(app.di3.SyncProvider.get());
        }

        static checkinpreferences.CheckInPreferencesReader accessCheckInPreferencesReader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkInPreferencesReader();
        }

        static settings.SettingsUseCase accessSettingsUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.settingsUseCase();
        }

        static app.messages.UpdateAppMessage accessUpdateAppMessage(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.updateAppMessage();
        }

        private country.PhoneNumberCountryResolver phoneNumberCountryResolver() {
            // Same inputs as phoneNumberValidator: a scheduler from SchedulerProvider and the root
            // locale.
            return new country.PhoneNumberCountryResolver(SchedulerProvider.createScheduler(), AppComponentImpl.locale(appComponentImpl));
        }

        private journeyui.JourneyRouteMapper journeyRouteMapper() {
            // Builds a nested chain. journeyVisitMapper() supplies a JourneyVisitMapper around a
            // new JourneyVisitFormatter, and a new JourneyStationLabelMapper comes second.
            return new journeyui.JourneyRouteMapper(journeyVisitMapper(), new journeyui.JourneyStationLabelMapper());
        }

        private app.ticket.travelers.TicketsUiModelMapper ticketsUiModelMapper() {
            // Draws on two local factories and a new TravelerCounterMapper, plus the root locale
            // and the time zone from core.JavaRefs.provideTimeZone applied to the root's time zone
            // module. The argument order follows the constructor.
            return new app.ticket.travelers.TicketsUiModelMapper(ticketTravelersListMapper(), new app.ticket.travelers.TravelerCounterMapper(), ticketFormatter(), AppComponentImpl.locale(appComponentImpl), core.JavaRefs.provideTimeZone(AppComponentImpl.timeZoneModule(appComponentImpl)));
        }

        static stationdata.CheckedInStationLoader accessCheckedInStationLoader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkedInStationLoader();
        }

        static securestorage.SecureStorageReader accessSecureStorageReader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.secureStorageReader();
        }

        static companion.usecases.CompanionSelectionValidator accessCompanionSelectionValidator(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionSelectionValidator();
        }

        private country.DefaultCountryFinder defaultCountryFinder() {
            // Calls countryListProvider() first and passes its result together with the root
            // locale, so each DefaultCountryFinder gets whatever that factory returns at that
            // moment.
            return new country.DefaultCountryFinder(countryListProvider(), AppComponentImpl.locale(appComponentImpl));
        }

        private journeyui.JourneyDurationMapper journeyDurationMapper() {
            // Passes the root resources and station resolver, then a StationUiMapper built from
            // those same two root values, then a new JourneyDurationFormatter.
            return new journeyui.JourneyDurationMapper(AppComponentImpl.resources(appComponentImpl), AppComponentImpl.stationResolver(appComponentImpl), stationUiMapper(), new journeyui.JourneyDurationFormatter());
        }

        private app.ticket.travelers.TicketTravelersListMapper ticketTravelersListMapper() {
            // Uses root resources for itself and for two of its parts, passNameFormatter and
            // travelerNameMapper, each of which also takes only resources. TravelerFareMapper is
            // created directly here.
            return new app.ticket.travelers.TicketTravelersListMapper(AppComponentImpl.resources(appComponentImpl), passNameFormatter(), travelerNameMapper(), new app.ticket.travelers.TravelerFareMapper());
        }

        static timeformat.TimeLabelFormatter accessTimeLabelFormatter(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.timeLabelFormatter();
        }

        static phonenumber.PhoneNumberValidator accessPhoneNumberValidator(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.phoneNumberValidator();
        }

        static insights.InsightsUseCase accessInsightsUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.insightsUseCase();
        }

        private checkinpreferences.CheckInPreferencesStore checkInPreferencesStore() {
            // Casts the root's draft payment repository and wraps it in a new
            // CheckInPreferencesStore.
            return new checkinpreferences.CheckInPreferencesStore((draftpayment.DraftPaymentRepository) AppComponentImpl.draftPaymentRepositoryProvider(appComponentImpl).get());
        }

        private journeyui.JourneyStatusMapper journeyStatusMapper() {
            // Combines a local statusFormatter with the summary config service from
            // SummaryConfigServiceModule.provideSummaryConfigService(), a static call made on
            // every build.
            return new journeyui.JourneyStatusMapper(statusFormatter(), app.galnetor.SummaryConfigServiceModule.provideSummaryConfigService());
        }

        private companion.usecases.CompanionSelectionCoordinator companionSelectionCoordinator() {
            // Joins the root's companion selection cache with two local factories, the selection
            // repository first and the limit check second. accessCompanionSelectionCoordinator is
            // how other classes obtain it.
            return new companion.usecases.CompanionSelectionCoordinator((selectioncache.CompanionSelectionCache) AppComponentImpl.companionSelectionCacheProvider(appComponentImpl).get(), companionSelectionRepository(), companionSelectionLimitCheck());
        }

        static formatting.TravelCompanionFormatter accessTravelCompanionFormatter(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.travelCompanionFormatter();
        }

        static account.AccountRepository accessAccountRepository(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.accountRepository();
        }

        static checkinrules.CheckInRulesChecker accessCheckInRulesChecker(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.checkInRulesChecker();
        }

        private app.data.callback.LanguageResolver languageResolver() {
            return new app.data.callback.LanguageResolver(AppComponentImpl.languageSource(appComponentImpl));
        }

        private app.melvera.MelveRaItemMapper melveRaItemMapper() {
            // Composes three local factories, in this order: history item formatter, date mapper,
            // label mapper.
            return new app.melvera.MelveRaItemMapper(historyItemFormatter(), melveRaDateMapper(), melveRaLabelMapper());
        }

        private checkin.ui.mapper.DurationLabelMapper durationLabelMapper() {
            // Uses a new TimeFormatter per mapper; accessDurationLabelMapper exposes this factory.
            return new checkin.ui.mapper.DurationLabelMapper(new timeformat.TimeFormatter());
        }

        static onboarding.OnboardingStateReader accessOnboardingStateReader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.onboardingStateReader();
        }

        static app.lab.ValidTripFlowProvider accessValidTripFlowProvider(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.validTripFlowProvider();
        }

        static rewards.RewardsUseCase accessRewardsUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.rewardsUseCase();
        }

        /**
         * Feeds root resources, a local tariff text mapper, a new TariffTextNormalizer and the
         * pass names source into GetFormattedPassesNames, in that order.
         */
        private passes.GetFormattedPassesNames getFormattedPassesNames() {
            // passNamesSource() is also used by lorsaRelFactory(); each of the two calls
            // it separately.
            return new passes.GetFormattedPassesNames(AppComponentImpl.resources(appComponentImpl), tariffTextMapper(), new tariff.TariffTextNormalizer(), passNamesSource());
        }

        private journeyui.JourneyVisitMapper journeyVisitMapper() {
            return new journeyui.JourneyVisitMapper(new journeyui.JourneyVisitFormatter());
        }

        private travelcompanions.TravelCompanionMapper travelCompanionMapper() {
            // Combines the local travelCompanionFormatter with SyncProvider.get().
            return new travelcompanions.TravelCompanionMapper(travelCompanionFormatter(), app.di3.SyncProvider.get());
        }

        static onboarding.OnboardingStateWriter accessOnboardingStateWriter(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.onboardingStateWriter();
        }

        static additionalinfo.AdditionalInfoChecker accessAdditionalInfoChecker(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.additionalInfoChecker();
        }

        static reviews.ReviewsUseCase accessReviewsUseCase(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.reviewsUseCase();
        }

        private passes.PassNameFormatter passNameFormatter() {
            return new passes.PassNameFormatter(AppComponentImpl.resources(appComponentImpl));
        }

        private galnetor.ui.mapper.StationUiMapper stationUiMapper() {
            return new galnetor.ui.mapper.StationUiMapper(AppComponentImpl.resources(appComponentImpl), AppComponentImpl.stationResolver(appComponentImpl));
        }

        private app.ticket.travelers.TravelerNameMapper travelerNameMapper() {
            return new app.ticket.travelers.TravelerNameMapper(AppComponentImpl.resources(appComponentImpl));
        }

        static fares.FareListProvider accessFareListProvider(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.fareListProvider();
        }

        static journeyui.JourneyRouteMapper accessJourneyRouteMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.journeyRouteMapper();
        }

        private additionalinfo.AdditionalInfoRepository additionalInfoRepository() {
            // additionalInfoApi from the root goes into the repository directly and also into the
            // AdditionalInfoSource built by additionalInfoSource(). additionalInfoUpdater takes
            // that same root value.
            return new additionalinfo.AdditionalInfoRepository(AppComponentImpl.additionalInfoApi(appComponentImpl), additionalInfoSource());
        }

        private app.traveler.CompanionLoader companionLoader() {
            return new app.traveler.CompanionLoader((app.traveler.GalneTorConfigSource) AppComponentImpl.galneTorConfigSourceProvider(appComponentImpl).get());
        }

        private leavepromotion.LeavePromotionActionMapper leavePromotionActionMapper() {
            return new leavepromotion.LeavePromotionActionMapper(new app.network2.PromotionLeavePolicy());
        }

        private app.lorsarel.LorsaRelFactory lorsaRelFactory() {
            // Receives root resources and a pass names source obtained by its own call to
            // passNamesSource().
            return new app.lorsarel.LorsaRelFactory(AppComponentImpl.resources(appComponentImpl), passNamesSource());
        }

        static companion.usecases.CompanionSelectionReader accessCompanionSelectionReader(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.companionSelectionReader();
        }

        static journeyui.JourneyDurationMapper accessJourneyDurationMapper(SessionComponentImpl sessioncomponentimpl) {
            return sessioncomponentimpl.journeyDurationMapper();
        }

        private additionalinfo.AdditionalInfoSource additionalInfoSource() {
            return new additionalinfo.AdditionalInfoSource(AppComponentImpl.additionalInfoApi(appComponentImpl));
        }

        private additionalinfo.AdditionalInfoUpdater additionalInfoUpdater() {
            return new additionalinfo.AdditionalInfoUpdater(AppComponentImpl.additionalInfoApi(appComponentImpl));
        }

        private communities.PassAuthenticator passAuthenticator() {
            // Wraps passAuthSource() in a new PassAuthenticator per call.
            return new communities.PassAuthenticator(passAuthSource());
        }

        private app.messages.UpdateAppMessage updateAppMessage() {
            // Wraps updateAppAction() in a new UpdateAppMessage; accessUpdateAppMessage exposes
            // this factory.
            return new app.messages.UpdateAppMessage(updateAppAction());
        }

        @Override
        public Map a() {
            // Chains one .c(key, provider) call per view model onto the object from ni.d_2.b(88),
            // closes with .a(), and returns what ni.c_2.b makes of that as the Map. Keys come from
            // static key or tags fields. The provider fields are read as they stand when a() runs,
            // so each must be assigned in initialize before then. Adding a view model takes a new
            // field, an initialize line and an entry here.
            return ni.c_2.b(ni.d_2.b(88)
                    .c(app.about.AboutFragmentTags.tag, aboutViewModelProvider)
                    .c(promotions.PromotionsFragmentTags.tag, promotionsViewModelProvider)
                    .c(payment.PaymentFragmentTags.tag, paymentViewModelProvider)
                    .c(checkinscreen.CheckInViewModelKey.key, checkInViewModelProvider)
                    .c(companionoverview.CompanionsViewModelKey.key, companionsViewModelProvider)
                    .c(feed.FeedViewModelKey.key, feedViewModelProvider)
                    .c(stations.CheckInWidgetViewModelKey.key, checkInWidgetViewModelProvider)
                    .c(communityselector.CommunitySelectorViewModelKey.key, communitySelectorViewModelProvider)
                    .c(companiondeletion.CompanionDeletionViewModelKey.key, companionDeletionViewModelProvider)
                    .c(companiondetails.CompanionDetailsViewModelKey.key, companionDetailsViewModelProvider)
                    .c(companiondialog.CreateCompanionDialogViewModelKey.key, createCompanionDialogViewModelProvider)
                    .c(companioncreation.CreateCompanionViewModelKey.key, createCompanionViewModelProvider)
                    .c(credithistorycountries.CreditHistoryCountryListViewModelKey.key, creditHistoryCountryListViewModelProvider)
                    .c(credithistory.CreditHistoryViewModelKey.key, creditHistoryViewModelProvider)
                    .c(credit.CreditViewModelKey.key, creditViewModelProvider)
                    .c(accountdeletion.DeleteAccountViewModelKey.key, deleteAccountViewModelProvider)
                    .c(partners.PartnersViewModelKey.key, partnersViewModelProvider)
                    .c(pin.PinViewModelKey.key, pinViewModelProvider)
                    .c(app.login.pin.DefaultPinViewModelKey.key, defaultPinViewModelProvider)
                    .c(ElevationDefaults.key, elevationDefaultsViewModelProvider)
                    .c(legal.LegalViewModelKey.key, legalViewModelProvider)
                    .c(loyalty.LoyaltyViewModelKey.key, loyaltyViewModelProvider)
                    .c(journeydetails.JourneyDetailsViewModelKey.key, journeyDetailsViewModelProvider)
                    .c(tariffdialog.TariffDialogViewModelKey.key, tariffDialogViewModelProvider)
                    .c(ticketlist.TicketsViewModelKey.key, ticketsViewModelProvider)
                    .c(journey.ValidityDialogViewModelKey.key, validityDialogViewModelProvider)
                    .c(journey.JourneyViewModelKey.key, journeyViewModelProvider)
                    .c(journey.JourneyWebViewModelKey.key, journeyWebViewModelProvider)
                    .c(journey.TransactionsHistoryViewModelKey.key, transactionsHistoryViewModelProvider)
                    .c(history.JourneysViewModelKey.key, journeysViewModelProvider)
                    .c(journey.TermsViewModelKey.key, termsViewModelProvider)
                    .c(JourneyTransitTags.key, journeyTransitViewModelProvider)
                    .c(JourneyListTags.key, journeyListViewModelProvider)
                    .c(support.SupportViewModelKey.key, supportViewModelProvider)
                    .c(support.ContactViewModelKey.key, contactViewModelProvider)
                    .c(support.LoginViewModelKey.key, loginViewModelProvider)
                    .c(support.HomeViewModelKey.key, homeViewModelProvider)
                    .c(stubscreen.StubScreenViewModelKey.key, stubScreenViewModelProvider)
                    .c(loginform.LoginFormViewModelKey.key, loginFormViewModelProvider)
                    .c(mobilelogin.MobileLoginViewModelKey.key, mobileLoginViewModelProvider)
                    .c(confirmation.ConfirmViewModelKey.key, confirmViewModelProvider)
                    .c(assistedconfirmation.ConfirmAssistedViewModelKey.key, confirmAssistedViewModelProvider)
                    .c(goodbye.GoodbyeViewModelKey.key, goodbyeViewModelProvider)
                    .c(pinreset.ForgotPinViewModelKey.key, forgotPinViewModelProvider)
                    .c(forgotpin.ForgotPinFormViewModelKey.key, forgotPinFormViewModelProvider)
                    .c(app.login.notificationphonenumber.RestorePinViewModelKey.key, restorePinViewModelProvider)
                    .c(NotificationPhoneNumberTags.key, notificationPhoneNumberViewModelProvider)
                    .c(smartstopactivation.ActivateMitaVioViewModelKey.key, activateMitaVioViewModelProvider)
                    .c(smartstopdeactivation.DeactivateMitaVioViewModelKey.key, deactivateMitaVioViewModelProvider)
                    .c(smartstopelements.MitaVioElementViewModelKey.key, mitaVioElementViewModelProvider)
                    .c(app.pass.ui.MitavioSettingsViewModelKey.key, mitavioSettingsViewModelProvider)
                    .c(qrscan.ScanQrCodeViewModelKey.key, scanQrCodeViewModelProvider)
                    .c(ticketdetails.TicketDetailsViewModelKey.key, ticketDetailsViewModelProvider)
                    .c(notifications.NotificationsViewModelKey.key, notificationsViewModelProvider)
                    .c(paymentprofile.PaymentProfileViewModelKey.key, paymentProfileViewModelProvider)
                    .c(travelcard.TravelcardViewModelKey.key, travelcardViewModelProvider)
                    .c(pinreset.StopViewModelKey.key, stopViewModelProvider)
                    .c(journeylist.JourneysScreenViewModelKey.key, journeysScreenViewModelProvider)
                    .c(appnotification.AppNotificationViewModelKey.key, appNotificationViewModelProvider)
                    .c(notready.NotReadyViewModelKey.key, notReadyViewModelProvider)
                    .c(phonenumberentry.PhoneNumberViewModelKey.key, phoneNumberViewModelProvider)
                    .c(phonenumberscreen.PhoneNumberScreenViewModelKey.key, phoneNumberScreenViewModelProvider)
                    .c(imaging.CheckInSliderViewModelKey.key, checkInSliderViewModelProvider)
                    .c(profiledata.PartnersScreenViewModelKey.key, partnersScreenViewModelProvider)
                    .c(googlelogin.GoogleLoginViewModelKey.key, googleLoginViewModelProvider)
                    .c(passoverview.PassViewModelKey.key, passViewModelProvider)
                    .c(rooted.RootedViewModelKey.key, rootedViewModelProvider)
                    .c(loyaltyscreen.LoyaltyScreenViewModelKey.key, loyaltyScreenViewModelProvider)
                    .c(journeyscreen.JourneyScreenViewModelKey.key, journeyScreenViewModelProvider)
                    .c(stationbuilder.StationBuilderViewModelKey.key, stationBuilderViewModelProvider)
                    .c(checkinactivity.CheckInScreenViewModelKey.key, checkInScreenViewModelProvider)
                    .c(activation.ActivationViewModelKey.key, activationViewModelProvider)
                    .c(googlesignup.GoogleSignupViewModelKey.key, googleSignupViewModelProvider)
                    .c(profile.PromotionDetailsViewModelKey.key, promotionDetailsViewModelProvider)
                    .c(signup.SignupViewModelKey.key, signupViewModelProvider)
                    .c(passoverview.RegionsViewModelKey.key, regionsViewModelProvider)
                    .c(profile.ProfileViewModelKey.key, profileViewModelProvider)
                    .c(smartstopscreen.MitaVioScreenViewModelKey.key, mitaVioScreenViewModelProvider)
                    .c(promotionscreen.PromotionScreenViewModelKey.key, promotionScreenViewModelProvider)
                    .c(smartstopsettings.MitavioSettingsScreenViewModelKey.key, mitavioSettingsScreenViewModelProvider)
                    .c(scan.ScanViewModelKey.key, scanViewModelProvider)
                    .c(validity.ValidityViewModelKey.key, validityViewModelProvider)
                    .c(smartstopelements.GoogleViewModelKey.key, googleViewModelProvider)
                    .c(mitavio.DurationLabelViewModelKey.key, durationLabelViewModelProvider)
                    .c(header.HeaderViewModelKey.key, headerViewModelProvider)
                    .c(PassUiKeys.key, passUiViewModelProvider)
                    .c(errorscreen.ErrorScreenViewModelKey.key, errorScreenViewModelProvider)
                    .c(companionlist.CompanionListViewModelKey.key, companionListViewModelProvider)
                    .a());
        }

        @Override
        public Map b() {
            // Returns Collections.emptyMap(), an immutable empty map. Callers get no entries, and
            // any put on it throws UnsupportedOperationException.
            return Collections.emptyMap();
        }

        /**
         * View model level counterpart of the activity retained SwitchingProvider. It captures all
         * three components plus an id, so whatever it builds can reach root, retained and session
         * factories.
         */
        private static final class SwitchingProvider implements ni.f_2 {
            private final AppComponentImpl appComponentImpl;
            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            private final SessionComponentImpl sessionComponentImpl;
            /**
             * Tells apart the view model each provider stands for; initialize assigns ids 75
             * through 87.
             */
            private final int id;

            /**
             * Only stores its four arguments; constructing one builds no view model.
             */
            SwitchingProvider(AppComponentImpl appcomponentimpl, ActivityRetainedComponentImpl activityretainedcomponentimpl, SessionComponentImpl sessioncomponentimpl, int id1) {
                appComponentImpl = appcomponentimpl;
                activityRetainedComponentImpl = activityretainedcomponentimpl;
                sessionComponentImpl = sessioncomponentimpl;
                id = id1;
            }
        }
    }
}
