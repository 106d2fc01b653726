/*
 * Wires the app's networking stack and several repositories and use cases into Hilt's singleton
 * component, and every provider is scoped so its result is built once and then shared. Requests go
 * from the Retrofit API clients through one OkHttpClient. OkHttpClientFactory creates that client
 * from the app cache directory, a shared Dispatcher and the HeaderInterceptor. The interceptor
 * needs the SDK holder, the language configuration repository and app info, so Dagger constructs
 * those before any API client, working out the order from parameter types.
 */
package app.di4

import repository.JourneyRequest
import app.repository.MobilityService
import app.repository.RouteRepositoryImpl
import repository.SettingsRequest

import android.content.Context
import android.content.res.Configuration

import app.config4.ProductionEnvironmentConfig
import app.defaults.DefaultSettings
import app.lab.AppInfoRepository
import app.lab.JourneyStore
import app.pass.DomainPassMapper
import app.pass.SdkPassMapper
import app.pass.TariffMapper
import app.repository.PassRepository
import app.repository.ProxyRepository
import app.zalririx.wrapper.ZalririxSdkHolder

import com.zalririx.common.data.info.remote.InfoApiClient
import com.zalririx.common.data.journey.remote.JourneyApiClient
import com.zalririx.common.data.lab.LabExperimentActivationApiClient
import com.zalririx.common.data.lab.LabExperimentInfoApiClient
import com.zalririx.common.data.port.UserApiClient
import com.zalririx.common.data.user.remote.UserTravelApiClient
import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import config.ConfigurationModel as ConfigurationRepository
import language.ConfigurationRepositoryImpl

import network.DispatcherFactory
import network.HeaderInterceptor
import network.OkHttpClientFactory

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import kotlinx.coroutines.CoroutineDispatcher

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import web.utm.UtmUrlBuilder
import web.utm.WebViewChecker

/**
 * Dagger binds each provider's declared return type, so PassRepository can be injected only as
 * MobilityService and ProxyRepository only as RouteRepositoryImpl, while UtmUrlBuilder is bound
 * under its inferred concrete type.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    // Language
    @Provides
    @Singleton
    fun provideLanguageProvider(configuration: Configuration): ConfigurationRepository =
        ConfigurationRepositoryImpl(configuration)

    // Use cases
    @Provides
    @Singleton
    fun provideRepositoryUseCase(repository: JourneyRequest) =
        UtmUrlBuilder(repository)

    /**
     * The String binding has no qualifier, so any plain String injected from this component
     * receives this production base URL.
     */
    @Provides
    @Singleton
    fun provideBaseUrl(): String =
        ProductionEnvironmentConfig().baseUrl

    @Provides
    @Singleton
    fun provideWebViewUseCase(webViewService: SettingsRequest): WebViewChecker =
        WebViewChecker(webViewService)

    /**
     * Every Retrofit client below shares this factory, so a change to the injected Gson changes
     * the JSON mapping of all the APIs.
     */
    @Provides
    @Singleton
    fun provideConverterFactory(gson: Gson): Converter.Factory =
        GsonConverterFactory.create(gson)

    /**
     * cacheDir comes from the application context, and the Dispatcher parameter resolves to the
     * singleton returned by provideDispatcher.
     */
    @Provides
    @Singleton
    fun provideHttpCache(@ApplicationContext context: Context, dispatcher: Dispatcher): OkHttpClientFactory =
        OkHttpClientFactory(context.cacheDir, dispatcher)

    @Provides
    @Singleton
    fun provideInfoApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): InfoApiClient {
        // Each API client gets its own Retrofit instance built from the same three bindings.
        // baseUrl throws IllegalArgumentException for a malformed URL or for one whose path lacks
        // a trailing slash, and create returns a proxy that implements the interface.
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(InfoApiClient::class.java)
    }

    /**
     * OkHttpClient depends on this interceptor, so if any of its three inputs fails to build, no
     * API client can be created.
     */
    @Provides
    @Singleton
    fun provideHeaderInterceptor(
        sdkProxy: ZalririxSdkHolder,
        acceptedLanguagesProvider: ConfigurationRepository,
        applicationInfoRepository: AppInfoRepository
    ): HeaderInterceptor =
        HeaderInterceptor(sdkProxy, acceptedLanguagesProvider, applicationInfoRepository)

    @Provides
    @Singleton
    fun provideJourneyApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): JourneyApiClient {
        // Built the same way as provideInfoApiClient; only the interface passed to create differs.
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(JourneyApiClient::class.java)
    }

    @Provides
    @Singleton
    fun provideLabExperimentActivationApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): LabExperimentActivationApiClient {
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(LabExperimentActivationApiClient::class.java)
    }

    @Provides
    @Singleton
    fun provideLabExperimentInfoApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): LabExperimentInfoApiClient {
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(LabExperimentInfoApiClient::class.java)
    }

    /**
     * This one client instance goes to every Retrofit builder here, so whatever createClient sets
     * up around the interceptor applies to all the API clients.
     */
    @Provides
    @Singleton
    fun provideHttpClient(
        httpClientFactory: OkHttpClientFactory,
        authenticationInterceptor: HeaderInterceptor
    ): OkHttpClient = httpClientFactory.createClient(authenticationInterceptor)

    /**
     * Because this provider is singleton-scoped, getDispatcher is called once per component and
     * later injections reuse that Dispatcher.
     */
    @Provides
    @Singleton
    fun provideDispatcher(): Dispatcher = DispatcherFactory.getDispatcher()

    // Pass
    @Provides
    @Singleton
    internal fun providePassRepository(
        sdkProxy: ZalririxSdkHolder,
        repository: JourneyStore,
        passDataDomainMapper: SdkPassMapper,
        passDomainDataMapper: DomainPassMapper
    ): MobilityService =
        PassRepository(
            sdkProxy.companionManager.passManager,
            repository,
            passDataDomainMapper,
            passDomainDataMapper
        )

    // Dispatcher Provider
    @Provides
    @Singleton
    fun provideCoroutineDispatcher(): CoroutineDispatcher =
        DefaultSettings().dispatcher()

    /**
     * providePassRepository pulls passManager out of the SDK holder once, when it is provided,
     * whereas this provider passes the whole holder.
     */
    @Provides
    @Singleton
    fun provideProxyRepository(
        sdkProxy: ZalririxSdkHolder,
        mapper: TariffMapper
    ): RouteRepositoryImpl =
        ProxyRepository(sdkProxy, mapper)

    @Provides
    @Singleton
    fun provideUserApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): UserApiClient {
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(UserApiClient::class.java)
    }

    @Provides
    @Singleton
    fun provideUserTravelApiClient(
        baseUrl: String,
        httpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): UserTravelApiClient {
        // Built the same way as the other API clients, so it shares their base URL, HTTP client
        // and converter.
        return Retrofit.Builder().baseUrl(baseUrl).client(httpClient).addConverterFactory(converterFactory).build()
            .create(UserTravelApiClient::class.java)
    }

}
