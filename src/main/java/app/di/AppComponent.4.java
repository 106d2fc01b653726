/*
 * Builds the application's object graph as a tree of scopes. A singleton scope sits at the root
 * and an activity-retained scope sits beneath it. Builders create service, view-model and activity
 * scopes from references to their parents. The singleton scope keeps its module instances and
 * resolves each binding through one switching provider, where an integer id picks the constructor
 * or factory call and further dependencies come from the component's own accessors. The retained
 * scope lazily creates one ActivityRetainedLifecycle and then reuses it. Each builder must receive
 * its required instances through null-checked setters before build(), or build() fails.
 */
package app.di;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;

import androidx.lifecycle.SavedStateHandle;

import appmodule.ServiceNotificationFactory;

import com.zalririx.appfeed.data.remote.AppFeedApiClient;
import com.zalririx.common.adapters.json.CommunityIdAdapter;
import com.zalririx.common.adapters.json.CreditItemTypeAdapter;
import com.zalririx.common.adapters.json.InstantTypeAdapter;
import com.zalririx.common.adapters.json.MgmCampaignAmountTypeAdapter;
import com.zalririx.common.adapters.json.PaymentProviderTypeAdapter;
import com.zalririx.common.adapters.json.PromoCodeEntryConfirmTypeAdapter;
import com.zalririx.common.adapters.json.PromoCodeEntryPostStepTypeAdapter;
import com.zalririx.common.adapters.json.SupportBackOfficeRestTypeAdapter;
import com.zalririx.common.data.lab.LabExperimentActivationApiClient;
import com.zalririx.common.data.lab.LabExperimentInfoApiClient;
import com.zalririx.common.data.settings.NotificationSettingsApiClient;
import com.zalririx.common.data.user.remote.UserTravelApiClient;
import com.zalririx.common.sdk.data.storage.SupportBackOfficeDtoTypeAdapter;
import com.zalririx.galnetor.data.remote.GalneTorConfigApiClient;
import com.zalririx.promotion.data.PromotionsApiClient;
import com.zalririx.promotion.data.VouchersApiClient;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mainmodule.AccountStatusFactory;
import mainmodule.NotificationSettingsApiClientFactory;

import okhttp3.OkHttpClient;

import pk.M_2;

import repository.SdkTrackingRepository;
import repository.UserDetailsRepository;

import retrofit2.Converter;

// Dependency graph of the application: component builders, scoped components and the
// switching provider that creates the application-wide bindings.
public abstract class AppComponent {

  /**
   * Retained scope placed between the singleton root and activity scopes. It keeps a reference to
   * its singleton parent and owns one lazily created ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    /**
     * Assigned once in initialize. DoubleCheck wraps the switching provider, so the first get()
     * runs the lifecycle factory and every later get() on this scope returns that same object,
     * even when several threads call it.
     */
    private Provider provideActivityRetainedLifecycleProvider;

    /**
     * Self reference passed to the switching provider and to each activity builder, so children
     * keep a link to this exact scope instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final SingletonCImpl singletonCImpl;

    /**
     * Stores the parent before calling initialize, because initialize passes the singletonCImpl
     * field into the switching provider. Calling initialize first would capture null, since a
     * final field still reads null before its assignment runs.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolder);
    }

    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      // Id 0 is the only id the nested switching provider accepts. The wrapped provider is created
      // once per retained scope, so two retained scopes hold two separate lifecycles.
      provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The raw Provider returns Object, so the cast restores the lifecycle type. Because of the
      // DoubleCheck wrapper, repeated calls return one instance per retained scope.
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call. Every builder shares this scope and its singleton
      // parent, so activity scopes made from different builders still hang off the same retained
      // scope.
      return new AppComponent.ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Resolves this scope's single binding by id. It keeps both scope references even though the
     * only case it handles needs neither.
     */
    private static final class SwitchingProvider implements Provider {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Any id other than 0 fails at once with an AssertionError carrying the id; for example,
        // id 1 throws AssertionError(1). A new binding here needs both a case and a matching id at
        // the creation site.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // Delegates to Hilt's lifecycle module factory, which takes no arguments. The DoubleCheck
        // wrapper above limits this call to once per retained scope.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Collects the Service that a service scope needs. build() can be called more than once, and
   * each call creates a new ServiceCImpl from whichever Service was set last.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    /**
     * Stays null until service() is called, and build() checks for exactly that state.
     */
    private Service service;

    private final SingletonCImpl singletonCImpl;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceC build() {
      // Throws Dagger's builder-requirement exception naming Service if service() was never
      // called, so a missing Service is reported here rather than as a null inside the new scope.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects null at the setter with a NullPointerException, so a bad argument fails at its
      // call site instead of surfacing later in build().
      this.service = Preconditions.checkNotNull(service);
      // Returns the builder itself so calls can chain, as in builder.service(s).build().
      return this;
    }
  }

