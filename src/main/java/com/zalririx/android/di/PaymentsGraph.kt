package com.zalririx.android.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.payment.api.PaymentApiFactory
import app.payment.mapping.PaymentMethodMapper
import com.zalririx.android.ZalririxApplication
import app.config4.ProductionEnvironmentConfig
import com.zalririx.androidkit.payment.PaymentActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodActivity
import com.zalririx.androidkit.payment.method.create.CreatePaymentMethodViewModel
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsFragment
import com.zalririx.androidkit.payment.method.details.PaymentMethodDetailsViewModel
import com.zalririx.androidkit.payment.profiles.PaymentProfilesFragment
import com.zalririx.androidkit.payment.profiles.PaymentProfilesViewModel
import com.zalririx.common.resources.R as AppResourceIds
import com.zalririx.payment.data.AdyenApiClient
import com.zalririx.payment.data.DatatransApiClient
import config.PaymentProfilesConfigProvider
import javax.inject.Provider
import mappers.PaymentMethodDetailsMapper
import mappers.PaymentMethodUiModelMapper
import mappers.PaymentProfileUiModelMapper
import methods.AddPaymentMethodMapper
import methods.PaymentMethodsMapper
import network.error.NetworkErrorMapper
import payment.EvdedorPlusRepository
import payment.MobilePayRepository
import payment.PaymentActivityCallback
import payment.adyen.AdditionalPaymentDetailsHandler
import app.payment.result.PaymentResultMapper
import payment.configuration.PaymentConfigurationProvider
import payment.creation.state.PaymentMethodState
import payment.creation.state.PaymentMethodStateHolder
import payment.request.PaymentHandlerFactory
import payment.request.PaymentHandlerRouter
import paymentmethod.CreatePaymentMethodActivityCallback
import paymentmethod.PaymentMethodDetailsComponent
import payment.profiles.ui.ActivePaymentProfileItemMapper
import payment.profiles.ui.ActivePaymentProfilesSectionMapper
import payment.profiles.ui.PaymentMethodsSectionMapper
import payment.profiles.ui.PaymentProfilesMapper
import paymentprofiles.PaymentProfilesComponent
import profiles.PaymentProfilesRepository
import validation.IsPaymentProfileValidInCommunity
import validation.PaymentProfileValidator

/** The injector interfaces of the payment screens; [AppGraph] hands them on to [PaymentsGraph]. */
interface PaymentsInjectors :
    PaymentActivityCallback, PaymentProfilesComponent, PaymentMethodDetailsComponent, CreatePaymentMethodActivityCallback

/** The part of the object graph for the payment screens. */
class PaymentsGraph(private val application: Application) : PaymentsInjectors {
    private val graph: AppGraph get() = (application as ZalririxApplication).graph

    /** The payment module: the payment clients on the backend, and the method creator. */
    private val paymentApi = PaymentApiFactory()
    private val baseUrl: String get() = graph.baseUrl

    val paymentProfilesRepository: PaymentProfilesRepository by lazy {
        PaymentProfilesRepository(graph.sdkHolder, PaymentMethodMapper(), graph.main.userDetailsRepository)
    }

    /** Evdedor+ checkout sessions and the methods they give, registered at the backend. */
    internal val evdedorPlusRepository: EvdedorPlusRepository by lazy {
        EvdedorPlusRepository(paymentApi.createEvdedorPlusApiClient(baseUrl, graph.httpClient, graph.converterFactory), graph.dispatcherProvider, NetworkErrorMapper(graph.gson))
    }

    /** The MobilePay wallet's agreed aliases, registered at the backend. */
    internal val mobilePayRepository: MobilePayRepository by lazy {
        MobilePayRepository(
            paymentApi.createMobilePayApiClient(baseUrl, graph.httpClient, graph.converterFactory), graph.dispatcherProvider, paymentProfilesRepository,
            NetworkErrorMapper(graph.gson), graph.keyValueStore,
        )
    }

    /** The payment method creation shared by the payment screens: its request, from the first of the community's providers, and its failures. */
    internal val paymentMethodState: PaymentMethodState by lazy {
        PaymentMethodStateHolder(
            paymentApi.createPaymentManager(
                application,
                graph.backend.create(AdyenApiClient::class.java),
                graph.backend.create(DatatransApiClient::class.java),
                PaymentConfigurationProvider(ProductionEnvironmentConfig().isDebugMode),
                application.resources.configuration,
            ),
        )
    }

    /** The providers' handlers: the Adyen drop-in, Datatrans, and MobilePay's for MobilePay and Evdedor+. */
    private val paymentHandlers: PaymentHandlerFactory by lazy {
        PaymentHandlerRouter(PaymentConfigurationProvider(ProductionEnvironmentConfig().isDebugMode))
    }

    /** The Adyen drop-in service's steps at the backend. */
    internal val additionalPaymentDetailsHandler: AdditionalPaymentDetailsHandler by lazy {
        AdditionalPaymentDetailsHandler(
            paymentMethodState, graph.backend.create(AdyenApiClient::class.java), PaymentResultMapper(),
            application.resources.configuration, graph.dispatcherProvider,
        )
    }

    private fun paymentProfilesMapper(): PaymentProfilesMapper {
        val resources = application.resources
        // The community's accepted method types are not known here: any authorized method counts.
        val validInCommunity = IsPaymentProfileValidInCommunity { null }
        return PaymentProfilesMapper(
            resources,
            PaymentMethodsSectionMapper(PaymentMethodsMapper(PaymentMethodUiModelMapper()), AddPaymentMethodMapper(resources)),
            ActivePaymentProfilesSectionMapper(resources, ActivePaymentProfileItemMapper(validInCommunity)),
            PaymentProfilesConfigProvider(),
        )
    }

    /** The view models of these screens that need objects of the graph. */
    val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        PaymentProfilesViewModel::class.java to Provider {
            PaymentProfilesViewModel(
                paymentProfilesRepository, paymentProfilesMapper(),
                application.getString(AppResourceIds.string.PaymentProfileWorkName),
            )
        },
        PaymentMethodDetailsViewModel::class.java to Provider {
            val uiModelMapper = PaymentMethodUiModelMapper()
            PaymentMethodDetailsViewModel(
                PaymentMethodDetailsMapper(), paymentProfilesRepository, paymentMethodState,
                // The community's accepted method types are not known here: every type counts.
                PaymentProfileValidator({ null }), uiModelMapper, PaymentProfileUiModelMapper(uiModelMapper),
            )
        },
        CreatePaymentMethodViewModel::class.java to Provider {
            CreatePaymentMethodViewModel(
                paymentProfilesRepository, graph.communitiesRepository, paymentMethodState, paymentHandlers, evdedorPlusRepository, mobilePayRepository,
            )
        },
    )

    override fun showActivity(activity: PaymentActivity) {}

    override fun showActivity(activity: CreatePaymentMethodActivity) {}

    override fun injectPaymentProfilesFragment(fragment: PaymentProfilesFragment) {}

    override fun injectPaymentMethodDetailsFragment(fragment: PaymentMethodDetailsFragment) {}
}
