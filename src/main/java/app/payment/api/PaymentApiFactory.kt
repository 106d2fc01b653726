/*
 * Builds Retrofit-backed API clients for two payment services and assembles the payment
 * configuration object. Both client methods take the same steps: a fresh Retrofit builder gets the
 * given base URL, HTTP client and converter factory, and is then asked to create the interface
 * type. createPaymentManager uses no Retrofit. It hands the passed clients, provider and
 * configuration to PaymentMethodCreatorImpl.
 */
package app.payment.api

import android.content.Context
import android.content.res.Configuration
import com.zalririx.payment.data.AdyenApiClient
import com.zalririx.payment.data.DatatransApiClient
import com.zalririx.payment.data.remote.EvdedorPlusApiClient
import com.zalririx.payment.data.remote.MobilePayApiClient
import okhttp3.OkHttpClient
import payment.request.PaymentConfiguration
import payment.configuration.PaymentConfigurationProvider
import payment.request.PaymentMethodCreatorImpl
import retrofit2.Converter
import retrofit2.Retrofit

class PaymentApiFactory {
    /**
     * Each call builds a new Retrofit instance, so clients share nothing but the passed
     * OkHttpClient, and Retrofit rejects a base URL whose path does not end in a slash.
     */
    internal fun createEvdedorPlusApiClient(baseUrl: String, httpClient: OkHttpClient, converterFactory: Converter.Factory): EvdedorPlusApiClient {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(EvdedorPlusApiClient::class.java)
    }
    
    /**
     * The same build as above, differing only in the interface type handed to create.
     */
    internal fun createMobilePayApiClient(baseUrl: String, httpClient: OkHttpClient, converterFactory: Converter.Factory): MobilePayApiClient {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(converterFactory)
            .build()
            .create(MobilePayApiClient::class.java)
    }
    
    fun createPaymentManager(
        context: Context,
        adyenApiClient: AdyenApiClient,
        datatransApiClient: DatatransApiClient,
        paymentConfigurationProvider: PaymentConfigurationProvider,
        configuration: Configuration
    ): PaymentConfiguration {
        // The declared return type is the PaymentConfiguration interface, so callers see only that
        // type, and the arguments go through in the order the constructor takes them.
        return PaymentMethodCreatorImpl(
            context,
            adyenApiClient,
            datatransApiClient,
            paymentConfigurationProvider,
            configuration
        )
    }
}