  /**
   * Builds view-model scopes. Both the SavedStateHandle and the ViewModelLifecycle must be
   * supplied, in any order, before build(), and the new scope receives the singleton and retained
   * parents captured here.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelC build() {
      // The checks run in this order, so if both values are missing the failure names
      // SavedStateHandle. If only the handle was set, the next build() fails naming
      // ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each call creates a fresh ViewModelCImpl. A builder reused after build() keeps its
      // previous handle and lifecycle unless they are set again.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is refused at set time. A non-null handle replaces any handle set earlier on this
      // builder.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      // Follows the same null rule as the handle setter, and the last lifecycle set wins.
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * Builds activity scopes from one required Activity plus the singleton and retained parents
   * passed in by the retained scope's activityComponentBuilder().
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private Activity activity;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null immediately and returns the builder for chaining, as in activity(a).build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      // Fails with an exception naming Activity if activity() was never called. Otherwise every
      // build() makes a new ActivityCImpl bound to the same two parents.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Root scope. It holds the module instances the bindings need plus a set of provider slots, and
   * it builds each binding through the nested switching provider keyed by an integer id.
   */
  private static final class SingletonCImpl extends SingletonC {
    /**
     * Provider is used as a raw type, so get() yields Object and each consumer must cast, as every
     * case of the switch below does.
     */
    private Provider firstBindingProvider;

    private Provider secondBindingProvider;

    private Provider thirdBindingProvider;

    private Provider fourthBindingProvider;

    private Provider fifthBindingProvider;

    private Provider sixthBindingProvider;

    private Provider seventhBindingProvider;

    private Provider eighthBindingProvider;

    private Provider ninthBindingProvider;

    private Provider tenthBindingProvider;

    private Provider eleventhBindingProvider;

    private Provider twelfthBindingProvider;

    private Provider thirteenthBindingProvider;

    private Provider fourteenthBindingProvider;

    private Provider fifteenthBindingProvider;

    private Provider sixteenthBindingProvider;

    private Provider seventeenthBindingProvider;

    private Provider eighteenthBindingProvider;

    private Provider nineteenthBindingProvider;

    private Provider twentiethBindingProvider;

    private Provider twentyFirstBindingProvider;

    private Provider twentySecondBindingProvider;

    private Provider twentyThirdBindingProvider;

    private Provider twentyFourthBindingProvider;

    private Provider twentyFifthBindingProvider;

    private Provider twentySixthBindingProvider;

    private Provider twentySeventhBindingProvider;

    private Provider twentyEighthBindingProvider;

    private Provider twentyNinthBindingProvider;

    private Provider thirtiethBindingProvider;

    private Provider thirtyFirstBindingProvider;

    private Provider thirtySecondBindingProvider;

    private Provider thirtyThirdBindingProvider;

    private Provider thirtyFourthBindingProvider;

    private Provider thirtyFifthBindingProvider;

    private Provider thirtySixthBindingProvider;

    private Provider thirtySeventhBindingProvider;

    private Provider thirtyEighthBindingProvider;

    private Provider thirtyNinthBindingProvider;

    private Provider fortiethBindingProvider;

    private Provider fortyFirstBindingProvider;

    private Provider fortySecondBindingProvider;

    private Provider fortyThirdBindingProvider;

    private Provider fortyFourthBindingProvider;

    private Provider fortyFifthBindingProvider;

    private Provider fortySixthBindingProvider;

    private Provider fortySeventhBindingProvider;

    private Provider fortyEighthBindingProvider;

    private Provider fortyNinthBindingProvider;

    private Provider fiftiethBindingProvider;

    private Provider fiftyFirstBindingProvider;

    private Provider fiftySecondBindingProvider;

    private Provider fiftyThirdBindingProvider;

    private Provider fiftyFourthBindingProvider;

    private Provider fiftyFifthBindingProvider;

    private Provider fiftySixthBindingProvider;

    private Provider fiftySeventhBindingProvider;

    private Provider fiftyEighthBindingProvider;

    private Provider fiftyNinthBindingProvider;

    private Provider sixtiethBindingProvider;

    private Provider sixtyFirstBindingProvider;

    private Provider sixtySecondBindingProvider;

    private Provider sixtyThirdBindingProvider;

    private Provider sixtyFourthBindingProvider;

    private Provider sixtyFifthBindingProvider;

    private Provider sixtySixthBindingProvider;

