/*
 * Factory functions build the app's service objects from the dependencies passed in. Apart from
 * the getInstance and system-service lookups, every call constructs a new object, so the caller
 * decides how long each one lives and whether it is shared. Every Retrofit-backed API client
 * follows the same recipe: a base URL, an OkHttp client and a converter factory go in, and a
 * generated interface implementation comes out. The functions never call each other. The caller
 * feeds some outputs into others, such as the authentication client into the authentication
 * repository, the price formatter into the label formatter, and one PreferencesRepository into the
 * settings, local settings and JSON store.
 */
package app.di3

import android.app.NotificationManager
import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import app.auth.AuthenticationRepository
import app.auth.AuthenticationRepositoryImpl
import app.auth.error.OIDCErrorMapper
import app.config.ConfigDefaults
import app.config.data.StaticConfigDefaults
import app.coroutine.DispatcherProvider
import app.device.DeviceInfo
import app.device.data.AndroidDeviceInfo
import app.featureflags.IsFeatureFlagEnabledUseCase
import app.format.LocaleTextFormatter
import app.format.PriceFormatter
import app.format.PriceLabelFormatter
import app.mapping.ModelMapper
import app.mapping.data.DefaultModelMapper
import app.network.NetworkStatusMonitor
import app.network.error.GetNetworkErrors
import app.payment.domain.PaymentServiceResolver
import app.payment.method.PaymentMethodRequestSource
import app.payment.method.PaymentMethodRequestSourceImpl
import app.payment.provider.PaymentMethodRequestProvider
import app.payment.provider.PaymentServiceProvider
import app.prefs.PreferencesRepository
import app.repository.CommunitiesRepository
import app.repository.NetworkStateRepository
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.sdk.Sdk
import app.settings.LocalSettings
import app.settings.PreferencesLocalSettings
import app.settings.repository.PreferencesSettingsRepository
import app.settings.repository.SettingsRepository
import app.station.StationCache
import app.storage.JsonStore
import app.storage.data.PreferencesJsonStore
import app.time.SystemTimeSource
import app.time.TimeSource
import app.util.SharedUtil
import com.zalririx.androidkit.common.adapters.https.CreditHistoryApiClient
import com.zalririx.androidkit.common.adapters.ports.RegionConfigApiClient
import com.zalririx.androidkit.sdk.repositories.auth.AuthenticationApiClient
import com.zalririx.androidkit.sdk.repositories.station.StationsApiClient
import com.zalririx.androidkit.sdk.repositories.tracker.TrackerApiClient
import com.zalririx.common.data.settings.NotificationSettingsApiClient
import com.zalririx.payment.data.AdyenApiClient
import com.zalririx.payment.data.DatatransApiClient
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Locale

object ServiceModule {

