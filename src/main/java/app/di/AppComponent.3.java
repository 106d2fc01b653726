/*
 * Wires an Android object graph with Dagger and Hilt: one application-wide component, plus
 * builders that create the activity-retained, activity, fragment and service components beneath
 * it. AppComponentImpl fills its provider fields in several initBindings steps. Each field holds a
 * SwitchingProvider keyed by an integer id, and most are wrapped in DoubleCheck so the object is
 * built on the first get and reused afterwards. The private create methods instead build a new
 * object on every call, feeding it shared instances from those cached providers. Each child
 * builder keeps its parent components and one required Android object, and build() fails until
 * that object has been supplied.
 */
package app.di;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import app.di3.AdyenApiClientProvider;
import app.di3.AuthenticationApiClientProvider;
import api.GsonServiceFactory;
import app.di4.AppModule;
import auth.AuthRepository;
import auth.AuthSession;
import auth.AuthStateStore;
import payment.EvdedorPlusRepository;
import cache.RegionCache;
import com.zalririx.about.easteregg.data.remote.UserApiClient;
import com.zalririx.android.ZalririxApplication;
import com.zalririx.androidkit.common.adapters.ports.RegionConfigApiClient;
import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient;
import com.zalririx.payment.data.AdyenApiClient;
import com.zalririx.payment.data.remote.EvdedorPlusApiClient;
import com.google.gson.Gson;
import connectivity.ConnectivityChecker;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.DataModule;
import data.DataModuleBaseUrlFactory;
import data.DataModuleDataSourceFactory;
import easteregg.EasterEggUserRepository;
import app.offers.ExperimentRepository;
import features.FeatureRepository;
import format.TextFormatter;
import java.util.Collections;
import java.util.Set;
import json.JsonService;
import lifecycle.AppLifecycleObserver;
import localization.LocaleRepository;
import login.LoginInteractor;
import login.LoginRepository;
import mapping.TokenMapper;
import navigation.NavigationModule;
import network.error.NetworkErrorMapper;
import okhttp3.OkHttpClient;
import app.payment.api.PaymentApiFactory;
import permissions.ActivityRecognitionChecker;
import permissions.LocationPermissionChecker;
import permissions.NotificationPermissionChecker;
import permissions.PermissionChecker;
import app.prefs.KeyValueStore;
import promotion.PromotionModule;
import region.RegionConfigRepository;
import repository.RepositoryModule;
import repository.RepositoryModuleVibratorFactory;
import retrofit2.Converter;
import rootdetection.RootDetectionModule;
import rules.FormatRules;
import sdk.SdkRepositoryFactory;
import serialization.SerializerRegistry;
import session.SessionRepository;
import session.SessionStorage;
import settings.SettingsMapper;
import settings.SettingsReader;
import settings.SettingsRepository;
import app.data.callback.DataSource;
import storage.LocalStorage;
import storage.StorageRepository;
import tokens.TokenRepository;
import tokens.TokenStore;
import user.UserDetailsRepository;

/**
 * Only an outer holder for the nested implementations; being abstract, it cannot be instantiated
 * itself, and the concrete work happens in AppComponentImpl and the child classes below.
 */
public abstract class AppComponent {

	/**
	 * Component that lives across configuration changes of one activity; it links the application
	 * component to the activity components created from it.
	 */
	private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
		/**
		 * Cached provider for the retained lifecycle, assigned once in initialize and read by
		 * getActivityRetainedLifecycle.
		 */
		private Provider activityProvider;
		/**
		 * Reference to this instance, passed to SwitchingProvider and ActivityBuilder so every
		 * child resolves against the same retained component.
		 */
		private final ActivityRetainedComponentImpl self = this;
		private final AppComponentImpl appComponent;

		/**
		 * The parent must be stored before initialize runs, because initialize reads the
		 * appComponent field when it builds the SwitchingProvider; swapping the two lines would
		 * pass null into it.
		 */
		private ActivityRetainedComponentImpl(
				AppComponentImpl appComponent,
				SavedStateHandleHolder savedStateHandleHolder) {
			this.appComponent = appComponent;
			initialize(savedStateHandleHolder);
		}