    /**
     * Self reference given to switching providers, so each of them resolves its dependencies
     * against this same root scope.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Module instances are final and fixed for the life of the scope. Factory calls in the switch
     * reach them through accessors; case 0, for example, uses the local-store module.
     */
    private final localstore.LocalStoreModule localStoreModule;

    /**
     * Passed to the app-module factories in cases 2, 5, 14, 16, 17 and 35.
     */
    private final app.di4.AppModule appModule;

    /**
     * Read by the environment factory in case 39.
     */
    private final environment.EnvironmentModule environmentModule;

    /**
     * Read by the scheduler factory in case 55.
     */
    private final scheduling.SchedulingModule schedulingModule;

    /**
     * Passed to the auth factories in cases 64, 80 and 86.
     */
    private final authmodule.AuthModule authModule;

    /**
     * One class serves all ids of the root scope. The id chosen at construction selects which
     * constructor or factory call get() runs.
     */
    private static final class SwitchingProvider implements Provider {
      private final SingletonCImpl singletonCImpl;

      /**
       * Must equal one of the case labels 0 to 98. It never changes, so a given instance always
       * builds the same binding.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Creates the binding registered under the given id.
      @Override
      public Object get() {
        // Every call runs the selected construction again, so get() returns a new object unless
        // the provider is wrapped, as the retained scope does with DoubleCheck. Dependencies are
        // fetched through the component's accessors at that moment, which can trigger their own
        // construction first.
        switch (id) {
          case 0:
            // The key-value store and Gson arrive through providers and are cast from Object, so a
            // provider returning another type fails here with ClassCastException. The local-store
            // value comes straight from its module factory.
            return new storeimpl.JsonStore((app.prefs.KeyValueStore) SingletonCImpl.keyValueStoreProvider(singletonCImpl).get(),
                localstore.LocalStoreModuleFactory.provide(SingletonCImpl.getLocalStoreModule(singletonCImpl)),
                (Gson) SingletonCImpl.gsonProvider(singletonCImpl).get());
          case 1:
            // Leaf binding built only from a fresh StoreMapper, with no calls back into the
            // component.
            return new storeimpl.MappedKeyValueStore(new storemapping.StoreMapper());
          case 2:
            // Every call creates nine new type adapters and passes them, in this fixed order and
            // after the app module, to the Gson factory.
            return appmodule.GsonFactory.provide(SingletonCImpl.getAppModule(singletonCImpl), new InstantTypeAdapter(),
                new SupportBackOfficeDtoTypeAdapter(), new CommunityIdAdapter(), new PromoCodeEntryConfirmTypeAdapter(),
                new PromoCodeEntryPostStepTypeAdapter(), new CreditItemTypeAdapter(),
                new PaymentProviderTypeAdapter(), new MgmCampaignAmountTypeAdapter(),
                new SupportBackOfficeRestTypeAdapter());
          case 3:
            // Wraps the value from storeProvider. The same accessor also feeds cases 36 and 98, so
            // those bindings see whatever store that provider yields.
            return new storeimpl.StoreWrapper((store.Store) SingletonCImpl.storeProvider(singletonCImpl).get());
          case 4:
            return new storeimpl.DefaultStore();
          case 5:
            return appmodule.DefaultBindingFactory.provide(SingletonCImpl.getAppModule(singletonCImpl));
          case 6:
            // Factory call with no arguments, so this binding depends on nothing in the component.
            return trackingmodule.TrackingDefaultsFactory.provide();
          case 7:
            // The seven initializers come from direct accessor calls, not Provider.get(). Java
            // evaluates them left to right before the constructor runs, so an exception from one
            // stops the rest from being created.
            return new startup.AppInitializer(SingletonCImpl.trackingInitializer(singletonCImpl),
                SingletonCImpl.trackingStateInitializer(singletonCImpl),
                SingletonCImpl.experimentsInitializer(singletonCImpl),
                SingletonCImpl.notificationsInitializer(singletonCImpl),
                SingletonCImpl.userInitializer(singletonCImpl), SingletonCImpl.travelInitializer(singletonCImpl),
                SingletonCImpl.feedInitializer(singletonCImpl));
          case 8:
            // The tracker, notification compat, cache, notification and scope values come through
            // providers, while three mappers are created new here. notificationCompatProvider also
            // feeds cases 17, 21 and 35, and trackingCacheProvider also feeds case 54.
            return new tracking.TrackingController((tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                SingletonCImpl.trackingSession(singletonCImpl),
                (androidx.core.app.n_2) SingletonCImpl.notificationCompatProvider(singletonCImpl).get(),
                (trackingstore.TrackingCache) SingletonCImpl.trackingCacheProvider(singletonCImpl).get(),
                new trackingmapping.TrackingEventMapper(), new trackingmapping.TrackingStateMapper(),
                new trackingmapping.TrackingNotificationMapper(),
                SingletonCImpl.trackingNotificationBuilder(singletonCImpl),
                (Notification) SingletonCImpl.notificationProvider(singletonCImpl).get(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get());
          case 9:
            return trackingmodule.TrackerFactory.provide(SingletonCImpl.trackingConfiguration(singletonCImpl));
          case 10:
            // This factory and those in cases 13, 14, 16, 17, 18, 21, 33, 35, 45, 64, 91 and 95
            // all obtain the application context through Hilt's ApplicationContextModule factory.
            return trackingmodule.TrackingContextFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 11:
            // The recorder gets its data source through a provider and its policy, filter and
            // settings through direct accessors. The ValueConverter is new on each call.
            return new tracking.TrackingRecorder(
                (trackingsource.TrackingDataSource) SingletonCImpl.trackingDataSourceProvider(singletonCImpl).get(),
                SingletonCImpl.recorderPolicy(singletonCImpl), SingletonCImpl.recorderFilter(singletonCImpl),
                SingletonCImpl.recorderSettings(singletonCImpl), new conversion.ValueConverter());
          case 12:
            // Wraps whatever dataStoreProvider supplies, cast to the type the constructor expects.
            return new datastore.DataStoreSource((K1.h_2) SingletonCImpl.dataStoreProvider(singletonCImpl).get());
          case 13:
            return datastoremodule.DataStoreFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 14:
            return appmodule.NotificationManagerFactory.provide(SingletonCImpl.getAppModule(singletonCImpl),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 15:
            // Reads preferenceSourceProvider, which also feeds cases 22, 36, 46, 57 and 75, and
            // gsonProvider, which also feeds cases 0 and 29.
            return new trackingstore.TrackingCache(
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get(),
                (Gson) SingletonCImpl.gsonProvider(singletonCImpl).get());
          case 16:
            // The channels value is fetched before the factory runs, since Java evaluates every
            // argument before the call.
            return ServiceNotificationFactory.provide(SingletonCImpl.getAppModule(singletonCImpl),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                (notificationchannels.NotificationChannels) SingletonCImpl.notificationChannelsProvider(singletonCImpl).get());
          case 17:
            return appmodule.NotificationChannelsFactory.provide(SingletonCImpl.getAppModule(singletonCImpl),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                (androidx.core.app.n_2) SingletonCImpl.notificationCompatProvider(singletonCImpl).get());
          case 18:
            return mainmodule.AppScopeFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 19:
            // trackerProvider is the most widely shared accessor here, also read by cases 8, 20,
            // 23, 27, 37, 38, 40, 41 and 56.
            return trackingmodule.TrackingStateFactory.provide(
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get());
          case 20:
            // Combines four provider values with experiment storage and a new mapper. The
            // experimentStorage accessor is also passed in case 56.
            return new experiments.ExperimentSync((tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                (messagenotifications.MessageNotifications) SingletonCImpl.messageNotificationsProvider(singletonCImpl).get(),
                (SdkTrackingRepository) SingletonCImpl.sdkTrackingRepositoryProvider(singletonCImpl).get(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get(),
                SingletonCImpl.experimentStorage(singletonCImpl), new experimentmapping.ExperimentMapper());
          case 21:
            // Takes the context, notification compat, message center and channels, plus an intent
            // factory and a style from accessors. The message center accessor also feeds case 35.
            return new messagenotifications.MessageNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                (androidx.core.app.n_2) SingletonCImpl.notificationCompatProvider(singletonCImpl).get(),
                (messaging.MessageCenter) SingletonCImpl.messageCenterProvider(singletonCImpl).get(),
                SingletonCImpl.notificationIntentFactory(singletonCImpl),
                SingletonCImpl.notificationStyle(singletonCImpl),
                (notificationchannels.NotificationChannels) SingletonCImpl.notificationChannelsProvider(singletonCImpl).get());
          case 22:
            // The message center is assembled from five direct accessor results and the preference
            // source, so only one of its inputs goes through Provider.get().
            return new messaging.MessageCenter(SingletonCImpl.messageStore(singletonCImpl),
                SingletonCImpl.messageMapper(singletonCImpl), SingletonCImpl.messageFilter(singletonCImpl),
                SingletonCImpl.messageFormatter(singletonCImpl), SingletonCImpl.messageScheduler(singletonCImpl),
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get());
          case 23:
            // Takes both lab API clients through providers. Clients of those two types are built
            // by cases 24 and 30 from the same base URL, HTTP client and converter inputs.
            return new lab.LabRepository((tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                (LabExperimentActivationApiClient) SingletonCImpl.labExperimentActivationApiClientProvider(singletonCImpl).get(),
                (LabExperimentInfoApiClient) SingletonCImpl.labExperimentInfoApiClientProvider(singletonCImpl).get(),
                SingletonCImpl.experimentCache(singletonCImpl), new mapping.ResultMapper(),
                SingletonCImpl.resultHandler(singletonCImpl));
          case 24:
            // The network clients here and in the similar cases below share one recipe: a base URL
            // from BaseUrlFactory on the API module, then the OkHttpClient and Converter.Factory
            // providers. Some factories also take their module instance first, while others, such
            // as case 44, do not.
            return api.LabExperimentActivationApiClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 25:
            // The HTTP client is built from the interceptor list and an HttpConfig. The API client
            // cases in this switch read their client through okHttpClientProvider.
            return app.di4.OkHttpClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                SingletonCImpl.interceptors(singletonCImpl),
                (httpconfig.HttpConfig) SingletonCImpl.httpConfigProvider(singletonCImpl).get());
          case 26:
            return api.HttpConfigFactory.provide(SingletonCImpl.getApiModule(singletonCImpl));
          case 27:
            // The interceptor factory needs the tracker, a session source and a response parser.
            // The parser type is built by case 29 from Gson, and the session source type by case
            // 28.
            return api.ApiInterceptorFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                (session.SessionSource) SingletonCImpl.sessionSourceProvider(singletonCImpl).get(),
                (apisupport.ResponseParser) SingletonCImpl.responseParserProvider(singletonCImpl).get());
          case 28:
            // The sessionStorage accessor is also passed to the auth factory in case 64.
            return api.SessionSourceFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                SingletonCImpl.sessionStorage(singletonCImpl));
          case 29:
            return api.ResponseParserFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                (Gson) SingletonCImpl.gsonProvider(singletonCImpl).get());
          case 30:
            return api.LabExperimentInfoApiClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 31:
            // The installationStoreProvider accessor is also read by case 36.
            return new installation.InstallationRepository(
                (installation.InstallationStore) SingletonCImpl.installationStoreProvider(singletonCImpl).get());
          case 32:
            // Combines device storage from its provider with the timeSource accessor, which cases
            // 36, 60, 84 and 91 also use, and a new mapper.
            return new installation.DefaultInstallationStore(
                (devicestore.DeviceStorage) SingletonCImpl.deviceStorageProvider(singletonCImpl).get(),
                SingletonCImpl.timeSource(singletonCImpl), new devicemapping.DeviceInfoMapper());
          case 33:
            return devicestoremodule.DeviceStorageFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 34:
            // Uses the trackingSession accessor, as cases 8 and 92 do.
            return new tracking.TrackingObserver(SingletonCImpl.trackingSession(singletonCImpl),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get());
          case 35:
            // Takes seven arguments: the app module, five provider values and the application
            // context. The installation repository cast matches the type built by case 31.
            return appmodule.NotificationHandlerFactory.provide(SingletonCImpl.getAppModule(singletonCImpl),
                (androidx.core.app.n_2) SingletonCImpl.notificationCompatProvider(singletonCImpl).get(),
                (alerts.AlertPresenter) SingletonCImpl.alertPresenterProvider(singletonCImpl).get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                (installation.InstallationRepository) SingletonCImpl.installationRepositoryProvider(singletonCImpl).get(),
                (messaging.MessageCenter) SingletonCImpl.messageCenterProvider(singletonCImpl).get(),
                (notificationchannels.NotificationChannels) SingletonCImpl.notificationChannelsProvider(singletonCImpl).get());
          case 36:
            // Takes eleven constructor arguments. sdkTrackingRepositoryProvider is also read by
            // cases 20, 48 and 55, and accountRepositoryProvider by cases 47, 49, 60 and 82.
            return new user.UserSessionManager(
                (SdkTrackingRepository) SingletonCImpl.sdkTrackingRepositoryProvider(singletonCImpl).get(),
                (apisupport.ApiCallExecutor) SingletonCImpl.apiCallExecutorProvider(singletonCImpl).get(),
                (repository.AccountRepository) SingletonCImpl.accountRepositoryProvider(singletonCImpl).get(),
                (store.Store) SingletonCImpl.storeProvider(singletonCImpl).get(),
                SingletonCImpl.timeSource(singletonCImpl),
                (installation.InstallationStore) SingletonCImpl.installationStoreProvider(singletonCImpl).get(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get(), new mapping.ResultMapper(),
                SingletonCImpl.accountMapper(singletonCImpl), new usermapping.UserMapper(),
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get());
          case 37:
            // The validator and both consent mappers are created new on each call, and only the
            // tracker and settings repository come through providers.
            return new consent.ConsentRepository((tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                new mapping.ResultMapper(), SingletonCImpl.consentSource(singletonCImpl),
                new consentmapping.ConsentMapper(), new consent.ConsentValidator(),
                new consentmapping.ConsentStateMapper(),
                (repository.SettingsRepository) SingletonCImpl.settingsRepositoryProvider(singletonCImpl).get());
          case 38:
            return new travelhistory.TravelHistoryRepository(
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                SingletonCImpl.travelHistorySource(singletonCImpl));
          case 39:
            // Environment value derived solely from the environment module.
            return environment.EnvironmentFactory.provide(SingletonCImpl.getEnvironmentModule(singletonCImpl));
          case 40:
            // Builds the travel data source with the tracker, the apiCallExecutorProvider value
            // (also read by cases 36 and 79) and two new travel mappers.
            return api.TravelDataSourceFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                (apisupport.ApiCallExecutor) SingletonCImpl.apiCallExecutorProvider(singletonCImpl).get(),
                new travelmapping.TravelMapper(), new travelmapping.TravelSegmentMapper());
          case 41:
            // Like case 40 but without the call executor, using a single new status mapper.
            return api.TravelStatusSourceFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                new travelmapping.TravelStatusMapper());
          case 42:
            // The cast picks the port UserApiClient by its full name, matching the client type
            // built by case 43.
            return new user.PortUserRepository(
                (com.zalririx.common.data.port.UserApiClient) SingletonCImpl.portUserApiClientProvider(singletonCImpl).get(),
                new mapping.ResultMapper(), SingletonCImpl.resultHandler(singletonCImpl));
          case 43:
            return api.PortUserApiClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 44:
            // One of the client factories that receives no module instance, only the base URL,
            // HTTP client and converter.
            return mainmodule.MainApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 45:
            return mainmodule.ContextResourcesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 46:
            // Wraps the preference source, which is shared with the other preference-based
            // bindings.
            return new featureprefs.FeaturePreferences(
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get());
          case 47:
            // Links user details and account data, both taken from providers.
            return new user.UserDetailsSync(
                (UserDetailsRepository) SingletonCImpl.userDetailsRepositoryProvider(singletonCImpl).get(),
                (repository.AccountRepository) SingletonCImpl.accountRepositoryProvider(singletonCImpl).get());
          case 48:
            // Needs the SDK tracking repository and the scopeProvider value, nothing else.
            return new sync.BackgroundSync(
                (SdkTrackingRepository) SingletonCImpl.sdkTrackingRepositoryProvider(singletonCImpl).get(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get());
          case 49:
            // Observes the account repository taken from accountRepositoryProvider.
            return new accountstate.AccountStateObserver(
                (repository.AccountRepository) SingletonCImpl.accountRepositoryProvider(singletonCImpl).get());
          case 50:
            // Pairs the user travel client, built by case 51, with two new mappers.
            return new user.UserTravelRepository(
                (UserTravelApiClient) SingletonCImpl.userTravelApiClientProvider(singletonCImpl).get(),
                new usermapping.UserTravelMapper(), new mapping.ResultMapper());
          case 51:
            return app.di4.UserTravelApiClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 52:
            // Pairs the feed client, built by case 53, with a new mapper and a new ResultMapper.
            return new appfeed.AppFeedRepository(
                (AppFeedApiClient) SingletonCImpl.appFeedApiClientProvider(singletonCImpl).get(),
                new appfeedmapping.AppFeedMapper(), new mapping.ResultMapper());
          case 53:
            return appfeedapi.AppFeedApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 54:
            // The shortcut factory and icons come from accessors, and the tracking cache comes
            // through its provider.
            return new shortcuts.ShortcutPublisher(SingletonCImpl.shortcutFactory(singletonCImpl),
                (trackingstore.TrackingCache) SingletonCImpl.trackingCacheProvider(singletonCImpl).get(),
                SingletonCImpl.shortcutIcons(singletonCImpl));
          case 55:
            // The scheduler factory receives the scheduling module plus two provider values.
            return app.di4.SchedulerFactory.provide(SingletonCImpl.getSchedulingModule(singletonCImpl),
                (SdkTrackingRepository) SingletonCImpl.sdkTrackingRepositoryProvider(singletonCImpl).get(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get());
          case 56:
            // Takes seven arguments, including the experimentRules, experimentStorage and
            // experimentOverrides accessors and the shared resultHandler.
            return new lab.experiment.ExperimentRepository(
                (tracking.Tracker) SingletonCImpl.trackerProvider(singletonCImpl).get(),
                SingletonCImpl.experimentRules(singletonCImpl), SingletonCImpl.experimentStorage(singletonCImpl),
                new experimentrules.ExperimentRuleMapper(), new mapping.ResultMapper(),
                SingletonCImpl.resultHandler(singletonCImpl), SingletonCImpl.experimentOverrides(singletonCImpl));
          case 57:
            // Flags derived only from the preference source.
            return mainmodule.PreferenceFlagsFactory.provide(
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get());
          case 58:
            // Cast from profileCacheProvider to the cache type built by case 59.
            return new profile.ProfileRepository(SingletonCImpl.profileSource(singletonCImpl),
                (profilecache.ProfileCache) SingletonCImpl.profileCacheProvider(singletonCImpl).get(),
                SingletonCImpl.profileStorage(singletonCImpl), new profilemapping.ProfileMapper(),
                new mapping.ResultMapper());
          case 59:
            // The formatter comes from a no-argument factory, so this cache needs nothing from the
            // component.
            return new profilecache.ProfileCache(mainmodule.FormatterFactory.provide());
          case 60:
            // Account status is computed by a factory from the account repository, the identity
            // store and the time source.
            return AccountStatusFactory.provide(
                (repository.AccountRepository) SingletonCImpl.accountRepositoryProvider(singletonCImpl).get(),
                (identity.IdentityStore) SingletonCImpl.identityStoreProvider(singletonCImpl).get(),
                SingletonCImpl.timeSource(singletonCImpl));
          case 61:
            // Leaf binding. Each call builds a new identity store with its own mapper.
            return new identity.DefaultIdentityStore(new identitymapping.IdentityMapper());
          case 62:
            // Leaf binding with no dependencies.
            return new identitydefaults.IdentityDefaults();
          case 63:
            // The profile binding is derived from identitySourceProvider alone.
            return mainmodule.ProfileBindingFactory.provide(
                (identity.IdentitySource) SingletonCImpl.identitySourceProvider(singletonCImpl).get());
          case 64:
            // The auth factory takes the auth module, the context, storage and mapper accessors, a
            // new IdentityMapper and session storage.
            return authmodule.AuthFactory.provide(SingletonCImpl.getAuthModule(singletonCImpl),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                SingletonCImpl.authStorage(singletonCImpl), SingletonCImpl.authMapper(singletonCImpl),
                new identitymapping.IdentityMapper(), SingletonCImpl.sessionStorage(singletonCImpl));
          case 65:
            // The share handler takes the shareContent accessor.
            return new sharing.ShareHandler(SingletonCImpl.shareContent(singletonCImpl));
          case 66:
            // The promotion module accessor feeds cases 66, 67, 87 and 88.
            return promotionmodule.PromotionsRepositoryFactory.provide(SingletonCImpl.getPromotionModule(singletonCImpl),
                (PromotionsApiClient) SingletonCImpl.promotionsApiClientProvider(singletonCImpl).get(),
                new mapping.ResultMapper(), SingletonCImpl.resultHandler(singletonCImpl));
          case 67:
            return promotionmodule.PromotionsApiClientFactory.provide(SingletonCImpl.getPromotionModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 68:
            return accountapi.AccountApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 69:
            return accountapi.AccountSettingsApiClientFactory.provide(
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 70:
            return aboutapi.AboutApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 71:
            return billingapi.BillingApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 72:
            return billingapi.BillingDetailsApiClientFactory.provide(
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 73:
            // The config repository takes its client, built by case 74, plus a new config mapper
            // and a new ResultMapper, so each call creates its own mappers.
            return galnetor.GalneTorConfigRepositoryFactory.provide(
                (GalneTorConfigApiClient) SingletonCImpl.galneTorConfigApiClientProvider(singletonCImpl).get(),
                new galnetor.GalneTorConfigMapper(), new mapping.ResultMapper());
          case 74:
            return galnetor.GalneTorConfigApiClientFactory.provide(
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 75:
            // Reads the preference source, like case 46.
            return new experiments.ExperimentFlags(
                (datastore.PreferenceSource) SingletonCImpl.preferenceSourceProvider(singletonCImpl).get());
          case 76:
            return api.CoreApiClientFactory.provide(SingletonCImpl.getApiModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 77:
            return historyapi.HistoryApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 78:
            return supportapi.SupportApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 79:
            // Combines five accessor or provider inputs with new mappers. resultHandler is shared
            // with cases 23, 42, 56 and 66.
            return mainmodule.ConfigurationRepositoryFactory.provide(SingletonCImpl.configurationSource(singletonCImpl),
                (apisupport.ApiCallExecutor) SingletonCImpl.apiCallExecutorProvider(singletonCImpl).get(),
                new configmapping.ConfigurationMapper(), new mapping.ResultMapper(),
                SingletonCImpl.resultHandler(singletonCImpl), SingletonCImpl.configurationCache(singletonCImpl));
          case 80:
            return authmodule.AuthApiClientFactory.provide(SingletonCImpl.getAuthModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 81:
            return billingapi.BillingHistoryApiClientFactory.provide(
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 82:
            // The defaults argument is produced by a fresh factory call on every get(), alongside
            // the client from case 83 and the account repository.
            return new com.zalririx.common.data.settings.NotificationSettingsRepository(
                (NotificationSettingsApiClient) SingletonCImpl.notificationSettingsApiClientProvider(singletonCImpl).get(),
                (repository.AccountRepository) SingletonCImpl.accountRepositoryProvider(singletonCImpl).get(),
                api.NotificationSettingsDefaultsFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)));
          case 83:
            // Uses the short imported factory name and receives no module instance.
            return NotificationSettingsApiClientFactory.provide(app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 84:
            // Takes the app state source from its provider and the timeSource accessor.
            return new appstate.AppStateRepository(
                (appstate.AppStateSource) SingletonCImpl.appStateSourceProvider(singletonCImpl).get(),
                SingletonCImpl.timeSource(singletonCImpl));
          case 85:
            // No-argument factory, so this default state depends on nothing in the component.
            return mainmodule.DefaultStateFactory.provide();
          case 86:
            return authmodule.AuthTokenApiClientFactory.provide(SingletonCImpl.getAuthModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 87:
            // Built from the promotion module and the voucher client type produced by case 88.
            return promotionmodule.VouchersRepositoryFactory.provide(SingletonCImpl.getPromotionModule(singletonCImpl),
                (VouchersApiClient) SingletonCImpl.vouchersApiClientProvider(singletonCImpl).get());
          case 88:
            return promotionmodule.VouchersApiClientFactory.provide(SingletonCImpl.getPromotionModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 89:
            // Leaf binding. Each call constructs a new collector.
            return new diagnostics.DiagnosticsCollector();
          case 90:
            // The router receives its route table from the deepLinkRoutes accessor.
            return new deeplinks.DeepLinkRouter(SingletonCImpl.deepLinkRoutes(singletonCImpl));
          case 91:
            // Takes the context, time source, a new ResultMapper and the scopeProvider value.
            return new reviews.ReviewPrompter(ApplicationContextModule_ProvideContextFactory.provideContext(
                SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                SingletonCImpl.timeSource(singletonCImpl), new mapping.ResultMapper(),
                (M_2) SingletonCImpl.scopeProvider(singletonCImpl).get());
          case 92:
            // Reads the trackingSession accessor, like cases 8 and 34.
            return new tracking.TrackingStatusReader(SingletonCImpl.trackingSession(singletonCImpl));
          case 93:
            // Eligibility combines review history and thresholds from accessors with a new
            // ResultMapper.
            return new reviewrules.ReviewEligibility(new mapping.ResultMapper(),
                SingletonCImpl.reviewHistory(singletonCImpl), SingletonCImpl.reviewThresholds(singletonCImpl));
          case 94:
            // The help center module accessor feeds cases 94 and 95.
            return helpcentermodule.HelpCenterApiClientFactory.provide(SingletonCImpl.getHelpCenterModule(singletonCImpl),
                app.di4.BaseUrlFactory.provide(SingletonCImpl.getApiModule(singletonCImpl)),
                (OkHttpClient) SingletonCImpl.okHttpClientProvider(singletonCImpl).get(),
                (Converter.Factory) SingletonCImpl.converterFactoryProvider(singletonCImpl).get());
          case 95:
            return helpcentermodule.HelpCenterStorageFactory.provide(SingletonCImpl.getHelpCenterModule(singletonCImpl),
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    SingletonCImpl.getApplicationContextModule(singletonCImpl)));
          case 96:
            // Joins the help center cache and store from their providers. Types matching them are
            // built by cases 97 and 98.
            return new helpcenter.HelpCenterRepository(
                (helpcentercache.HelpCenterCache) SingletonCImpl.helpCenterCacheProvider(singletonCImpl).get(),
                (helpcenterstore.HelpCenterStore) SingletonCImpl.helpCenterStoreProvider(singletonCImpl).get());
          case 97:
            // Leaf binding. Each call creates a new empty in-memory cache.
            return new helpcentercache.InMemoryHelpCenterCache();
          case 98:
            // Reuses storeProvider, like cases 3 and 36, together with the store-config accessor.
            return new helpcenterstore.HelpCenterStore((store.Store) SingletonCImpl.storeProvider(singletonCImpl).get(),
                SingletonCImpl.helpCenterStoreConfig(singletonCImpl));
          default:
            // Any id outside 0 to 98 throws AssertionError with the id, so a provider created with
            // an id that has no case fails on its first get().
            throw new AssertionError(id);
        }
      }
    }
  }
}