    /**
     * Each call builds a separate Retrofit instance. Retrofit rejects a base URL whose path lacks
     * a trailing slash (a path of /api throws, /api/ is accepted), and relative endpoint paths
     * resolve against that base.
     */
    fun provideCreditHistoryApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): CreditHistoryApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(CreditHistoryApiClient::class.java)

    /**
     * Same recipe as the credit history client, so the same trailing-slash rule applies to
     * baseUrl.
     */
    fun provideRegionConfigApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): RegionConfigApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(RegionConfigApiClient::class.java)

    fun provideNotificationSettingsApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): NotificationSettingsApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(NotificationSettingsApiClient::class.java)

    /**
     * The Adyen and Datatrans clients each have their own factory, so each can take its own base
     * URL, HTTP client and converter.
     */
    fun provideAdyenApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): AdyenApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(AdyenApiClient::class.java)

    fun provideDatatransApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): DatatransApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(DatatransApiClient::class.java)

    /**
     * Returns a new, empty cache on every call, so the caller must hold one instance for its
     * contents to be shared.
     */
    fun provideStationCache(): StationCache = StationCache()

    /**
     * Returns the default app's messaging instance, not a new object, and needs the default
     * Firebase app to be initialized first.
     */
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    fun provideAuthenticationApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): AuthenticationApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(AuthenticationApiClient::class.java)

    /**
     * Expects the client produced by provideAuthenticationApiClient; the Locale and the other
     * arguments pass straight into the implementation.
     */
    fun provideAuthenticationRepository(
        apiClient: AuthenticationApiClient,
        sdk: Sdk,
        oIDCErrorMapper: OIDCErrorMapper,
        dispatcherProvider: DispatcherProvider,
        getNetworkErrors: GetNetworkErrors,
        locale: Locale,
    ): AuthenticationRepository =
        AuthenticationRepositoryImpl(apiClient, sdk, oIDCErrorMapper, dispatcherProvider, getNetworkErrors, locale)

    fun provideConfigDefaults(): ConfigDefaults = StaticConfigDefaults()

    fun provideTimeSource(): TimeSource = SystemTimeSource()

    fun provideLocaleTextFormatter(locale: Locale): LocaleTextFormatter = LocaleTextFormatter(locale)

    /**
     * Takes context.resources when called, so looked-up values follow that context's
     * configuration.
     */
    fun provideResourceProvider(context: Context): ResourceProvider =
        AndroidResourceProvider(context.resources)

    /**
     * The value 1 equals DividerItemDecoration.VERTICAL, so dividers are drawn between the rows of
     * a vertical list, using the divider drawable from the given context's theme.
     */
    fun provideRecyclerViewHelper(context: Context): DividerItemDecoration = DividerItemDecoration(context, 1)

    fun provideModelMapper(): ModelMapper = DefaultModelMapper()

    fun provideDeviceInfo(): DeviceInfo = AndroidDeviceInfo()

    /**
     * LocalSettings, SettingsRepository and JsonStore can all be built over the same
     * PreferencesRepository, so they read and write the same stored data.
     */
    fun provideLocalSettings(sharedPreferences: PreferencesRepository): LocalSettings =
        PreferencesLocalSettings(sharedPreferences)

    /**
     * The dispatchers are handed to the repository, which chooses where its preference work runs.
     */
    fun provideSettingsRepository(
        preferencesRepository: PreferencesRepository,
        dispatchers: DispatcherProvider,
    ): SettingsRepository =
        PreferencesSettingsRepository(preferencesRepository, dispatchers)

    /**
     * Construction registers a connectivity callback with the system, so each call adds another
     * listener and the caller should keep a single instance.
     */
    fun provideNetworkStateRepository(context: Context): NetworkStateRepository =
        NetworkStatusMonitor(context)

    /**
     * The non-null cast throws if the system service lookup returns null.
     */
    fun provideNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Combines the communities repository, the payment service provider and the feature-flag
     * check; this function only passes them through.
     */
    fun providePaymentServiceResolver(
        communitiesRepository: CommunitiesRepository,
        paymentServiceProvider: PaymentServiceProvider,
        isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    ): PaymentServiceResolver =
        PaymentServiceResolver(communitiesRepository, paymentServiceProvider, isFeatureFlagEnabledUseCase)

    fun providePaymentMethodRequestSource(
        paymentMethodRequestProvider: PaymentMethodRequestProvider,
    ): PaymentMethodRequestSource =
        PaymentMethodRequestSourceImpl(paymentMethodRequestProvider)

    /**
     * Hands back whatever SharedUtil.getInstance yields instead of constructing an object.
     */
    fun provideSharedUtil(): SharedUtil = SharedUtil.getInstance()

    /**
     * Needs the PriceFormatter from providePriceFormatter, which carries the Locale; the label
     * formatter receives no locale of its own.
     */
    fun providePriceLabelFormatter(priceFormatter: PriceFormatter): PriceLabelFormatter =
        PriceLabelFormatter(priceFormatter)

    fun providePriceFormatter(locale: Locale): PriceFormatter = PriceFormatter(locale)

    fun provideStationsApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): StationsApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(StationsApiClient::class.java)

    /**
     * Uses the same recipe and base URL rule as the other API clients.
     */
    fun provideTrackerApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory,
    ): TrackerApiClient =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(TrackerApiClient::class.java)

    /**
     * The Gson instance is passed to the store together with the preferences it keeps its data in.
     */
    fun provideJsonStore(preferences: PreferencesRepository, gson: Gson): JsonStore =
        PreferencesJsonStore(preferences, gson)

}