		private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
			// DoubleCheck only stores the delegate here, so no lifecycle exists until the first
			// get; after that, the same object is returned for the whole life of this retained
			// component.
			this.activityProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));
		}

		@Override
		public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			// The cast is unchecked at compile time; it holds because id 0 in SwitchingProvider
			// returns the retained-lifecycle binding.
			return (ActivityRetainedLifecycle) activityProvider.get();
		}

		@Override
		public ActivityComponentBuilder activityComponentBuilder() {
			// A new builder is returned on each call, but each one shares this retained component,
			// so every activity component built from it sees the same retained-scope objects.
			return new ActivityBuilder(appComponent, self);
		}

		/**
		 * Dispatches on an integer id instead of using one class per binding, so adding a binding
		 * means adding an id branch in get.
		 */
		private static final class SwitchingProvider implements Provider {
			private final AppComponentImpl appComponent;
			private final ActivityRetainedComponentImpl retainedComponent;
			private final int providerId;

			SwitchingProvider(
					AppComponentImpl appComponent,
					ActivityRetainedComponentImpl retainedComponent,
					int providerId) {
				this.appComponent = appComponent;
				this.retainedComponent = retainedComponent;
				this.providerId = providerId;
			}

			@Override
			public Object get() {
				// Id 0 is the only case handled; for example, a SwitchingProvider made with id 1
				// reaches the throw below with AssertionError(1), which surfaces a wiring mismatch
				// at the first get.
				if (providerId == 0) {
					return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
							.provideActivityRetainedLifecycle();
				}
				throw new AssertionError(providerId);
			}
		}
	}

	/**
	 * Builder for service components; set the service, then call build.
	 */
	private static final class ServiceComponentBuilder
			implements app.di.ServiceComponentBuilder {
		private Service service;
		private final AppComponentImpl appComponent;

		private ServiceComponentBuilder(AppComponentImpl appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ServiceComponent build() {
			// Fails with an IllegalStateException if service(...) was never called, so a service
			// component is never built without its Service.
			Preconditions.checkBuilderRequirement(service, Service.class);
			return new ServiceComponentImpl(appComponent, service);
		}

		@Override
		public ServiceComponentBuilder service(Service service) {
			// Null is rejected right away with a NullPointerException; a second call replaces the
			// earlier service, and the setter returns this so calls can be chained.
			this.service = Preconditions.checkNotNull(service);
			return this;
		}
	}

	/**
	 * Holds all three parent components, so the fragment component it builds can reach
	 * application, retained and activity bindings.
	 */
	private static final class FragmentComponentBuilder
			implements app.di.FragmentComponentBuilder {
		private Fragment fragment;
		private final AppComponentImpl appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;
		private final ActivityComponentImpl activityComponent;

		private FragmentComponentBuilder(
				AppComponentImpl appComponent,
				ActivityRetainedComponentImpl activityRetainedComponent,
				ActivityComponentImpl activityComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
			this.activityComponent = activityComponent;
		}

		@Override
		public FragmentComponent build() {
			// Same rule as the other builders: build() before fragment(...) throws, and calling
			// build twice creates two separate components around the same Fragment.
			Preconditions.checkBuilderRequirement(fragment, Fragment.class);
			return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
		}

		@Override
		public FragmentComponentBuilder fragment(Fragment fragment) {
			this.fragment = Preconditions.checkNotNull(fragment);
			return this;
		}
	}

	/**
	 * Returned from the retained component; each activity component it builds shares that retained
	 * component.
	 */
	private static final class ActivityBuilder implements ActivityComponentBuilder {
		private Activity activity;
		private final AppComponentImpl appComponent;
		private final ActivityRetainedComponentImpl activityRetainedComponent;

		private ActivityBuilder(
				AppComponentImpl appComponent,
				ActivityRetainedComponentImpl activityRetainedComponent) {
			this.appComponent = appComponent;
			this.activityRetainedComponent = activityRetainedComponent;
		}

		@Override
		public ActivityBuilder activity(Activity activity) {
			// Rejects null right away, then returns this so that activity(...).build() can be
			// chained.
			this.activity = Preconditions.checkNotNull(activity);
			return this;
		}

		@Override
		public ActivityComponent build() {
			// Guards against build() being called before activity(...) has supplied the Activity.
			Preconditions.checkBuilderRequirement(activity, Activity.class);
			return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
		}
	}

	/**
	 * Creates retained components; the field named module holds the SavedStateHandleHolder that
	 * build hands to the new component.
	 */
	private static final class ActivityRetainedComponentBuilder
			implements app.di.ActivityRetainedComponentBuilder {
		private SavedStateHandleHolder module;
		private final AppComponentImpl appComponent;

		private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ActivityRetainedComponent build() {
			// The holder is required even though the shown initialize does not read it, so callers
			// must always supply one before build.
			Preconditions.checkBuilderRequirement(module, SavedStateHandleHolder.class);
			return new ActivityRetainedComponentImpl(appComponent, module);
		}

		@Override
		public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
			this.module = Preconditions.checkNotNull(savedStateHandleHolder);
			return this;
		}
	}

	/**
	 * Application-level component; its fields are providers for shared objects, and its create
	 * methods build objects that are not cached.
	 */
	private static final class AppComponentImpl extends ApplicationComponent {
		private Provider provider50;
		private Provider keyValueStoreProvider;
		private Provider provider53;
		/**
		 * Fields named rawProviderN or rawX keep the unwrapped SwitchingProvider, which builds a
		 * new object on every get; the matching field without the raw prefix wraps the same
		 * instance in DoubleCheck and caches the result.
		 */
		private Provider rawProvider52;
		private Provider provider52;
		private Provider provider54;
		private Provider provider55;
		private Provider provider56;
		private Provider provider57;
		private Provider provider59;
		private Provider provider19;
		private Provider provider58;
		private Provider rawProvider7;
		private Provider provider61;
		private Provider provider22;
		private Provider provider60;
		private Provider rawProvider21;
		private Provider provider62;
		private Provider provider21;
		private Provider provider64;
		private Provider rawProvider20;
		private Provider provider20;
		private Provider provider26;
		private Provider provider28;
		private Provider provider27;
		/**
		 * Id 25, even though its name is not numbered; field names do not always match the id, so
		 * check the SwitchingProvider id in the init steps before changing a binding.
		 */
		private Provider okHttpClientProvider;
		private Provider converterFactoryProvider;
		private Provider provider24;
		private Provider provider30;
		private Provider provider23;
		private Provider provider33;
		private Provider rawProvider32;
		private Provider provider32;
		private Provider provider31;
		private Provider rawAuthStateStoreProvider;
		private Provider authStateStoreProvider;
		private Provider provider35;
		private Provider rawProvider38;
		private Provider provider38;
		private Provider provider37;
		private Provider rawUserDetailsRepositoryProvider;
		private Provider userDetailsRepositoryProvider;
		private Provider provider39;
		private Provider provider40;
		private Provider provider41;
		private Provider provider43;
		private Provider rawRegionCacheProvider;
		private Provider regionCacheProvider;
		private Provider regionConfigApiClientProvider;
		private Provider provider;
		private Provider provider45;
		private Provider rawProvider92;
		private Provider secondaryTokenStoreProvider;
		private Provider provider46;
		private Provider provider92;
		private Provider provider47;
		private Provider rawProvider48;
		private Provider provider48;
		private Provider rawProvider49;
		private Provider provider49;
		private Provider provider51;
		private Provider rawProvider50;
		/**
		 * Passed into every SwitchingProvider so each binding resolves its dependencies against
		 * this one component instance.
		 */
		private final AppComponentImpl self = this;
		/**
		 * Source of the application Context, which provideContext reads in provideVibrator,
		 * createSettingsReader, createLocalStorage and createConnectivityChecker.
		 */
		private final ApplicationContextModule applicationContextModule;

		/**
		 * Assigns providers for ids 7 and 19 through 38, but not 36, which is set in
		 * initBindingsFour. Nothing is built here, because DoubleCheck only stores its delegate;
		 * every init step must finish before the first get, or a binding that reads a field not
		 * yet assigned would see null.
		 */
		private void initBindingsThree(
				ApplicationContextModule applicationContextModule,
				AppModule appModule,
				DataModule dataModule,
				RepositoryModule repositoryModule,
				NavigationModule navigationModule,
				PaymentApiFactory paymentApiFactory,
				PromotionModule promotionModule,
				SdkRepositoryFactory sdkRepositoryFactory,
				RootDetectionModule rootDetectionModule) {
			provider19 = DoubleCheck.provider(new SwitchingProvider(self, 19));
			// Id 7 is kept unwrapped, and no cached counterpart field exists for it;
			// injectApplication wraps it in a Lazy instead.
			rawProvider7 = new SwitchingProvider(self, 7);
			provider22 = DoubleCheck.provider(new SwitchingProvider(self, 22));
			// The assignment expression keeps the raw provider and caches the wrapped one in a
			// single statement; both fields refer to the same id-21 SwitchingProvider.
			provider21 = DoubleCheck.provider(rawProvider21 = new SwitchingProvider(self, 21));
			provider20 = DoubleCheck.provider(rawProvider20 = new SwitchingProvider(self, 20));
			provider26 = DoubleCheck.provider(new SwitchingProvider(self, 26));
			provider28 = DoubleCheck.provider(new SwitchingProvider(self, 28));
			provider27 = DoubleCheck.provider(new SwitchingProvider(self, 27));
			okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 25));
			converterFactoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 29));
			provider24 = DoubleCheck.provider(new SwitchingProvider(self, 24));
			provider30 = DoubleCheck.provider(new SwitchingProvider(self, 30));
			provider23 = DoubleCheck.provider(new SwitchingProvider(self, 23));
			provider33 = DoubleCheck.provider(new SwitchingProvider(self, 33));
			provider32 = DoubleCheck.provider(rawProvider32 = new SwitchingProvider(self, 32));
			provider31 = DoubleCheck.provider(new SwitchingProvider(self, 31));
			// Id 34 backs the AuthStateStore; it is cached, so createLoginRepository and any other
			// consumer share one store.
			authStateStoreProvider = DoubleCheck.provider(rawAuthStateStoreProvider = new SwitchingProvider(self, 34));
			provider35 = DoubleCheck.provider(new SwitchingProvider(self, 35));
			provider38 = DoubleCheck.provider(rawProvider38 = new SwitchingProvider(self, 38));
			provider37 = DoubleCheck.provider(new SwitchingProvider(self, 37));
		}

		private SettingsRepository createSettingsRepository() {
			// A new SettingsRepository on each call, all of them backed by the one cached
			// KeyValueStore.
			return new SettingsRepository((KeyValueStore) keyValueStoreProvider.get());
		}

		/**
		 * Static accessors hand out the component's providers, modules and factory results to code
		 * that holds a component reference; the ones returning Provider share the cached instance,
		 * while those calling a create method build a new object.
		 */
		static Provider accessRegionCacheProvider(AppComponentImpl component) {
			return component.regionCacheProvider;
		}

		static Provider accessOkHttpClientProvider(AppComponentImpl component) {
			return component.okHttpClientProvider;
		}

		static AuthRepository accessAuthRepository(AppComponentImpl component) {
			return component.createAuthRepository();
		}

		static EasterEggUserRepository accessEasterEggUserRepository(AppComponentImpl component) {
			return component.createEasterEggUserRepository();
		}

		/**
		 * Assigns ids 36 and 39 through 56, but not 38, which is set in initBindingsThree. The
		 * ordering rule from initBindingsThree applies: all fields must be assigned before any
		 * get.
		 */
		private void initBindingsFour(
				ApplicationContextModule applicationContextModule,
				AppModule appModule,
				DataModule dataModule,
				RepositoryModule repositoryModule,
				NavigationModule navigationModule,
				PaymentApiFactory paymentApiFactory,
				PromotionModule promotionModule,
				SdkRepositoryFactory sdkRepositoryFactory,
				RootDetectionModule rootDetectionModule) {
			// Id 36 is the user-details repository; its cached form is passed to
			// createRegionConfigRepository.
			userDetailsRepositoryProvider = DoubleCheck.provider(
					rawUserDetailsRepositoryProvider = new SwitchingProvider(self, 36));
			provider39 = DoubleCheck.provider(new SwitchingProvider(self, 39));
			provider40 = DoubleCheck.provider(new SwitchingProvider(self, 40));
			provider41 = DoubleCheck.provider(new SwitchingProvider(self, 41));
			provider43 = DoubleCheck.provider(new SwitchingProvider(self, 43));
			// Id 42 is the region cache and id 44 the region-config API client; both are consumed
			// by createRegionConfigRepository.
			regionCacheProvider = DoubleCheck.provider(rawRegionCacheProvider = new SwitchingProvider(self, 42));
			regionConfigApiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 44));
			provider45 = DoubleCheck.provider(new SwitchingProvider(self, 45));
			provider46 = DoubleCheck.provider(new SwitchingProvider(self, 46));
			provider47 = DoubleCheck.provider(new SwitchingProvider(self, 47));
			provider48 = DoubleCheck.provider(rawProvider48 = new SwitchingProvider(self, 48));
			provider49 = DoubleCheck.provider(rawProvider49 = new SwitchingProvider(self, 49));
			provider51 = DoubleCheck.provider(new SwitchingProvider(self, 51));
			provider50 = DoubleCheck.provider(rawProvider50 = new SwitchingProvider(self, 50));
			provider53 = DoubleCheck.provider(new SwitchingProvider(self, 53));
			provider52 = DoubleCheck.provider(rawProvider52 = new SwitchingProvider(self, 52));
			provider54 = DoubleCheck.provider(new SwitchingProvider(self, 54));
			provider55 = DoubleCheck.provider(new SwitchingProvider(self, 55));
			provider56 = DoubleCheck.provider(new SwitchingProvider(self, 56));
		}

		private FeatureRepository createFeatureRepository() {
			// The flag source comes from createFlagSource on each call, so two FeatureRepository
			// objects do not share a source through this method.
			return new FeatureRepository(createFlagSource());
		}

		static Provider accessProvider50(AppComponentImpl component) {
			return component.provider50;
		}

		static Provider accessProvider40(AppComponentImpl component) {
			return component.provider40;
		}

		static AuthSession accessAuthSession(AppComponentImpl component) {
			return component.createAuthSession();
		}

		static Vibrator accessVibrator(AppComponentImpl component) {
			return component.provideVibrator();
		}

		/**
		 * Assigns ids 57 through 80; id 70 is the UserApiClient and id 71 the login
		 * AuthenticationApiClient, which createEasterEggUserRepository and createLoginRepository
		 * read.
		 */
		private void initBindingsFive(
				ApplicationContextModule applicationContextModule,
				AppModule appModule,
				DataModule dataModule,
				RepositoryModule repositoryModule,
				NavigationModule navigationModule,
				PaymentApiFactory paymentApiFactory,
				PromotionModule promotionModule,
				SdkRepositoryFactory sdkRepositoryFactory,
				RootDetectionModule rootDetectionModule) {
			provider57 = DoubleCheck.provider(new SwitchingProvider(self, 57));
			provider59 = DoubleCheck.provider(new SwitchingProvider(self, 59));
			provider58 = DoubleCheck.provider(new SwitchingProvider(self, 58));
			provider61 = DoubleCheck.provider(new SwitchingProvider(self, 61));
			provider60 = DoubleCheck.provider(new SwitchingProvider(self, 60));
			provider62 = DoubleCheck.provider(new SwitchingProvider(self, 62));
			provider64 = DoubleCheck.provider(new SwitchingProvider(self, 64));
			provider63 = DoubleCheck.provider(new SwitchingProvider(self, 63));
			provider65 = DoubleCheck.provider(new SwitchingProvider(self, 65));
			provider67 = DoubleCheck.provider(new SwitchingProvider(self, 67));
			provider66 = DoubleCheck.provider(new SwitchingProvider(self, 66));
			provider68 = DoubleCheck.provider(new SwitchingProvider(self, 68));
			provider69 = DoubleCheck.provider(new SwitchingProvider(self, 69));
			userApiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 70));
			loginAuthenticationApiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 71));
			provider72 = DoubleCheck.provider(new SwitchingProvider(self, 72));
			provider74 = DoubleCheck.provider(new SwitchingProvider(self, 74));
			provider73 = DoubleCheck.provider(new SwitchingProvider(self, 73));
			provider75 = DoubleCheck.provider(rawProvider75 = new SwitchingProvider(self, 75));
			provider76 = DoubleCheck.provider(new SwitchingProvider(self, 76));
			provider77 = DoubleCheck.provider(new SwitchingProvider(self, 77));
			provider78 = DoubleCheck.provider(new SwitchingProvider(self, 78));
			provider79 = DoubleCheck.provider(new SwitchingProvider(self, 79));
			provider80 = DoubleCheck.provider(new SwitchingProvider(self, 80));
		}

		private JsonService createJsonService() {
			// Both the serializer registry and the Gson come from cached providers, so every
			// JsonService built here shares them.
			return GsonServiceFactory.create((SerializerRegistry) serializerRegistryProvider.get(), (Gson) gsonProvider.get());
		}

		static AppModule accessAppModule(AppComponentImpl component) {
			return component.appModule;
		}

		static Provider accessProvider64(AppComponentImpl component) {
			return component.provider64;
		}

		static LocaleRepository accessLocaleRepository(AppComponentImpl component) {
			return component.createLocaleRepository();
		}

		private RegionConfigRepository createRegionConfigRepository() {
			// A new repository is built on each call. The API client, cache, user details and
			// key-value store are the shared cached instances, while the TokenRepository and
			// NetworkErrorMapper are created new for this call.
			return new RegionConfigRepository(
					(RegionConfigApiClient) regionConfigApiClientProvider.get(),
					(RegionCache) regionCacheProvider.get(),
					(UserDetailsRepository) userDetailsRepositoryProvider.get(),
					(KeyValueStore) keyValueStoreProvider.get(),
					createTokenRepository(),
					new NetworkErrorMapper());
		}

		/**
		 * Assigns ids 81 through 98; id 86 backs the EvdedorPlusApiClient used by
		 * createEvdedorPlusRepository.
		 */
		private void initBindingsSix(
				ApplicationContextModule applicationContextModule,
				AppModule appModule,
				DataModule dataModule,
				RepositoryModule repositoryModule,
				NavigationModule navigationModule,
				PaymentApiFactory paymentApiFactory,
				PromotionModule promotionModule,
				SdkRepositoryFactory sdkRepositoryFactory,
				RootDetectionModule rootDetectionModule) {
			provider81 = DoubleCheck.provider(new SwitchingProvider(self, 81));
			provider83 = DoubleCheck.provider(new SwitchingProvider(self, 83));
			provider82 = DoubleCheck.provider(new SwitchingProvider(self, 82));
			provider84 = DoubleCheck.provider(new SwitchingProvider(self, 84));
			provider85 = DoubleCheck.provider(new SwitchingProvider(self, 85));
			evdedorPlusApiClientProvider = DoubleCheck.provider(new SwitchingProvider(self, 86));
			provider88 = DoubleCheck.provider(new SwitchingProvider(self, 88));
			provider87 = DoubleCheck.provider(new SwitchingProvider(self, 87));
			provider89 = DoubleCheck.provider(new SwitchingProvider(self, 89));
			provider90 = DoubleCheck.provider(new SwitchingProvider(self, 90));
			provider91 = DoubleCheck.provider(new SwitchingProvider(self, 91));
			provider92 = DoubleCheck.provider(rawProvider92 = new SwitchingProvider(self, 92));
			provider93 = DoubleCheck.provider(new SwitchingProvider(self, 93));
			provider94 = DoubleCheck.provider(new SwitchingProvider(self, 94));
			provider95 = DoubleCheck.provider(new SwitchingProvider(self, 95));
			provider97 = DoubleCheck.provider(new SwitchingProvider(self, 97));
			provider98 = DoubleCheck.provider(new SwitchingProvider(self, 98));
			provider96 = DoubleCheck.provider(new SwitchingProvider(self, 96));
		}

		private EasterEggUserRepository createEasterEggUserRepository() {
			// A new repository with its own NetworkErrorMapper on each call; the UserApiClient is
			// the shared id-70 instance.
			return new EasterEggUserRepository((UserApiClient) userApiClientProvider.get(), new NetworkErrorMapper());
		}

		static Provider accessExposedProvider(AppComponentImpl component) {
			return component.exposedProvider;
		}

		static Provider accessProvider60(AppComponentImpl component) {
			return component.provider60;
		}

		static LoginInteractor accessLoginInteractor(AppComponentImpl component) {
			return component.createLoginInteractor();
		}

		private StorageRepository createStorageRepository() {
			// Builds a new LocalStorage each time, paired with the storage config taken from
			// repositoryModule.
			return new StorageRepository(createLocalStorage(), repositoryModule.provideStorageConfig());
		}

		/**
		 * Fills the application's dependencies one at a time. The startup initializer and
		 * monitoring setup are built new, while the lifecycle observer, notification and
		 * notification manager come from cached providers.
		 */
		private ZalririxApplication injectApplication(ZalririxApplication application) {
			ZalririxApplicationInjector.injectStartupInitializer(application, createStartupInitializer());
			ZalririxApplicationInjector.injectAppLifecycleObserver(
					application, (AppLifecycleObserver) appLifecycleObserverProvider.get());
			// DoubleCheck.lazy delays building the id-7 object until the application first calls
			// get on this Lazy, and then caches it inside that Lazy only.
			ZalririxApplicationInjector.injectLazyDependency(application, DoubleCheck.lazy(rawProvider7));
			ZalririxApplicationInjector.injectNotification(application, (Notification) notificationProvider.get());
			ZalririxApplicationInjector.injectNotificationManager(
					application, (androidx.core.app.n_2) notificationManagerProvider.get());
			ZalririxApplicationInjector.injectMonitoringSetup(application, createMonitoringSetup());
			// Returns the same application object it was given; injectZalririxApplication ignores
			// the return value.
			return application;
		}

		private Vibrator provideVibrator() {
			// Not cached: each call asks the module factory again, passing the application
			// Context.
			return RepositoryModuleVibratorFactory.provideVibrator(
					repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
		}

		static DataModule accessDataModule(AppComponentImpl component) {
			return component.dataModule;
		}

		static Provider accessProvider63(AppComponentImpl component) {
			return component.provider63;
		}

		static PermissionChecker accessPermissionChecker(AppComponentImpl component) {
			return component.createPermissionChecker();
		}

		private DataSource createDataSource() {
			// Gives the data module a new SettingsMapper for each DataSource it builds.
			return DataModuleDataSourceFactory.provideDataSource(dataModule, new SettingsMapper());
		}

		private TextFormatter createTextFormatter() {
			return new TextFormatter(new FormatRules());
		}

		private SettingsReader createSettingsReader() {
			return new SettingsReader(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
		}

		static RepositoryModule accessRepositoryModule(AppComponentImpl component) {
			return component.repositoryModule;
		}

		static Provider accessProvider21(AppComponentImpl component) {
			return component.provider21;
		}

		static ActivityRecognitionChecker accessActivityRecognitionChecker(AppComponentImpl component) {
			return component.createActivityRecognitionChecker();
		}

		private AdyenApiClient createAdyenApiClient() {
			// Uses the same base URL and the same cached OkHttpClient and converter factory as
			// createAuthenticationApiClient, so both clients share one OkHttp connection pool
			// while each call still yields a new API client.
			return AdyenApiClientProvider.create(
					DataModuleBaseUrlFactory.provideBaseUrl(dataModule),
					(OkHttpClient) okHttpClientProvider.get(),
					(Converter.Factory) converterFactoryProvider.get());
		}

		private SessionRepository createSessionRepository() {
			return new SessionRepository(createSessionStorage());
		}

		static Provider accessProvider37(AppComponentImpl component) {
			return component.provider37;
		}

		static Provider accessKeyValueStoreProvider(AppComponentImpl component) {
			return component.keyValueStoreProvider;
		}

		static LocationPermissionChecker accessLocationPermissionChecker(AppComponentImpl component) {
			return component.createLocationPermissionChecker();
		}

		private AuthenticationApiClient createAuthenticationApiClient() {
			return AuthenticationApiClientProvider.create(
					DataModuleBaseUrlFactory.provideBaseUrl(dataModule),
					(OkHttpClient) okHttpClientProvider.get(),
					(Converter.Factory) converterFactoryProvider.get());
		}

		private TokenRepository createTokenRepository() {
			// The two TokenStore arguments come from different providers and must keep this order;
			// swapping them would silently swap the primary and secondary stores, because both
			// have the same type.
			return new TokenRepository(
					(TokenStore) primaryTokenStoreProvider.get(),
					(TokenStore) secondaryTokenStoreProvider.get(),
					new TokenMapper());
		}

		static NavigationModule accessNavigationModule(AppComponentImpl component) {
			return component.navigationModule;
		}

		static Provider accessNotificationProvider(AppComponentImpl component) {
			return component.notificationProvider;
		}

		static NotificationPermissionChecker accessNotificationPermissionChecker(AppComponentImpl component) {
			return component.createNotificationPermissionChecker();
		}

		private LoginRepository createLoginRepository() {
			// Combines shared state, the auth state store and key-value store, with a new error
			// mapper and locale repository; the last argument comes from provideLocale at the
			// moment of construction.
			return new LoginRepository(
					(AuthStateStore) authStateStoreProvider.get(),
					(KeyValueStore) keyValueStoreProvider.get(),
					(com.zalririx.login.data.remote.AuthenticationApiClient) loginAuthenticationApiClientProvider.get(),
					new NetworkErrorMapper(),
					createLocaleRepository(),
					provideLocale());
		}

		private LocalStorage createLocalStorage() {
			return new LocalStorage(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
		}

		static Provider accessProvider65(AppComponentImpl component) {
			return component.provider65;
		}

		static Provider accessProvider41(AppComponentImpl component) {
			return component.provider41;
		}

		static ExperimentRepository accessExperimentRepository(AppComponentImpl component) {
			return component.createExperimentRepository();
		}

		private EvdedorPlusRepository createEvdedorPlusRepository() {
			// Each call gets a new error mapper and locale repository, while the
			// EvdedorPlusApiClient is the cached id-86 instance.
			return new EvdedorPlusRepository(
					(EvdedorPlusApiClient) evdedorPlusApiClientProvider.get(),
					new NetworkErrorMapper(),
					createLocaleRepository());
		}

		private ConnectivityChecker createConnectivityChecker() {
			return new ConnectivityChecker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
		}

		@Override
		public app.di.ServiceComponentBuilder serviceComponentBuilder() {
			// Each call returns a new builder, and all of them are tied to this application
			// component.
			return new ServiceComponentBuilder(self);
		}

		@Override
		public void injectZalririxApplication(ZalririxApplication application) {
			injectApplication(application);
		}

		@Override
		public Set getDisableFragmentGetContextFix() {
			// Returns the same empty, immutable set on every call, so callers see no configured
			// values and cannot add any.
			return Collections.emptySet();
		}

		@Override
		public app.di.ActivityRetainedComponentBuilder retainedComponentBuilder() {
			// A new retained-component builder each time; callers must set a
			// SavedStateHandleHolder before calling build.
			return new ActivityRetainedComponentBuilder(self);
		}

		// Creates the binding selected by providerId.
		private static final class SwitchingProvider implements Provider {
			/**
			 * Keeping the component rather than its dependencies lets one class serve every id,
			 * reading whatever provider fields the chosen binding needs at the moment get runs.
			 */
			private final AppComponentImpl appComponent;
			private final int providerId;

			SwitchingProvider(AppComponentImpl appComponent, int providerId) {
				this.appComponent = appComponent;
				this.providerId = providerId;
			}
		}
	}
}
